/*
 * Links the Android bind lifecycle to ConnTechApi. It sets or clears the shared connTechService
 * reference and leaves the follow-up work to apiHandler by sending it an empty message.
 */
package com.lenovo.yidian.client.remote.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.server.conntech.DMessage;
import com.lenovo.yidian.client.util.AppLogger;
import com.lenovo.yidian.client.remote.conntek.ConnServiceStub;

class ConnTechServiceConnection implements ServiceConnection {

	final ConnTechApi api;

	ConnTechServiceConnection(ConnTechApi api) {
		this.api = api;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		AppLogger.log(this, "ConnTechAPI onServiceConnected" + className
				+ service);
		DMessage.Dprintf("ConnTechAPI", "==> onServiceConnected  mConnTechService "
				+ api.connTechService);
		// The proxy is stored before the message is sent, so ApiHandler can call registerCallback
		// on it when the message runs.
		api.connTechService = ConnServiceStub.asInterface(service);
		DMessage.Dprintf("ConnTechAPI", "mApiHandler "
				+ api.apiHandler);
		if (api.apiHandler != null) {
			api.apiHandler.sendEmptyMessage(ApiHandler.MSG_ON_SERVICE_CONNECTED);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		DMessage.Dprintf("ConnTechAPI", "==>onServiceDisconnected():");
		AppLogger.log(this, "ConnTechAPI onServiceDisconnected");
		// Cleared first, so later calls return SERVICE_NOT_BOUND right away, before ApiHandler
		// reports the loss and rebinds.
		api.connTechService = null;
		DMessage.Dprintf("ConnTechAPI", "mApiHandler "
				+ api.apiHandler);
		if (api.apiHandler != null) {
			api.apiHandler.sendEmptyMessage(ApiHandler.MSG_ON_SERVICE_DISCONNECTED);
		}
	}
}
