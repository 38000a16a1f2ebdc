package com.lenovo.yidian.client.remote.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.server.conntech.DMessage;
import com.lenovo.yidian.client.util.AppLogger;
import com.lenovo.yidian.client.remote.conntek.ConnServiceStub;

/**
 * Receives bind results and forwards them to ApiHandler, which does the registration work.
 */
class ConnTechServiceConnection implements ServiceConnection {

	final ConnTechApi outerConnTechService;

	ConnTechServiceConnection(ConnTechApi outerConnTechService) {
		this.outerConnTechService = outerConnTechService;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		AppLogger.log(this, "ConnTechAPI onServiceConnected" + className
				+ service);
		DMessage.Dprintf("ConnTechAPI", "==> onServiceConnected  mConnTechService "
				+ outerConnTechService.connTechService);
		// The field is assigned before the message is posted, so the handler sees the bound
		// interface.
		outerConnTechService.connTechService = ConnServiceStub.asInterface(service);
		DMessage.Dprintf("ConnTechAPI", "mApiHandler "
				+ outerConnTechService.apiHandler);
		if (outerConnTechService.apiHandler != null) {
			outerConnTechService.apiHandler.sendEmptyMessage(ApiHandler.MSG_ON_SERVICE_CONNECTED);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		DMessage.Dprintf("ConnTechAPI", "==>onServiceDisconnected():");
		AppLogger.log(this, "ConnTechAPI onServiceDisconnected");
		// The field is cleared first, so new commands return SERVICE_NOT_BOUND immediately.
		outerConnTechService.connTechService = null;
		DMessage.Dprintf("ConnTechAPI", "mApiHandler "
				+ outerConnTechService.apiHandler);
		if (outerConnTechService.apiHandler != null) {
			outerConnTechService.apiHandler.sendEmptyMessage(ApiHandler.MSG_ON_SERVICE_DISCONNECTED);
		}
	}
}
