/*
 * Handles a successful front-page request: it parses the JSON array into channel sections, appends
 * them to the fragment's list, redraws the list, hides the loading state and scrolls back to the
 * top.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response;
import com.lenovo.yidian.client.cinema.CinemaJsonParser;
import com.lenovo.yidian.client.cinema.LogUtil;

import org.json.JSONArray;

class FrontPageResponseListener implements Response.Listener<JSONArray> {
	final VodIndexFragment fragment;
	FrontPageResponseListener(VodIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONArray response) {
		handleFrontPage(response);
	}

	public void handleFrontPage(JSONArray response) {
		LogUtil.logInfo("VodIndexFragment",
				"front page load success");
		CinemaJsonParser parser = new CinemaJsonParser();
		// The adapter holds this same list, so appending and notifying is enough to show the new
		// sections.
		fragment.
				frontPageSections.addAll(parser.parseChannels(response.toString()));
		fragment.programAdapter.notifyDataSetChanged();
		fragment.hideLoading();
		fragment.scrollView.smoothScrollTo(0, 0);
	}
}
