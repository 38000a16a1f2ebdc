/*
 * Runs on the Timer thread about once per second, as scheduled by startCallbackTimer, and calls
 * checkTimeouts on the shared CallbackRegistry.
 */
package com.lenovo.yidian.client.remote.api;

import java.util.TimerTask;

class CallbackScanTask extends TimerTask {

	final ConnTechApi api;

	CallbackScanTask(ConnTechApi api) {
		this.api = api;
	}

	@Override
	public void run() {
		api.callbackManager.checkTimeouts();
	}

}
