/*
 * Routes a click on its view to its SearchFragment's handleBack, and holds that fragment for as
 * long as the listener lives.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
	
	final SearchFragment owner;
	
	SearchBackClickListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// The click is handed entirely to the fragment's back handling.
		owner.handleBack();
		
	}
}
