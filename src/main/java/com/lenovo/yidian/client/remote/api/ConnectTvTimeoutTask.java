/*
 * Posted by connectTv through resetTaskTimer. When it fires under connectLock with a callback
 * still pending, it reports ERROR_RESPONSE_TIMEOUT with a TvInfo holding the requested IP and id.
 * It then clears the callback and tvKey, so a second run does nothing.
 */
package com.lenovo.yidian.client.remote.api;

import com.android.server.conntech.DMessage;
import com.android.server.conntech.ErrorCode;
import com.lenovo.yidian.client.remote.conntek.TvInfo;

class ConnectTvTimeoutTask implements Runnable {

	final ConnTechApi api;

	ConnectTvTimeoutTask(ConnTechApi api) {
		this.api = api;
	}

	@Override
	public void run() {
		synchronized (api.connectLock) {
			if (api.connectTvCallback != null) {
				DMessage.Dprintf("ConnTechAPI", "mConnectTvTask  onConnectFail mKey "
						+ api.tvKey);
				TvInfo info = new TvInfo("", api.tvIp, "",
						api.tvId, "", "", "", "", null);
				api.connectTvCallback.onConnectResult(info,
						ErrorCode.ERROR_RESPONSE_TIMEOUT);
				api.connectTvCallback = null;
				api.tvKey = "";
			}
		}
	}
}
