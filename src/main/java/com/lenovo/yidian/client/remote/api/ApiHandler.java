/*
 * Turns service bind events into work on the looper it is given, which ConnTechApi sets to the
 * app's main looper. ConnTechServiceConnection sends MSG_ON_SERVICE_CONNECTED or
 * MSG_ON_SERVICE_DISCONNECTED. On connect, the handler registers the owning ConnTechApi's callback
 * with the service and stores the id it returns. On disconnect, it reports the loss to the
 * TvStateListener and binds again. It reads and writes ConnTechApi's package fields directly.
 */
package com.lenovo.yidian.client.remote.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.android.server.conntech.DMessage;
import com.android.server.conntech.ErrorCode;
import com.lenovo.yidian.client.util.AppLogger;

public class ApiHandler extends Handler {

	static final int MSG_ON_SERVICE_CONNECTED = 102;

	static final int MSG_ON_SERVICE_DISCONNECTED = 103;

	final ConnTechApi api;

	public ApiHandler(ConnTechApi api, Looper looper) {
		super(looper);
		this.api = api;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int callbackId = -1;
		DMessage.Dprintf("ConnTechAPI", " mApiHandler thread id :"
				+ Thread.currentThread().getId());
		switch (msg.what) {
		case MSG_ON_SERVICE_CONNECTED:
			DMessage.Dprintf("ConnTechAPI", "MSG_ON_SERVICE_CONNECTED mNotifyCallback "
					+ api.notifyCallback);
			try {
				// Passes the current callbackId, which is -1 before the first registration, and
				// keeps whatever id the service returns. Later sequence ids and scan or connect
				// requests are built from that id.
				callbackId = api.connTechService.registerCallback(
						api.callbackId, api.conntechCallback);
				api.callbackId = callbackId;
				AppLogger.log(this, " ConnTechAPI ApiHandler mCallbackId"
						+ callbackId);
				DMessage.Dprintf("ConnTechAPI", " mCallbackId " + callbackId);
				if (api.notifyCallback != null)
					api.notifyCallback.onConnectResult(true,
							ErrorCode.ERROR_CREATE_SUCCESS);
			} catch (RemoteException e) {
				if (api.notifyCallback != null) {
					api.notifyCallback.onConnectResult(false,
							ErrorCode.ERROR_REGISTER_CALLBACK_FAIL);
					e.printStackTrace();
				}
			}
			break;
		case MSG_ON_SERVICE_DISCONNECTED:
			AppLogger.log(this, " ConnTechAPI MSG_ON_SERVICE_DISCONNECTED"
					+ api.callbackId);
			DMessage.Dprintf("ConnTechAPI", "MSG_ON_SERVICE_DISCONNECTED mNotifyCallback "
					+ api.notifyCallback);
			// Both the failure report and the rebind depend on a listener being set. With
			// notifyCallback null, nothing happens on disconnect.
			if (api.notifyCallback != null) {
				api.notifyCallback.onConnectResult(false,
						ErrorCode.ERROR_SERVICE_BIND_FAIL);
				api.bindAidlService();
			}
			break;
		}
	}
}
