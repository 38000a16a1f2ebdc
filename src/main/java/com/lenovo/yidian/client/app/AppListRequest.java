/*
 * Builds the paged app-list query URL from the paging fields set through the inherited setParams,
 * adding locale and the shared pa value, and sends no body.
 */
package com.lenovo.yidian.client.app;

import android.content.Context;

import com.lenovo.yidian.client.common.CommonParams;

public class AppListRequest extends TvHelperRequest {
	public AppListRequest(Context context) {
		super(context);
	}
	
	public String getUrl(){
		return "http://ams.lenovomm.com/ams/api/applist?l=" + DeviceUtils.getLocale(context) + "&si=" + startIndex  + "&c=" + pageSize  +"&lt=" + listType +"&cg="
				+ category + "&code=" + code  + "&pa=" + CommonParams.getPa();
	}
	
	public String getPostBody(){
		return null;
	}
	
	public int getRequestType(){
		return 0;
	}
}
