/*
 * Receives the update URL, or an error through onError.
 */
package com.lenovo.yidian.client.remote.api;

/**
 * Where to download this app's update.
 */
public interface DownloadCallback extends Callback {

	public void onDownloadUrl(String url);
}
