/*
 * Each click flips the classify panel between GONE and VISIBLE; a panel that is INVISIBLE counts
 * as shown and becomes GONE.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;
import android.view.View.OnClickListener;

class FilterToggleListener implements OnClickListener {

	final ProgramListFragment owner;

	FilterToggleListener(ProgramListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.classifyLayout
				.setVisibility(owner.classifyLayout.getVisibility() == View.GONE ? View.VISIBLE
						: View.GONE);
	}

}
