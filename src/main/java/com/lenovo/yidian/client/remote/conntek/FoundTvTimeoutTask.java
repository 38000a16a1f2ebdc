/*
 * Runs once 1.5 s after FoundTvThread arms it: unless that thread is cancelled, it posts
 * MSG_Connect_TV_Not_Found with the target, then cancels the thread's timer either way.
 */
package com.lenovo.yidian.client.remote.conntek;

import com.lenovo.yidian.client.util.AppLogger;
import com.android.server.conntech.DMessage;

import java.util.TimerTask;

class FoundTvTimeoutTask extends TimerTask {

	final FoundTvThread owner;

	FoundTvTimeoutTask(FoundTvThread foundTvThread) {
		this.owner = foundTvThread;
	}

	@Override
	public void run() {

		if (!owner.cancelled) {
			AppLogger.debug(this, "FoundTvThread Connecting TIME OUT!!!");
			
			DMessage.Eprintf("StateMachineHandler", "FoundTvThread Connecting TIME OUT!!!");
			

			owner.handler.postMessage(
					 ConnTeckConstant.MSG_Connect_TV_Not_Found,
							owner.target);

		}
		owner.timer.cancel();

	}

}
