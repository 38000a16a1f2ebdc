package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.lenovo.yidian.client.cinema.LogUtil;

class DetailErrorListener implements ErrorListener {

	final VodDetailFragment owner;

	DetailErrorListener(VodDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
    	// This only logs. The detail view is not updated on failure.
    	LogUtil.logError(VodDetailFragment.TAG, "download detail onerror: " + error.toString());

	}

}
