/*
 * Handles one page of a section's program list. It parses count, num_pages and the objects array,
 * appends the media to SectionFragment.items, and refreshes the grid with the entry animation. The
 * page passed in decides whether the progress footer is swapped for the spacer. A JSON error goes
 * to ProgramListErrorListener for the same page.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.util.Log;

import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProgramListSuccessListener implements Listener<String> {

	final SectionFragment owner;
	final int page;
	
	ProgramListSuccessListener(SectionFragment owner, int page) {
		this.owner = owner;
		this.page = page;
	}
	
	@Override
	public void onResponse(String response) {
		//指示要有网络，请求结束后置 true 
		owner.loadFinished = true;
		Log.v("tab", "on response: program list success:");
		// A null or empty body skips everything below, but loadFinished is already true, so the
		// next scroll can ask again.
		if (!"".equals(response) &&response != null) {
			com.lenovo.yidian.client.cinema.ContentPage contentPage= new com.lenovo.yidian.client.cinema.ContentPage();
			try {
				JSONObject jsonObject = new JSONObject(response);

				contentPage.setCount(jsonObject.getInt("count"));
				contentPage.setNumPages(jsonObject.getInt("num_pages"));
				JSONArray jsonArray = jsonObject.getJSONArray("objects");
				com.lenovo.yidian.client.cinema.CinemaJsonParser parser =  new com.lenovo.yidian.client.cinema.CinemaJsonParser();
				contentPage.setObjects(parser.parseMediaArray(jsonArray));
				owner.mediaContents = contentPage.getObjects();
				owner.pageCount = contentPage.getNumPages();
				owner.totalCount = contentPage.getCount();
				for (int i = 0; i < owner.mediaContents.length; i++) {
					owner.items.add(owner.mediaContents[i]);
				}
				
				Log.v("cinema", " mediaContents size: " + owner.items.size());
				
				// adapter is null while the first response beats onCreateView; items are still
				// kept, and the adapter built later over the same list shows them.
				if (owner.adapter != null) {
					owner.gridView.setLayoutAnimation(SectionFragment.createListAnimation());
					owner.adapter.notifyDataSetChanged();
				}
				//当前页数为最后一页，设footerView为 gone 
				if (page == owner.pageCount) {
					if (owner.footerView != null) {
						owner.replaceFooter();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				new ProgramListErrorListener(owner, page).onErrorResponse(new VolleyError(e));
			}
		}
	}
}
