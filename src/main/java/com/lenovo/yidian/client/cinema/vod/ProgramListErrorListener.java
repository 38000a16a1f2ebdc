package com.lenovo.yidian.client.cinema.vod;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ProgramListErrorListener implements ErrorListener {
	final SectionFragment owner;
	final int page;
	
	ProgramListErrorListener(SectionFragment owner, int page) {
		this.owner = owner;
		this.page = page;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// A failure still sets loadFinished so the next scroll can send a request. If the last page
		// failed, the spacer goes in.
		owner.loadFinished = true;
		if (page == owner.pageCount) {
			owner.replaceFooter();
		}
		Log.v("tab", "program list fail: " + error.toString());
	}
}
