/*
 * Posted by scanTv through resetTaskTimer. Under scanLock, it reports ERROR_RESPONSE_TIMEOUT to a
 * still-pending scan callback and then clears it, so a second run does nothing.
 */
package com.lenovo.yidian.client.remote.api;

import com.android.server.conntech.DMessage;
import com.android.server.conntech.ErrorCode;

class ScanTvTimeoutTask implements Runnable {

	final ConnTechApi api;

	ScanTvTimeoutTask(ConnTechApi api) {
		this.api = api;
	}

	@Override
	public void run() {
		synchronized (api.scanLock) {
			DMessage.Wprintf("ConnTechAPI", "ScanTv Timeout mScanTvCallback "
					+ api.scanTvCallback);
			if (api.scanTvCallback != null) {
				api.scanTvCallback.onScanError(ErrorCode.ERROR_RESPONSE_TIMEOUT);
				api.scanTvCallback = null;
			}
		}
	}
}
