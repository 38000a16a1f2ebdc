package com.lenovo.yidian.client.cinema.vod;

import java.util.TimerTask;

/**
 * owner must be set before scheduling. Nothing is sent while lastRequestTime is 0.
 */
class IdleSearchTask extends TimerTask {

	SearchFragment owner;
	
	@Override
	public void run() {
		// Trigger a search once the input has been idle for more than a second
		if (owner.lastRequestTime != 0 && (System.currentTimeMillis() - owner.lastRequestTime > 1000)) {
			owner.handler.sendEmptyMessage(0);
		}
	}
}
