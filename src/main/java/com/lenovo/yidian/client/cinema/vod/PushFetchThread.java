/*
 * Reads push data for the dialog's context off the main thread and posts it to the dialog's
 * handler as message 0, unless the dialog has already been dismissed.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.os.Message;

class PushFetchThread extends Thread {
	final PushVodDialog owner;
	
	PushFetchThread(PushVodDialog owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (!owner.dismissed) {
			String permanentId = com.lenovo.yidian.client.core.device.DeviceInfo.getPushData(owner.context);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = permanentId;
			owner.handler.sendMessage(msg);
		}
	}
}
