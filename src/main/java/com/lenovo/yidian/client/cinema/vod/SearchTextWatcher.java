/*
 * Requests suggestions after each edit of the search box. When skipNextTextChange is false, that
 * one edit is skipped and the flag is set back to true; empty text sends nothing.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	final SearchFragment owner;

	SearchTextWatcher(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!owner.skipNextTextChange) {
			owner.skipNextTextChange = true;
		} else {
			if (owner.searchBox != null
					&& !"".equals(owner.searchBox.getText().toString())) {
				owner.loadSuggestions(owner.searchBox.getText().toString());
			}
		}
	}

}
