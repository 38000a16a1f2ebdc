/*
 * Turns the raw bytes of an app-list reply into a list of AppListItem objects plus paging flags.
 * Callers run parse once on a reply and then read getApps and isEndPage; success and totalCount
 * are filled in but have no getter here. Any JSON error, including a missing required item field,
 * leaves success false.
 */
package com.lenovo.yidian.client.app;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lenovo.yidian.client.app.model.AppListItem;

public final class AppListResponse {
    private boolean success = false;
    private boolean endPage = false;
    private List<AppListItem> apps;
    private int totalCount = 0;

    /**
     * Null until a reply with datatype "applist" is parsed; after that it is a fresh list,
     * possibly empty.
     */
    public List<AppListItem> getApps() {
        return apps;
    }

    private Date timestamp = new Date(0);

    public void parse(byte[] data) {
        if (data == null || data.length == 0) {
            success = false;
            return;
        }

        String JsonData;
        try {
            // Decoded with the platform default charset.
            JsonData = new String(data);
            Log.d("response", "AppListResponse5.JsonData=" + JsonData);
            JSONObject jsonObject = new JSONObject(JsonData);
            // datatype is required; if it is absent, the call throws and the parse is marked
            // failed.
            String type = jsonObject.getString("datatype");

            if (jsonObject.has("endpage")) {
                // The server signals the last page with 0: endpage 0 gives true, any other number
                // gives false, and a missing key also gives false.
                endPage = (jsonObject.getInt("endpage") == 0) ? true : false;
            } else {
                endPage = false;
            }
            
            Log.d("AppStore3", "endpage = " + endPage);

            if (jsonObject.has("allcount")) {
                // When allcount is absent, the value from any earlier parse is kept.
                totalCount = jsonObject.getInt("allcount");
            }

            if (type.equals("applist")) {
                // The list is replaced before items are read, so a failure midway leaves apps
                // holding the items parsed so far while success is false.
                apps = new ArrayList<AppListItem>();
                JSONArray jsonarray = jsonObject.getJSONArray("datalist");
                if (jsonarray.length() != 0) {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject json_data = jsonarray.getJSONObject(i);

                        AppListItem appinfo = new AppListItem();

                        // These keys are required: one missing key throws and aborts the whole
                        // page, not just this item.
                        appinfo.setAverageStar(json_data.getString("averageStar"));
                        appinfo.setDeveloperId(json_data.getString("developerId"));
                        appinfo.setDeveloperName(json_data.getString("developerName"));
                        appinfo.setDiscount(json_data.getString("discount"));
                        appinfo.setFState(json_data.getString("fState"));
                        appinfo.setHState(json_data.getString("hState"));
                        appinfo.setIconAddr(json_data.getString("iconAddr"));
                        appinfo.setIsPay(json_data.getString("ispay"));
                        appinfo.setLState(json_data.getString("lState"));
                        appinfo.setName(json_data.getString("name"));
                        appinfo.setPackageName(json_data.getString("packageName"));
                        appinfo.setPrice(json_data.getString("price"));
                        appinfo.setPublishDate(json_data.getString("publishDate"));
                        appinfo.setSize(json_data.getString("size"));
                        appinfo.setVersion(json_data.getString("version"));
                        appinfo.setVersionCode(json_data.getString("versioncode"));
                        appinfo.setVState(json_data.getString("vState"));
                        appinfo.setAppType(json_data.getString("apptype"));

                        if (json_data.has("shortDesc")) {
                            appinfo.setShortDesc(json_data.getString("shortDesc"));
                        }
                        // 下载次数
                        if (json_data.has("downloadCount")) {
                            appinfo.setDownloadCount(json_data.getString("downloadCount"));
                        }
                        // 应用Definition
                        if (json_data.has("definition")) {
                            String defi = json_data.getString("definition");
                            // Blank or whitespace-only definitions are skipped, so setDefinition
                            // is not called for them.
                            if (!TextUtils.isEmpty(defi) && defi.trim().length() > 0) {
                                appinfo.setDefinition(defi);
                                Log.i("response", "AppListResponse5.definition="+appinfo.getDefinition());
                            }
                        }

                        apps.add(appinfo);
                    }
                }
            }
            // Also reached when datatype is not applist, so success can be true while apps is
            // still null.
            success = true;
        } catch (JSONException e) {
            success = false;
        }
    }

    public boolean isEndPage() {
        return endPage;
    }

}
