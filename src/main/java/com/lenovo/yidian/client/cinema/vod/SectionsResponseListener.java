/*
 * Fills ProgramListFragment.sections from the body via Gson, removes the first section with slug
 * zhuanti (at most one), then links the tabs to the pager and refreshes the adapter; a detached
 * fragment ignores the response.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;

class SectionsResponseListener implements Listener<String> {

	final ProgramListFragment owner;

	SectionsResponseListener(ProgramListFragment owner) {
		this.owner = owner;
	}

	public void applySections(String resp) {
		owner.progressBar.setVisibility(View.GONE);
		owner.sections = new Gson().fromJson(resp,
				new SectionListTypeToken(this).getType());
		// remove 专题 from the sections
		for (int i = 0; owner.sections != null && i < owner.sections.size(); i++) {
			if (owner.sections.get(i).getSlug().equals("zhuanti")) {
				owner.sections.remove(i);
				break;
			}
		}

		// Gson gives null for an empty body, which leaves the pager empty and the loading view
		// showing.
		if (owner.sections != null) {
			owner.tabs.setViewPager(owner.viewPager);
			owner.pagerAdapter.notifyDataSetChanged();
			owner.hideLoading();
		}

	}

	@Override
	public void onResponse(String response) {
		if (!owner.isAdded()) return; // its screen has been left
		applySections(response);
	}

}
