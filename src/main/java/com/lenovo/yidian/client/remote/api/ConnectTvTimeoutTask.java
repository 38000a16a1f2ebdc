package com.lenovo.yidian.client.remote.api;

import com.android.server.conntech.DMessage;
import com.android.server.conntech.ErrorCode;
import com.lenovo.yidian.client.remote.conntek.TvInfo;

/**
 * Fails a pending connectTv after the local timer runs out. It does nothing if the callback was
 * already cleared.
 */
class ConnectTvTimeoutTask implements Runnable {

	final ConnTechApi outerConnTechService;

	ConnectTvTimeoutTask(ConnTechApi outerConnTechService) {
		this.outerConnTechService = outerConnTechService;
	}

	@Override
	public void run() {
		synchronized (outerConnTechService.connectLock) {
			if (outerConnTechService.connectTvCallback != null) {
				DMessage.Dprintf("ConnTechAPI", "mConnectTvTask  onConnectFail mKey "
						+ outerConnTechService.tvKey);
				// The TvInfo is built from the requested ip and id so the caller can tell which
				// attempt failed.
				TvInfo info = new TvInfo("", outerConnTechService.tvIp, "",
						outerConnTechService.tvId, "", "", "", "", null);
				outerConnTechService.connectTvCallback.onConnectResult(info,
						ErrorCode.ERROR_RESPONSE_TIMEOUT);
				outerConnTechService.connectTvCallback = null;
				// Clearing the key and callback keeps a second timeout from reporting again.
				outerConnTechService.tvKey = "";
			}
		}
	}
}
