/*
 * Logs a failed filter-data request and changes nothing else, so ProgramListFragment never builds
 * its filter rows and classifyItems is left unset.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.lenovo.yidian.client.cinema.LogUtil;

class FilterErrorListener implements ErrorListener {

	final ProgramListFragment owner;

	FilterErrorListener(ProgramListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.logError("VodProgramListActivity", "filter error: "
				+ error.toString());
	}

}
