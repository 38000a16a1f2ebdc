/*
 * Handles a failed request by doing nothing, so the failure leaves no log entry, message or view
 * change.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class DetailIgnoreErrorListener implements ErrorListener {

	final DetailResponseListener owner;

	DetailIgnoreErrorListener(DetailResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
