/*
 * Receives events from the service and re-posts each one as a Message to callbackHandler, so the
 * processing runs on that handler's thread rather than the calling one. Each event type has its
 * own what code, with small values in arg1 and arg2 and payloads in a Bundle under fixed keys. The
 * handler side must read those keys back by the same names. File, message and coded-message events
 * are accepted and dropped.
 */
package com.lenovo.yidian.client.remote.api;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.android.server.conntech.DMessage;
import com.lenovo.yidian.client.util.AppLogger;
import com.lenovo.yidian.client.remote.conntek.ConnCallbackStub;
import com.lenovo.yidian.client.remote.conntek.TvInfo;

class ConnTechCallback extends ConnCallbackStub {


	final ConnTechApi api;

	String tag = "IConnCallback";

	ConnTechCallback(ConnTechApi api) {
		this.api = api;
	}

	@Override
	public void onRecvData(int seqId, int moduleId, int actionId, byte[] data,
			int length) {
		DMessage.Dprintf(tag, "onRecvData(): moduleId " + moduleId
				+ "  actionId " + actionId + " length" + length);
		// Code 101 puts module and action ids in arg1 and arg2, so the sequence id travels in the
		// bundle as RECV_SEQID, next to the payload and its length.
		Message msg = new Message();
		msg.what = 101;
		msg.arg1 = moduleId;
		msg.arg2 = actionId;
		Bundle bundle = new Bundle();
		bundle.putInt("RECV_SEQID", seqId);
		bundle.putInt("RECV_DATA_LENGTH", length);
		bundle.putByteArray("RECV_DATA", data);
		msg.setData(bundle);
		api.callbackHandler.sendMessage(msg);
	}

	@Override
	public void onTvFound(TvInfo info) {
		Log.v("mandy", "onScanTvSucceed....");
		DMessage.Dprintf(tag, "onScanTvSucceed  devices " + info);
		// A found TV goes out under code 108 with the TvInfo itself as msg.obj.
		Message msg = new Message();
		msg.what = 108;
		msg.obj = info;
		api.callbackHandler.sendMessage(msg);
	}

	@Override
	public void onError(int seqId, int errCode) {
		DMessage.Dprintf(tag, "onError seqId " + seqId + " errorCode " + errCode);
		// Errors use code 113, with seqId and errCode in arg1 and arg2.
		Message msg = new Message();
		msg.what = 113;
		msg.arg1 = seqId;
		msg.arg2 = errCode;
		api.callbackHandler.sendMessage(msg);
	}

	@Override
	public void onConnectionChanged(int status) {
		DMessage.Dprintf(tag, "onScanTvFailed errorCode " + status);
		Message msg = new Message();
		// Connection status goes out under code 107 with the status in arg1.
		msg.what = 107;
		msg.arg1 = status;
		api.callbackHandler.sendMessage(msg);

	}

	@Override
	public void onTvStatusChanged(TvInfo info, int status) {
		// info is dereferenced for this log, so it must be non-null for the message to be posted.
		DMessage.Dprintf(tag, "onConnectionStatusChanged  info " + info
				+ info.getName());
		Message msg = new Message();
		msg.what = 112;
		AppLogger.log(this, "onConnectionStatusChanged" + status);
		Bundle bundle = new Bundle();
		// TvInfo goes in as a Parcelable under TV_INFO, with the status under TV_CONNECTION_STATE,
		// code 112.
		bundle.putParcelable("TV_INFO", info);
		bundle.putInt("TV_CONNECTION_STATE", status);
		msg.setData(bundle);
		api.callbackHandler.sendMessage(msg);
	}

	@Override
	public void onRecvNotify(int moduleId, int actionId, byte[] data, int length) {
		DMessage.Dprintf(tag, "onRecvNotify moduleId " + moduleId
				+ " actionId " + actionId + " length " + length);
		// Notifications carry no sequence id. They use code 111, with module and action ids in
		// arg1 and arg2.
		Message msg = new Message();
		msg.what = 111;
		msg.arg1 = moduleId;
		msg.arg2 = actionId;
		Bundle bundle = new Bundle();
		bundle.putByteArray("NOTIFY_DATA", data);
		bundle.putInt("NOTIFY_LENGTH", length);
		msg.setData(bundle);
		api.callbackHandler.sendMessage(msg);
	}

	@Override
	public void onRecvFile(int seqId, int moduleId, int actionId, String path) {

	}

	@Override
	public void onMessage(String key, String value) {

	}

	@Override
	public void onMessageWithCode(String key, String value, int code) {

	}
}
