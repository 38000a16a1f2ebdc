/*
 * Ends a failed search-page request: loadFinished returns to true so another page can be
 * requested, and if the failed page was the last one the footer is refreshed.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class SearchErrorListener implements ErrorListener {
	
	final SearchFragment owner;
	
	SearchErrorListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		owner.loadFinished = true;
		if (owner.pageNumber == owner.pageCount) {
			owner.refreshLoadingFooter();
		}
		com.lenovo.yidian.client.cinema.LogUtil.logError(com.lenovo.yidian.client.cinema.vod.SearchFragment.TAG,
				"downloadDataByCondition searchresult error : " + error.toString());
	}
}
