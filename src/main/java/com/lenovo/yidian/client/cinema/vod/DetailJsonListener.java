/*
 * Turns a successful string response into a JSON array and passes it to the owner fragment's
 * showRelated; null or empty bodies are skipped, and malformed JSON only prints a stack trace.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response.Listener;

import org.json.JSONArray;
import org.json.JSONException;

class DetailJsonListener implements Listener<String> {

	final DetailResponseListener owner;

	DetailJsonListener(DetailResponseListener owner) {
		this.owner = owner;
	}

	public void parseResponse(String response) {
		if (!"".equals(response) && response != null) {
			try {
				JSONArray array = new JSONArray(response);
				owner.fragment.showRelated(array);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}

		}

	}

	@Override
	public void onResponse(String response) {
		parseResponse(response);
	}

}
