/*
 * Handles a tap on a section grid item, whose media is read from the view's tag under R.id.price.
 * A simple item is played on the TV at once, with a toast when no TV is connected. A complex item
 * opens VodDetailFragment with its pk and episode, hides the fragment in down_content_layout, and
 * adds the change to the back stack, so Back returns to the grid.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.MediaContent;
import com.lenovo.yidian.client.remote.api.net.ConnectState;

class SectionItemClickListener implements AdapterView.OnItemClickListener {
	
	final SectionFragment owner;
	
	SectionItemClickListener(SectionFragment owner) {
		this.owner = owner;
	}
	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			MediaContent m = (MediaContent) view.getTag(R.id.price);
			if (!m.isIs_complex()) {
				ConnectState result = owner.remoteControl.playOnTv(m.getItem_pk(), m.getContent_model(), 0, 0, false);
				if (result == ConnectState.TV_NOT_CONNECTED) {
					String msg = owner.getResources().getString(R.string.unconnected_tv);
					Toast.makeText(owner.getActivity(), msg, Toast.LENGTH_LONG).show();
				}
			} else {
				FragmentManager manager = owner.getFragmentManager();
		        FragmentTransaction transaction = manager.beginTransaction();
		        // Create a new fragment instance and add to the activity's view hierarchy
		        Fragment detailFragment = new VodDetailFragment();
		        Bundle data = new Bundle();//Bundle,数据包
		        data.putInt("pk", m.getItem_pk());
		        data.putInt("episode", m.getEpisode());
		        detailFragment.setArguments(data);
		        // The current fragment is hidden rather than replaced, so it and its loaded pages
		        // stay under the detail fragment.
		        transaction.hide(owner.getFragmentManager().findFragmentById(R.id.down_content_layout));
		        transaction.add(R.id.down_content_layout, detailFragment);
		        
		        transaction.addToBackStack(null);
		        transaction.commit();
			}
		}
    }
