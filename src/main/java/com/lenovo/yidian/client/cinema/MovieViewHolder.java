/*
 * Caches the views of one ChannelGridAdapter cell, which is kept in the cell's tag.
 * ChannelItemClickListener reads the title's tag to find the item.
 */
package com.lenovo.yidian.client.cinema;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class MovieViewHolder {
	
	final ChannelListAdapter adapter;
	NetworkImageView  poster;
	TextView title;
	ImageView priceIcon;
	ImageView freeIcon;
	TextView focus;
	TextView score;
	MovieViewHolder(ChannelListAdapter adapter) {
		this.adapter = adapter;
	}

}
