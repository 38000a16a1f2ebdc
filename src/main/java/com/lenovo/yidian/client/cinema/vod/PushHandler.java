package com.lenovo.yidian.client.cinema.vod;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Receives the string fetched by PushFetchThread. Only message 0 is handled.
 */
class PushHandler extends Handler {
	final PushVodDialog owner;
	
	PushHandler(PushVodDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			String json = (String) msg.obj;
			// The dialog is shown only when data arrived and it was not dismissed meanwhile, and the
			// parsed items are appended.
			if (json != null && !json.equals("") && !owner.dismissed) {
				owner.show();
				Log.v("mandy","receive data from baidu pushservice json " + json);
				owner.items.addAll(owner.parser.parseMediaList(json));
				owner.adapter.notifyDataSetChanged();
			} else {
				Log.v("mandy","json is null ");
			}
		}	
	}
}
