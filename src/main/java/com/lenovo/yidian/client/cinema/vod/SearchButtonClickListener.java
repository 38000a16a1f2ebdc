/*
 * Each click calls the owner's startSearch, which itself skips empty input or a search still
 * loading.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;
import android.view.View.OnClickListener;

class SearchButtonClickListener implements OnClickListener {

	final SearchFragment owner;

	SearchButtonClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startSearch();
	}

}
