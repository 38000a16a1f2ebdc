/*
 * Handles a failed front-page request by logging it and hiding both the content and the spinner
 * while showing the error layout.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lenovo.yidian.client.cinema.LogUtil;

class FrontPageErrorListener implements Response.ErrorListener {
	final VodIndexFragment fragment;
	
	FrontPageErrorListener(VodIndexFragment fragment) {
		this.fragment = fragment;	
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.logError("VodIndexFragment",
					"front page load fail: " + error.toString());
		// As a failed activation: the network error with its refresh replaces the page.
		fragment.networkErrorLayout.setVisibility(View.VISIBLE);
		fragment.scrollView.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.GONE);
	}
	
}
