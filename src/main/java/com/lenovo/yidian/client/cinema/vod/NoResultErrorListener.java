/*
 * Only logs the error of a failed request under SearchFragment.TAG; no fragment state or view is
 * changed.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class NoResultErrorListener implements ErrorListener {

	final SearchFragment owner;
	
	NoResultErrorListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		com.lenovo.yidian.client.cinema.LogUtil.logError(SearchFragment.TAG, "no result error : " + error.toString());
	}
}
