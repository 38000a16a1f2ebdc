/*
 * Holds the title and "more" views of one channel header row of ChannelListAdapter, kept in the
 * row's tag.
 */
package com.lenovo.yidian.client.cinema;

import android.widget.TextView;

class ChannelHeaderHolder {

	final ChannelListAdapter adapter;
	TextView title;
	TextView more;

	ChannelHeaderHolder(ChannelListAdapter adapter) {
		this.adapter = adapter;
	}
}
