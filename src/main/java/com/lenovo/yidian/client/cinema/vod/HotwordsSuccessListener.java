/*
 * Appends titles parsed from a hotwords response to the fragment's hotwords, refreshes the adapter
 * and ends the loading state, doing nothing once the fragment is no longer added.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response.Listener;
import com.lenovo.yidian.client.cinema.CinemaJsonParser;

class HotwordsSuccessListener implements Listener<String> {

	final SearchFragment owner;
	
	HotwordsSuccessListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(String response) {
		if (!owner.isAdded()) return; // its screen has been left
		
		CinemaJsonParser parser = new CinemaJsonParser();
		// Nothing is cleared first, so words already in the list stay ahead of the new ones.
		owner.hotwords.addAll(parser.parseTitles(response));
		owner.hotwordsAdapter.notifyDataSetChanged();
		
		owner.finishHotwordsLoading();
	}

}
