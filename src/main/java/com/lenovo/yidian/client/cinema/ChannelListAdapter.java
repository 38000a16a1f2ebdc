/*
 * Lists channels as pairs of rows. Even positions show a header with the channel name and a "more"
 * link. Odd positions show a grid of that channel's items. Grid rows set the shared movies field
 * to the channel's contents and then build a new ChannelGridAdapter from it. The inflater,
 * fragment manager, RemoteControl and PushVideoDatabase are package fields that the grid adapter
 * and the click listeners reach through this adapter.
 */
package com.lenovo.yidian.client.cinema;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.db.PushVideoDatabase;
import com.lenovo.yidian.client.cinema.vod.SectionFragment;
import com.lenovo.yidian.client.remote.control.client.RemoteControl;

import java.util.List;

public class ChannelListAdapter extends BaseAdapter {
	LayoutInflater inflater;

	Context context;

	FragmentManager fragmentManager;

	private List<Channel> channels;

	/**
	 * Starts empty. It is reassigned for each grid row in getView and read once by each
	 * ChannelGridAdapter constructor.
	 */
	MediaContent[] movies = new MediaContent[0];
	RemoteControl remote;
	PushVideoDatabase cache;

	public ChannelListAdapter(Context context,
			FragmentManager fragmentManager, List<Channel> channels) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.channels = channels;
		this.remote = RemoteControl.getInstance(context);
		this.cache = new PushVideoDatabase(context);
	}

	@Override
	public int getCount() {
		// Two rows per channel: 3 channels give 6 rows.
		return channels.size() * 2;
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Even positions are headers (type 0) and odd positions are grids (type 1), matching
		// getViewTypeCount's 2.
		return position % 2 == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int viewType = getItemViewType(position);
		if (viewType == 0) {
			if (convertView != null) {
				@SuppressWarnings("unused")
 final
                ChannelHeaderHolder ch = (ChannelHeaderHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.channel_item, parent,
						false);
				ChannelHeaderHolder ch = new ChannelHeaderHolder(this);
				ch.title = (TextView) convertView.findViewById(R.id.channelName);
				ch.more = (TextView) convertView.findViewById(R.id.more);
				convertView.setTag(ch);
			}
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.moive_item, parent,
						false);
				GridHolder holder = new GridHolder(this);
				holder.gridView = (GridView) convertView
						.findViewById(R.id.listview_item_gridview);
				holder.gridView.setLayoutAnimation(SectionFragment
						.createListAnimation());
				convertView.setTag(holder);
			} else {
				GridHolder holder = (GridHolder) convertView
						.getTag();
			}
		}

		// Binding is chosen by the tag's class, which matches the view type because each layout is
		// tagged with its own holder.
		if (convertView.getTag() instanceof ChannelHeaderHolder) {
			ChannelHeaderHolder ch = (ChannelHeaderHolder) convertView
					.getTag();
			// Header channel index for even positions: position 4 gives 4 - 2 = 2.
			Channel g = channels.get(position - position / 2);
			ch.more.setOnClickListener(new ShowDetailClickListener(this, g));
			if (ch.title != null)
				ch.title.setText(g.getName());
		} else {

			GridHolder holder = (GridHolder) convertView.getTag();
			// Grid channel index for odd positions: position 5 gives 4 - 2 = 2, the same channel
			// as the header at 4.
			Channel g = channels.get(position - 1 - (position - 1) / 2);
			// ChannelGridAdapter takes this channel's items when it is built.
			movies = g.getContents();

			holder.gridView.setLayoutAnimation(SectionFragment
					.createListAnimation());
			// Must follow the movies assignment, because the constructor copies the array
			// reference at this point.
			holder.gridView.setAdapter(new ChannelGridAdapter(this));
			holder.gridView
					.setOnItemClickListener(new ChannelItemClickListener(this));
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers are disabled, so only grid rows take list clicks; the header's "more" link has
		// its own listener.
		return getItemViewType(position) == 0 ? false : true;
	}

}
