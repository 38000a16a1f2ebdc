/*
 * Base GET request holding paging and filter fields that subclasses such as AppListRequest put
 * into their URLs; its own URL carries only the locale and pa.
 */
package com.lenovo.yidian.client.app;

import android.content.Context;

import com.lenovo.yidian.client.common.CommonParams;

public class TvHelperRequest implements ApiRequest {
    protected int startIndex;
    protected int pageSize;
    protected String listType;
    protected String category;
    protected String code;
    protected Context context;
	
	public TvHelperRequest(Context context){
		this.context=context;
	}
	
	public String getUrl(){
		return "http://ams.lenovomm.com/ams/api/applistTVHelper?l=" + DeviceUtils.getLocale(context)  + "&pa=" + CommonParams.getPa();
	}
	
	/**
	 * Call this before getUrl on subclasses: until then the ints are 0 and the strings appear as
	 * "null" in the query.
	 */
	public void setParams(int startIndex, int pageSize, String listType, String category, String code){
	      this.startIndex=startIndex;
	      this.pageSize=pageSize;
	      this.listType=listType;
	      this.code=code;
	      this.category=category;
	}
	
	public String getPostBody(){
		return null;
	}
	
	public int getRequestType(){
		return 0;
	}
}
