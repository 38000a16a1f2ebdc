/*
 * Logs a failed promotion request and changes nothing else, so the banner keeps whatever entries,
 * such as pushed ones, it already had.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lenovo.yidian.client.cinema.LogUtil;

class PromotionErrorListener implements Response.ErrorListener {
	final VodIndexFragment fragment;
	
	PromotionErrorListener(VodIndexFragment fragment) {
		this.fragment = fragment; 
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.logError("VodIndexFragment",
					"frontReconmendRequest error: " + error.toString());
	}
}
