/*
 * Replaces the fragment's hotwords with strings parsed from a keyword response, shows the hotword
 * list in place of the result views, and hides the list when nothing came back.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

import com.android.volley.Response.Listener;
import com.lenovo.yidian.client.cinema.CinemaJsonParser;

class KeywordSuccessListener implements Listener<String> {

		final SearchFragment owner;
		
		KeywordSuccessListener(SearchFragment owner) {
			this.owner = owner;
		}
		
		@Override
		public void onResponse(String response) {
			com.lenovo.yidian.client.cinema.LogUtil.logInfo(SearchFragment.TAG, "keywordDownload success");
			owner.hotwords.clear();
			
			CinemaJsonParser parser = new CinemaJsonParser();
			owner.hotwords.addAll(parser.parseStrings(response));
			
			// With no strings, the list and the result count are hidden, but resultLayout keeps
			// whatever visibility it had.
			if (owner.hotwords.size() <= 0) {
				owner.hotwordsList.setVisibility(View.GONE);
				owner.resultCount.setVisibility(View.GONE);
			} else {
				owner.hotwordsList.setVisibility(View.VISIBLE);
				owner.resultCount.setVisibility(View.GONE);
				owner.resultLayout.setVisibility(View.GONE);
			}
			
			owner.hotwordsAdapter.notifyDataSetChanged();
		}
}
