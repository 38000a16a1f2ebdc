/*
 * Keeps a grid row's GridView in the row's tag, so ChannelListAdapter can attach a new adapter
 * when the row is reused.
 */
package com.lenovo.yidian.client.cinema;

import android.widget.GridView;

public class GridHolder {
	final ChannelListAdapter adapter;
	public GridView gridView;

	public GridHolder(ChannelListAdapter adapter) {
		this.adapter = adapter;
	}
}
