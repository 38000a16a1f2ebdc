/*
 * Only logs the error of a failed keyword request under SearchFragment.TAG; the fragment's lists
 * and views stay as they were.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class KeywordErrorListener implements ErrorListener {
	final SearchFragment owner;
	
	KeywordErrorListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		com.lenovo.yidian.client.cinema.LogUtil.logError(SearchFragment.TAG, "keywordDownload error" + error.toString());
	}
}
