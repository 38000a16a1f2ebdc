/*
 * Handles one page of search results. It parses count, num_pages and objects, stores the page and
 * hit counts, shows the result views in place of the hotwords, and appends the items before
 * refreshing the adapter. It sets the result text and, when nothing at all was found, falls back
 * to loadAllSections. A JSON error goes to SearchErrorListener.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.MediaContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchSuccessListener implements Listener<String> {

	final SearchFragment owner;
	
	SearchSuccessListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(String response) {
		owner.loadFinished = true;
		owner.firstLoad = false;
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
				// The server's page count and total hit count.
				owner.pageCount = page.getNumPages();
				owner.totalCount = page.getCount();
				
				owner.hotwordsList.setVisibility(View.GONE);
				owner.resultCount.setVisibility(View.VISIBLE);
				owner.resultLayout.setVisibility(View.VISIBLE);
				
				// Items are appended, so page 2 lands after page 1 in the same list.
				for (int i = 0; i < contents.length; i++) {
					owner.mediaItems.add(contents[i]);
				}
				// Only the first page writes the keyword back into the search box.
				if (owner.pageNumber == 1) {
					owner.skipNextTextChange = false;
					owner.searchBox.setText(owner.keyword);
				}
				owner.resultAdapter.notifyDataSetChanged();
				// The check covers the whole mediaItems list, so an empty later page keeps the
				// found text once earlier pages added items; isAdded guards the getResources
				// calls.
				if (owner.mediaItems.size() > 0) {
					if (owner.isAdded()) {
						owner.setResultText(String.format(owner.getResources().getString(R.string.search_result),  owner.keyword));
					}
				} else if (owner.isAdded()) {
					owner.setResultText(owner.getResources().getString(R.string.not_found_result));
					owner.loadAllSections();
				}
				
				// With num_pages 3, the footer is refreshed when pageNumber reaches 3.
				if (owner.pageNumber == owner.pageCount) {
					owner.refreshLoadingFooter();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				new SearchErrorListener(owner).onErrorResponse(new VolleyError(e));
			}
		}
	
	}
}
