/*
 * Tries one TCP connection to a known TV at its IP on port 30001, waiting up to three seconds. On
 * success, if the task is not stopped and the TV id is null or matches the state machine's
 * expected TV, it hands the socket over through attachChannels and setSocket and posts
 * MSG_Connect_Success. Otherwise the socket is closed and, under the same stop and id checks,
 * MSG_Connect_Fail is posted. A result for a different TV id is only logged.
 */
package com.lenovo.yidian.client.remote.conntek;

import com.lenovo.yidian.client.util.AppLogger;
import com.android.server.conntech.DMessage;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.TimerTask;

/**
 * 重连任务
 * 
 * 
 */
class ReconnectTask extends TimerTask {
	
	/**
	 * Checked after the connect attempt, so setting it during the three-second connect suppresses
	 * both the success and the failure message.
	 */
	private boolean stopped;
	private Socket socket;
	private TvInfo tvInfo;
	final ConnectStateMachine stateMachine;

	public ReconnectTask(ConnectStateMachine state,TvInfo tvinfo) {
		stateMachine=state;
		this.tvInfo = tvinfo;
		this.stopped = false;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	@Override
	public void run() {
		Thread.currentThread().setName("Handler ReconnectingTask");

		//利用Tv机的IP地址重连
		try {
			socket = new Socket();
			SocketAddress socketAddress = new InetSocketAddress(tvInfo.getIp(), 30001);
			socket.connect(socketAddress, 3000);
			DMessage.Dprintf("StateMachineHandler", " Reconnect Success");
			if (!stopped) {
				
				if(tvInfo.getId()==null||tvInfo.getId().equals(stateMachine.expectedTvInfo.getId())){
					stateMachine.attachChannels(socket,tvInfo);
					stateMachine.setSocket(socket);
					stateMachine.postMessage(ConnTeckConstant.MSG_Connect_Success,tvInfo);
					// Returning skips the close and the failure path; the state machine now holds
					// the open socket.
					return;
				}
				else{
					DMessage.Wprintf("StateMachineHandler", " connect to expected Tv fail,mybe from last connecting ");
					AppLogger.info(this, "connect to expected Tv fail,mybe from last connecting ="+tvInfo.getId()+"-------"+stateMachine.expectedTvInfo.getId());
					
				}
			}
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
			AppLogger.info(this,"Reconnect connect exception = "+e.getMessage());
		}
		
		AppLogger.info(this,"Reconnect connect exception");
		DMessage.Eprintf("StateMachineHandler", " Reconnect Fail ");
		if (!stopped) {
			if (!stopped) {
				
			if(tvInfo.getId()==null||tvInfo.getId().equals(stateMachine.expectedTvInfo.getId())){
				stateMachine.postMessage(ConnTeckConstant.MSG_Connect_Fail,tvInfo);
			}
				else{
					DMessage.Wprintf("StateMachineHandler", " connect to expected Tv fail,mybe from last connecting ");					
				}
		    }
		}
	}
}
