/*
 * Caches the views of one RecommendAdapter cell, kept in the cell's tag and rebound on each
 * getView call.
 */
package com.lenovo.yidian.client.cinema;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class RecommendViewHolder {
	public NetworkImageView poster;
	TextView title;
	TextView focus;
	ImageView priceIcon;
	ImageView freeIcon;
	TextView score;
	final RecommendAdapter adapter;

	public RecommendViewHolder(RecommendAdapter adapter) {
		this.adapter = adapter;
	}
}
