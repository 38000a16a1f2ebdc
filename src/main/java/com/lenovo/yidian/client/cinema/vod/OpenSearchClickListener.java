/*
 * Opens search on top of the current content when clicked.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lenovo.yidian.client.R;

class OpenSearchClickListener implements View.OnClickListener{
	
	final VodIndexFragment fragment;
	
	OpenSearchClickListener(VodIndexFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Hiding rather than replacing keeps the current fragment alive, and the back-stack entry
		// lets Back remove the search and show that fragment again.
		FragmentTransaction trans =  fragment.getFragmentManager().beginTransaction();
		trans.hide(fragment.getFragmentManager().findFragmentById(R.id.down_content_layout));
		trans.add(R.id.down_content_layout, new SearchFragment());
		trans.addToBackStack(null);
		trans.commit();
	}
	
}
