/*
 * Builds the query URL that asks the server for an app's direct download address. prepare must run
 * first to set the package, version and flags. getUrl then combines them with the locale and the
 * shared pa value.
 */
package com.lenovo.yidian.client.app;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.yidian.client.app.exception.DownloadException;
import com.lenovo.yidian.client.common.CommonParams;

/**
 * 获取直接下载地址的参数
 */
public class DownloadUrlRequest implements ApiRequest {
    private Context context;

    private String packageName;

    private String versionCode;

    // dp 参数，0 或 1
    private int digIntoState = 0;

    // 对 3 取余后大于 0 时，加 1 作为 dar 参数
    private int digIntoAreaRule = 0;

    public DownloadUrlRequest(Context context) {
        this.context = context;
    }

    public String getUrl() {
        String url = "http://ams.lenovomm.com/ams/3.0/appdownaddress.do?l=" + DeviceUtils.getLocale(context) + "&pn="
                + packageName + "&vc=" + versionCode + "&dp=" + digIntoState + "&pa=" + CommonParams.getPa()
                + "&ty=2";

        // Example: rule 4 gives 4 % 3 = 1, sent as dar=2; rule 3 or 0 gives 0 and no dar; a
        // negative rule leaves a non-positive remainder and is also omitted.
        int areaRule = digIntoAreaRule % 3;
        if (areaRule > 0) {
            areaRule++;
            url += "&dar=" + areaRule;
        }

        return url;
    }

    /**
     * 设置参数
     * 
     * @param packageName
     * @param versionCode .
     * @param digInto
     * @param digIntoAreaRule
     * @throws DownloadException
     */
    public void prepare(String packageName, String versionCode, boolean digInto, int digIntoAreaRule)
            throws DownloadException {
        // Only the package name is enforced; an empty or null version code is sent as an empty vc
        // value.
        if (TextUtils.isEmpty(packageName)) {
            throw new DownloadException("Try download empty pacakgeName or versionCode");
        }
        this.packageName = packageName;
        this.versionCode = TextUtils.isEmpty(versionCode) ? "" : versionCode;
        this.digIntoState = digInto ? 1 : 0;
        this.digIntoAreaRule = digIntoAreaRule;
    }

    public int getRequestType() {
        return 0;
    }

    public String getPostBody() {
        return null;
    }
}
