/*
 * Opens ProgramListFragment for one channel when the header's "more" link is tapped. It passes the
 * channel id under "but_id", hides the fragment in down_content_layout and adds the new one on the
 * back stack, so Back restores the list.
 */
package com.lenovo.yidian.client.cinema;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.vod.ProgramListFragment;

class ShowDetailClickListener implements View.OnClickListener {
	final Channel channel;
	final ChannelListAdapter adapter;

	ShowDetailClickListener(ChannelListAdapter adapter, Channel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {

		FragmentTransaction transaction = adapter.fragmentManager
				.beginTransaction();
		ProgramListFragment nextFrag = new ProgramListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("but_id", channel.getId());
		nextFrag.setArguments(bundle);
		transaction.hide(adapter.fragmentManager
				.findFragmentById(R.id.down_content_layout));

		transaction.add(R.id.down_content_layout, nextFrag);

		transaction.addToBackStack(null);

		transaction.commit();
	}

}
