/*
 * On the filter-data response, places the view pager below the classify layout, parses the body
 * with a new CinemaJsonParser and builds the filter rows. Parser and items are stored on
 * ProgramListFragment, where FilterOkClickListener later reads them; a response that arrives after
 * the fragment is detached is dropped.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.widget.RelativeLayout;

import com.android.volley.Response.Listener;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.CinemaJsonParser;

class FilterResponseListener implements Listener<String> {

	final ProgramListFragment owner;

	FilterResponseListener(ProgramListFragment owner) {
		this.owner = owner;
	}

	public void applyFilterResponse(String response) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, R.id.classify_layout);
		owner.viewPager.setLayoutParams(lp);
		owner.classifier = new CinemaJsonParser();
		owner.classifyItems = owner.classifier.parseClassifies(response);
		owner.showClassifyItems(owner.classifyItems);
	}

	@Override
	public void onResponse(String response) {
		if (!owner.isAdded()) return; // its screen has been left
		applyFilterResponse(response);
	}

}
