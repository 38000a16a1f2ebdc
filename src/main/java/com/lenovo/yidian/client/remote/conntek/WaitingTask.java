/*
 * Loops, sleeping ten seconds per pass, until the network reports connected while the task is not
 * stopped. It then makes the state machine enter the found-TV state for the expected TV, and the
 * loop ends.
 */
package com.lenovo.yidian.client.remote.conntek;

import com.lenovo.yidian.client.util.AppLogger;
import com.android.server.conntech.DMessage;

import java.util.TimerTask;

/**
 * 周期性等待的任务
 * 
 * 
 */
class WaitingTask extends TimerTask {
	
	private boolean stopped;
	private TvInfo tvInfo;
	final ConnectStateMachine stateMachine;

	public WaitingTask(ConnectStateMachine state,TvInfo tvinfo) {
		this.stateMachine=state;
		this.tvInfo = tvinfo;
		this.stopped = false;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	@Override
	public void run() {
		Thread.currentThread().setName("Handler WaitingTask");
		while (!stopped) {
			DMessage.Wprintf("StateMachineHandler", " WaitingTask run");
			AppLogger.info(this, "WaitingTask");

			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// A stop that arrives during the sleep is seen here, so the loop exits without
			// entering the found-TV state.
			if (!stateMachine.deviceInfo.isNetworkConnected() || stopped) {
				continue;
			} else {
				stateMachine.enterFoundTvStateNoId(stateMachine.expectedTvInfo);
				break;
			}
		}
	}
}
