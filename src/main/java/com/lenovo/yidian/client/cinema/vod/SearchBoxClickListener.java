/*
 * A tap on the search box shows its cursor again after a search or a result tap has hidden it.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;
import android.view.View.OnClickListener;

class SearchBoxClickListener implements OnClickListener {

	final SearchFragment owner;

	SearchBoxClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.searchBox.setCursorVisible(true);
	}

}
