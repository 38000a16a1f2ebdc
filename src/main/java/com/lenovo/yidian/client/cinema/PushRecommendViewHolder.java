/*
 * Caches the poster and title views of one PushRecommendAdapter cell in the cell's tag.
 */
package com.lenovo.yidian.client.cinema;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class PushRecommendViewHolder {
	NetworkImageView poster;
	TextView title;
	final PushRecommendAdapter adapter;

	PushRecommendViewHolder(PushRecommendAdapter adapter) {
		this.adapter = adapter;
	}
}
