/*
 * Sends a tapped item to the TV: the MediaContent tagged on the view under R.id.price supplies the
 * item pk and content model for RemoteControl.playOnTv, which is called with 0, 0 and true.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.MediaContent;
import com.lenovo.yidian.client.remote.control.client.RemoteControl;
import com.lenovo.yidian.client.remote.api.net.ConnectState;

class RemoteItemClickListener implements OnItemClickListener {

	final PushVodDialog owner;
	final RemoteControl remote;
	final Context context;

	RemoteItemClickListener(PushVodDialog owner, RemoteControl remote,
			Context context) {
		this.owner = owner;
		this.remote = remote;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		MediaContent mediaContent = (MediaContent) view.getTag(R.id.price);
		// Only TV_NOT_CONNECTED gets a message. Any other result from playOnTv shows nothing.
		if (remote.playOnTv(mediaContent.getItem_pk(),
				mediaContent.getContent_model(), 0, 0, true) == ConnectState.TV_NOT_CONNECTED) {
			// The message comes from the unconnected_tv string resource through the context passed
			// in, not through the owning dialog, and stays up for Toast.LENGTH_LONG.
			String msg = context.getResources().getString(R.string.unconnected_tv);
			Toast.makeText(context,
					msg , Toast.LENGTH_LONG).show();
		}
		
	}
}
