/*
 * Sends one connect request over UDP to a TV's IP and arms a 1.5-second FoundTvTimeoutTask that
 * reports MSG_Connect_TV_Not_Found unless cancelled first. The request is a fixed prefix followed
 * by a DiscoveryMessage JSON naming the TV's id and this device's id; the socket is closed right
 * after sending, so no reply is read here.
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

class FoundTvThread extends Thread {

	TvInfo target;
	ConnectStateMachine handler;
	Timer timer;

	/**
	 * Set by cancelWorkers and read by the timeout task to hold back its report.
	 */
	boolean cancelled;

	private int port = 5001;

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}


	@Override
	public void run() {
		DMessage.Dprintf("StateMachineHandler","FoundTvThread Start Connecting TV: "
				+ target.getId());

		AppLogger.debug(this, ("FoundTvThread Start Connecting TV"
				+ target.getId()));

        String id=handler.deviceInfo.getDeviceId();
        

		String request = "LENOVO"
				+ new DiscoveryMessage("CONNECT_REQUEST",
						target.getId(), id, null,
						"NORMAL", null, null, null, null,null)
						.toJson();

		DatagramPacket request_datagram = new DatagramPacket(
				request.getBytes(), request.length());

		DatagramSocket request_socket = null;
		try {
			request_socket = new DatagramSocket();
			request_socket.setReuseAddress(true);
		} catch (IOException e) {
			DMessage.Eprintf("StateMachineHandler",
					"FoundTvThread Failed to create socket");
			e.printStackTrace();
			if (request_socket != null) {
				request_socket.close();
			}
			return;
		}

		FoundTvTimeoutTask task = new FoundTvTimeoutTask(this);
		timer = new Timer();

		// The timeout is armed before sending, so it still fires if the send fails; a failure to
		// create the socket returns before any timer exists.
		timer.schedule(task, 1500);

		try {

			request_datagram.setAddress(InetAddress
					.getByName(target.getIp()));

			request_datagram.setPort(port);
			request_socket.send(request_datagram);

			
		} catch (IOException e) {


			AppLogger.error(this,"FoundTvThread exception " + e.getMessage());
			e.printStackTrace();
		}

		DMessage.Dprintf("StateMachineHandler", "FoundTvThread: begin unicast ");
		
		if (request_socket != null) {
			request_socket.close();
		}

	}

	
}
