package com.lenovo.yidian.client.remote.api;

import com.android.server.conntech.DMessage;
import com.android.server.conntech.ErrorCode;

/**
 * Reports a scan timeout once, then clears the callback so it cannot fire again.
 */
class ScanTvTimeoutTask implements Runnable {

	final ConnTechApi outerConnTechService;

	ScanTvTimeoutTask(ConnTechApi outerConnTechService) {
		this.outerConnTechService = outerConnTechService;
	}

	@Override
	public void run() {
		synchronized (outerConnTechService.scanLock) {
			DMessage.Wprintf("ConnTechAPI", "ScanTv Timeout mScanTvCallback "
					+ outerConnTechService.scanTvCallback);
			if (outerConnTechService.scanTvCallback != null) {
				// Same code that ConnectTvTimeoutTask reports.
				outerConnTechService.scanTvCallback.onScanError(ErrorCode.ERROR_RESPONSE_TIMEOUT);
				outerConnTechService.scanTvCallback = null;
			}
		}
	}
}
