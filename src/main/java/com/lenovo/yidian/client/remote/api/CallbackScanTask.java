package com.lenovo.yidian.client.remote.api;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, not on either handler, once per second.
 */
class CallbackScanTask extends TimerTask {

	final ConnTechApi outerConnTechService;

	CallbackScanTask(ConnTechApi outerConnTechService) {
		this.outerConnTechService = outerConnTechService;
	}

	@Override
	public void run() {
		outerConnTechService.callbackManager.checkTimeouts();
	}

}
