/*
 * Handles taps on a channel grid cell. It reads the cell's MediaContent from the title tag. A
 * complex item opens VodDetailFragment with its pk and episode. Any other item is sent to the TV
 * through RemoteControl, and a toast appears when no TV is connected.
 */
package com.lenovo.yidian.client.cinema;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.vod.VodDetailFragment;
import com.lenovo.yidian.client.remote.api.net.ConnectState;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelListAdapter adapter;

	ChannelItemClickListener(ChannelListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		MovieViewHolder h=(MovieViewHolder) view.getTag();
		// Depends on ChannelGridAdapter.getView having stored the item on the title's tag.
		MediaContent mc = (MediaContent) h.title.getTag();
		FragmentTransaction transaction = adapter.fragmentManager
				.beginTransaction();
		if (mc.isIs_complex()) {
			VodDetailFragment nextFrag = new VodDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("pk", mc.getItem_pk());
			bundle.putInt("episode", mc.getEpisode());
			nextFrag.setArguments(bundle);
			// Hides the current content fragment instead of replacing it, and the back stack entry
			// lets Back remove the detail fragment and show the hidden one again.
			transaction.hide(adapter.fragmentManager
					.findFragmentById(R.id.down_content_layout));

			transaction.add(R.id.down_content_layout, nextFrag);
			transaction.addToBackStack(null);

			transaction.commit();

		} else {
			// Only the TV_NOT_CONNECTED result is reported to the user.
			if (adapter.remote.playOnTv(mc.getItem_pk(), mc.getContent_model(),
					0, 0, false) == ConnectState.TV_NOT_CONNECTED) {
				String error = adapter.context.getResources().getString(
						R.string.unconnected_tv);
				Toast.makeText(adapter.context, error, Toast.LENGTH_LONG).show();
			}

		}
	}
}
