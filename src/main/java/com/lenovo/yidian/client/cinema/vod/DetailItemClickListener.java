/*
 * Opens the detail of a tapped item: the MediaContent stored on the item view under the R.id.price
 * tag key goes to the owning fragment's showMediaDetail.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.MediaContent;

class DetailItemClickListener implements OnItemClickListener {
	final VodDetailFragment owner;

	DetailItemClickListener(VodDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		MediaContent mediaContent = (MediaContent) view.getTag(R.id.price);
		owner.showMediaDetail(mediaContent);
	}

}
