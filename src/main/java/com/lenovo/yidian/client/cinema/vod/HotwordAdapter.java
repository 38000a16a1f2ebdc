/*
 * Backs the hotword list with the owning SearchFragment's hotwords list, which it reads live on
 * each call, so callers change hotwords and then call notifyDataSetChanged. Each row shows its
 * word in search_name and also stores it as the row's tag, which HotwordClickListener reads back
 * as the search keyword.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.yidian.client.R;

class HotwordAdapter extends BaseAdapter {
	
	final SearchFragment owner;
	LayoutInflater inflater;
	
	public HotwordAdapter(SearchFragment owner) {
		this.owner = owner;
		inflater = LayoutInflater.from(owner.getActivity());
	}
	
	@Override
	public int getCount() {
		return owner.hotwords.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.hotwords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is passed in; a recycled row gets its
			// text and tag overwritten.
			convertView = inflater.inflate(R.layout.hotwords_list_item, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.search_name);
		nameView.setText((String) getItem(position));
		convertView.setTag((String) getItem(position));
		return convertView;
	}
}
