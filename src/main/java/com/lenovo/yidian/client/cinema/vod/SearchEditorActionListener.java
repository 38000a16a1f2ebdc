/*
 * Starts a search on the keyboard's search action. Both branches return false, so the event is
 * never reported as consumed and the editor's default handling still runs.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SearchEditorActionListener implements OnEditorActionListener {

	final SearchFragment owner;

	SearchEditorActionListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			owner.startSearch();
			return false;
		}
		return false;
	}

}
