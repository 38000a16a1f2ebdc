/*
 * Retries after a network error: it hides the error layout and the content, shows the spinner,
 * then starts device activation again through activateDevice.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{
	final VodIndexFragment fragment;
	
	RefreshClickListener(VodIndexFragment fragment){
		
		this.fragment = fragment;
		
	}

	@Override
	public void onClick(View v) {
		fragment.networkErrorLayout
				.setVisibility(View.GONE);
		fragment.scrollView
				.setVisibility(View.GONE);
		fragment.progressBar
				.setVisibility(View.VISIBLE);
		fragment.activateDevice();
		
	}
	
	
}
