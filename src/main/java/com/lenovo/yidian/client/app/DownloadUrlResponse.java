/*
 * Parses the download-address reply into a URL plus app details. status is -1 before any parse. It
 * becomes 0 on empty input, invalid JSON, or a reply with neither downurl nor body, and becomes 1
 * otherwise. Only the app name and download URL have getters here.
 */
package com.lenovo.yidian.client.app;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadUrlResponse implements DownloadInfo {
    /**
     * Starts as "" and is only replaced by a trimmed string, so getDownloadUrl does not return
     * null.
     */
    private String downloadUrl = "";
    private int status = -1;

    private String errorBody = "";
    private String iconAddress = "";
    private String appName = "";
    private String appSize = "";
    private String versionName = "";
    private String fileState = "";
    private String hdState = "";
    private String licenseState = "";
    private String validState = "";
    /**
     * Unlike the other strings, price and developerName stay null when absent.
     */
    private String price;
    private String developerName;

    public String getAppName() {
        return appName;
    }

    public void parse(byte[] data) {
        String jsonData;

        if (data == null || data.length == 0) {
            status = 0;
            return;
        }
        try {
            // Decoded with the platform default charset.
            jsonData = new String(data);
            Log.d("response", "GetAppDownLoadUrlResponse.JsonData=" + jsonData);

            JSONObject jsonObject = new JSONObject(jsonData);

            if (jsonObject.has("downurl")) {
                // Trimmed so stray whitespace from the server does not end up in the download URL;
                // the optional fields below are read only when downurl is present.
                downloadUrl = jsonObject.getString("downurl").trim();

                if (jsonObject.has("icon_addr")) {
                    iconAddress = jsonObject.getString("icon_addr");
                }

                if (jsonObject.has("app_name")) {
                    appName = jsonObject.getString("app_name");
                }
                if (jsonObject.has("app_size")) {
                    appSize = jsonObject.getString("app_size");
                }
                if (jsonObject.has("app_versionname")) {
                    versionName = jsonObject.getString("app_versionname");
                }
                if (jsonObject.has("fState")) {
                    fileState = jsonObject.getString("fState");
                }
                if (jsonObject.has("hState")) {
                    hdState = jsonObject.getString("hState");
                }
                if (jsonObject.has("vState")) {
                    validState = jsonObject.getString("vState");
                }
                if (jsonObject.has("lState")) {
                    licenseState = jsonObject.getString("lState");
                }
                if (jsonObject.has("price")) {
                    price = jsonObject.getString("price");
                }

                if (jsonObject.has("developerName")) {
                    developerName = jsonObject.getString("developerName");
                }

                status = 1;
            } else if (jsonObject.has("body")) {
                // A body without downurl is kept as errorBody and still counts as status 1, with
                // downloadUrl left as "".
                errorBody = jsonObject.getString("body");
                status = 1;
            } else {
                status = 0;
            }
        } catch (JSONException e) {
            // Fields read before the exception keep their new values.
            status = 0;
        }
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

}
