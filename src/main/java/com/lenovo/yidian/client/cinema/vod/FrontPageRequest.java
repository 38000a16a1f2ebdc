package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * A JsonArrayRequest that also keeps the fragment. It adds no behaviour beyond the
 * base class.
 */
class FrontPageRequest extends JsonArrayRequest{
	final VodIndexFragment fragment;
	
	FrontPageRequest(VodIndexFragment fragment, String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener){
		super(url, listener, errorListener);
		this.fragment = fragment;
	}
}
