/*
 * Runs once, two seconds after a connect request is sent, and posts MSG_Connect_TV_Not_Found with
 * the TV info to the sender's state machine unless the sender was marked as responded.
 */
package com.lenovo.yidian.client.remote.conntek;

import com.lenovo.yidian.client.util.AppLogger;
import com.android.server.conntech.DMessage;

import java.util.TimerTask;

/**
 * 连接电视的超时任务
 * 
 * 
 */
class ConnectTimeoutTask extends TimerTask {
	
	final ConnectSendThread sender;

	ConnectTimeoutTask(ConnectSendThread connectSendThread) {
		this.sender = connectSendThread;
	}

	@Override
	public void run() {
		if (!sender.responded) {
			DMessage.Eprintf("StateMachineHandler", "UserInputConnectThread Connecting Found TV TIME OUT!!!");
			AppLogger.info(this, "UserInputConnectThread Connecting Found TV TIME OUT!!!");
			sender.stateMachine.postMessage(ConnTeckConstant.MSG_Connect_TV_Not_Found, sender.tvInfo);
		}		
		// Cancelled whether or not a reply came, so the sender's timer thread ends after this one
		// run.
		sender.timer.cancel();
	}

}
