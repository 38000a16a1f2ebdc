/*
 * Replaces the search results with one freshly parsed page. It reads count, num_pages and objects,
 * switches from the hotword list to the result views, clears mediaItems and refills it, then
 * refreshes the result adapter. It leaves loadFinished, pageNumber, the search box and the footer
 * alone, unlike SearchSuccessListener.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

import com.android.volley.Response.Listener;
import com.lenovo.yidian.client.cinema.MediaContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReloadSuccessListener implements Listener<String> {

	final SearchFragment owner;
	
	ReloadSuccessListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(String response) {
		// A null or empty body, like a JSON error below, leaves items and views as they were.
		if (!"".equals(response) &&response != null) {
			com.lenovo.yidian.client.cinema.ContentPage page= new com.lenovo.yidian.client.cinema.ContentPage();
			try {
				JSONObject jsonObject = new JSONObject(response);

				page.setCount(jsonObject.getInt("count"));
				page.setNumPages(jsonObject.getInt("num_pages"));
				JSONArray jsonArray = jsonObject.getJSONArray("objects");
				com.lenovo.yidian.client.cinema.CinemaJsonParser parser =  new com.lenovo.yidian.client.cinema.CinemaJsonParser();
				page.setObjects(parser.parseMediaArray(jsonArray));
				MediaContent[] contents = page.getObjects();
				// totalCount gets the total count; pageCount keeps the search's page count, since
				// more pages are asked of the search and not of this list.
				owner.totalCount = page.getCount();
				
				owner.hotwordsList.setVisibility(View.GONE);
				owner.resultCount.setVisibility(View.VISIBLE);
				owner.resultLayout.setVisibility(View.VISIBLE);
				
				// Cleared before the refill, so the list holds only this response's items.
				owner.mediaItems.clear();
				for (int i = 0; i < contents.length; i++) {
					owner.mediaItems.add(contents[i]);
				}
				owner.resultAdapter.notifyDataSetChanged();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}
}
