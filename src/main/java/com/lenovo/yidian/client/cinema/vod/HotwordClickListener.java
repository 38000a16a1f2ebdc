/*
 * Starts a fresh search for a tapped hotword: it takes the word from the row's tag, goes back to
 * page 1 with resetResults set, runs the search, then hides the search box's cursor and soft
 * keyboard.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;
import android.widget.AdapterView;

class HotwordClickListener implements AdapterView.OnItemClickListener {

	final SearchFragment owner;
	
	HotwordClickListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.keyword = (String) view.getTag();
		owner.pageNumber = 1;
		owner.resetResults = true;
		owner.loadSearchResults();
		owner.searchBox.setCursorVisible(false);
		owner.hideSoftInput(owner.searchBox);
	}
}
