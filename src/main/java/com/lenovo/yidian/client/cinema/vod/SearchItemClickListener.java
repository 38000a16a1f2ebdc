/*
 * Opens the detail of a tapped result, whose MediaContent is stored under the R.id.price tag key,
 * then hides the search box cursor and dismisses the soft keyboard.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.MediaContent;

class SearchItemClickListener implements OnItemClickListener {

	final SearchFragment owner;

	SearchItemClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		MediaContent mediaContent = (MediaContent) view.getTag(R.id.price);
		owner.showMediaDetail(mediaContent);
		owner.searchBox.setCursorVisible(false);
		owner.hideSoftInput(owner.searchBox);

	}
}
