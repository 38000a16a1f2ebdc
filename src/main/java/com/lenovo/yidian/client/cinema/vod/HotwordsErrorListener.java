/*
 * Handles a failed hotwords request by logging the error and ending the loading state through
 * finishHotwordsLoading; once the fragment is no longer added it does nothing.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class HotwordsErrorListener implements ErrorListener {

		final SearchFragment owner;
		
		HotwordsErrorListener(SearchFragment owner) {
			this.owner = owner;
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			if (!owner.isAdded()) return; // its screen has been left
			com.lenovo.yidian.client.cinema.LogUtil.logInfo(SearchFragment.TAG, "initHotwords network error: " + error.toString());
			 owner.finishHotwordsLoading();
		}
	
}
