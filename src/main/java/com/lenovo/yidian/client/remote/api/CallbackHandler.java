/*
 * Main-thread Handler that turns the service's posted messages into calls on ConnTechApi's
 * dispatcher and on its pending scan and connect callbacks, which are guarded by scanLock and
 * connectLock.
 */
package com.lenovo.yidian.client.remote.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.server.conntech.DMessage;
import com.lenovo.yidian.client.remote.conntek.TvInfo;

/**
 * Runs on the main looper what ConnTechCallback posts from the service: replies, found TVs,
 * notifications, the TV link's status and errors.
 */
class CallbackHandler extends Handler {

	final ConnTechApi api;

	CallbackHandler(ConnTechApi api) {
		super(Looper.getMainLooper());
		this.api = api;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		// Reply to a request: the seqId is in the bundle, and the module and action ids are in
		// arg1 and arg2.
		case 101:
			api.callbackDispatcher.onReceiveData(data.getInt("RECV_SEQID"), msg.arg1, msg.arg2,
					data.getInt("RECV_DATA_LENGTH"), data.getByteArray("RECV_DATA"));
			break;
		case 107:
			// A scan error ends the scan, so the callback is dropped after one report.
			synchronized (api.scanLock) {
				if (api.scanTvCallback != null) {
					api.scanTvCallback.onScanError(msg.arg1);
					api.scanTvCallback = null;
				}
			}
			break;
		case 108:
			synchronized (api.scanLock) {
				// Each found TV is reported, and the callback stays set for further results.
				if (api.scanTvCallback != null) {
					api.scanTvCallback.onTvInfo((TvInfo) msg.obj);
				}
			}
			break;
		case 111:
			api.callbackDispatcher.onReceiveNotifyData(msg.arg1, msg.arg2, data.getInt("NOTIFY_LENGTH"),
					data.getByteArray("NOTIFY_DATA"));
			break;
		case 112: {
			// The bundle came from another process, so it needs TvInfo's class loader before
			// getParcelable can rebuild the object.
			data.setClassLoader(TvInfo.class.getClassLoader());
			TvInfo info = data.getParcelable("TV_INFO");
			int state = data.getInt("TV_CONNECTION_STATE");
			DMessage.Dprintf("ConnTechAPI", "TV " + info + " status " + state);
			// status 0 is connected; the IME session goes to this address
			api.tvConnected = state == 0;
			if (state == 0 && info != null) {
				api.connectedTvName = info.getIp();
			}
			// Cancelling the timeout first keeps it from firing after a real result. The callback
			// is called once and then cleared, and tvKey is reset with it.
			synchronized (api.connectLock) {
				removeCallbacks(api.connectTvTimeoutRunnable);
				if (api.connectTvCallback != null) {
					api.connectTvCallback.onConnectResult(info, state);
					api.connectTvCallback = null;
					api.tvKey = "";
				}
			}
			break;
		}
		case 113:
			api.callbackDispatcher.onReceiveError(msg.arg1, msg.arg2);
			break;
		default:
			DMessage.Wprintf("ConnTechAPI", "CallbackHandler what " + msg.what);
		}
	}
}
