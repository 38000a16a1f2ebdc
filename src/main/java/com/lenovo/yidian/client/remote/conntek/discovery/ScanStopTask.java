/*
 * Holds a cancelled flag that requestStop sets, and DiscoverClient.stop calls requestStop.
 */
package com.lenovo.yidian.client.remote.conntek.discovery;

import java.util.TimerTask;

/**
 * 设备发现相关的定时任务
 * 
 * 
 */
class ScanStopTask extends TimerTask {

	private boolean cancelled;

	public void requestStop() {
		cancelled = true;
	}

	@Override
	public void run() {
	}
}
