package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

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
    	// The loading bar goes; the content stays hidden, as there is no detail to show.
    	LogUtil.logError(VodDetailFragment.TAG, "download detail onerror: " + error.toString());
    	owner.loadingBar.setVisibility(View.GONE);

	}

}
