/*
 * Something downloadable that reports its download URL and its app name.
 */
package com.lenovo.yidian.client.app;

public interface DownloadInfo {
    /**
     * 返回下载URL
     * 
     * @return
     */
    public String getDownloadUrl();

    /**
     * 返回应用名称
     * 
     * @return
     */
    public String getAppName();
}
