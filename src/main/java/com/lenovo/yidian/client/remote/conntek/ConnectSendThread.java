/*
 * Sends one UDP connect request to a single TV and arms a two-second timeout. run builds a
 * CONNECT_REQUEST message from the local IP and the TV's IP, and prefixes it with the LENOVO
 * header. It schedules a ConnectTimeoutTask, sends one datagram to the given port and closes the
 * socket. Unless setResponded(true) is called before the timer fires, the TV is reported as not
 * found.
 */
package com.lenovo.yidian.client.remote.conntek;

import com.lenovo.yidian.client.util.AppLogger;
import com.lenovo.yidian.client.remote.conntek.discovery.DiscoveryMessage;
import com.android.server.conntech.DMessage;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Timer;

/**
 * UDP发送连接请求
 * 
 * 
 */
class ConnectSendThread extends Thread {
	
	private int port;
	TvInfo tvInfo;
	/**
	 * Read by ConnectTimeoutTask on the timer thread; if it is still false when that task runs,
	 * the not-found message is posted.
	 */
	boolean responded;
	final ConnectStateMachine stateMachine;
	/**
	 * Created in run and cancelled by ConnectTimeoutTask after its single run, so the timer thread
	 * ends once the timeout is handled.
	 */
	Timer timer;

	public ConnectSendThread(ConnectStateMachine state,int port, TvInfo tvinfo) {
		stateMachine=state;
		setName("SendConnectMsgThread");
		this.port = port;
		this.tvInfo = tvinfo;
		this.responded = false;
	}

	public void setResponded(boolean responded) {
		this.responded = responded;
	}

	@Override
	public void run() {

		final String myIp = stateMachine.deviceInfo.getLocalIp();		
		DiscoveryMessage message = new DiscoveryMessage("CONNECT_REQUEST",null, myIp,
				tvInfo.getIp(), "NORMAL",null,null,null,null,null);
		
		String msgHead="LENOVO";
		String szData = msgHead+message.toJson();
		AppLogger.info(this,"---szData "+szData);
		DatagramPacket datagramPacket = new DatagramPacket(szData.getBytes(),
				szData.length());	
		timer=new Timer();
		ConnectTimeoutTask task=new ConnectTimeoutTask(this);
		// The timer is armed before the socket is created, so a socket failure below still leads
		// to the not-found report unless responded is set.
		timer.schedule(task, 2000);
		
		DatagramSocket s = null;
		try {			
			s = new DatagramSocket();
			s.setReuseAddress(true);
		} catch (IOException e) {
			DMessage.Eprintf("StateMachineHandler", "UserInputConnectThread create socket fail");
			e.printStackTrace();
			return;
		}	
		datagramPacket.setPort(port);
		try {
			datagramPacket.setAddress(InetAddress.getByName(tvInfo.getIp()));
			s.send(datagramPacket);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(s!=null)
			s.close();

		DMessage.Dprintf("StateMachineHandler","UserInputConnectThread Send A Connect Message");

	}
}
