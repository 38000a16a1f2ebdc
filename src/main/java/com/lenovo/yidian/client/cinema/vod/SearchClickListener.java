package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	
	final SearchFragment owner;
	
	SearchClickListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// The click is handed entirely to the fragment's back handling.
		owner.handleBack();
		
	}
}
