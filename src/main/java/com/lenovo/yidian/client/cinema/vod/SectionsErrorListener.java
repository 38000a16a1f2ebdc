package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.lenovo.yidian.client.cinema.LogUtil;

class SectionsErrorListener implements ErrorListener {

	final ProgramListFragment owner;

	SectionsErrorListener(ProgramListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (!owner.isAdded()) return; // its screen has been left
		LogUtil.logError("VodProgramListActivity", "sections response : "
				+ error.toString());
		// Hides both spinners so neither stays up. The pager remains at zero pages.
		owner.progressBar.setVisibility(View.GONE);
		owner.hideLoading();
	}
}
