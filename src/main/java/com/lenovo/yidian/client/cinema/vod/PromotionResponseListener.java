package com.lenovo.yidian.client.cinema.vod;

import com.android.volley.Response;
import com.lenovo.yidian.client.cinema.CinemaJsonParser;

/**
 * Fills the banner from the promotion response.
 */
class PromotionResponseListener implements Response.Listener<String> {

	final VodIndexFragment fragment;
	
	PromotionResponseListener(VodIndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		handlePromotionResponse(response);
	}

	/**
	 * Parsed videos are appended after any pushed items already at the front, in place of an
	 * earlier load's. Dots are rebuilt before the adapter is set, so the first page change finds them.
	 */
	public void handlePromotionResponse(String response) {
		CinemaJsonParser parser = new CinemaJsonParser();
		for (int i = fragment.topVideos.size() - 1; i >= 0; i--)
			if (!fragment.topVideos.get(i).isFromPush()) fragment.topVideos.remove(i);
		fragment
				.topVideos.addAll(parser.parseTopVideos(response));
		fragment.rebuildIndicators();
		fragment.bannerAdapter = new PosterAdapter(fragment);
		fragment.recommendPager.setAdapter(fragment.bannerAdapter);
		fragment.recommendPager.setInterval(1000);
		fragment.recommendPager.setAutoScrollDurationFactor(2);
	}

}
