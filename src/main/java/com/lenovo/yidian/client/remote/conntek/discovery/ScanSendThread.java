/*
 * Sends one discovery REQUEST as a UDP broadcast and then ends. It counts itself in the client's
 * scanCount and builds the message from the local IP with version 1.0, behind the LENOVO header.
 * It sends the message to the broadcast address from the client's DeviceInfo on the given port;
 * replies are handled by ReceiveThread, not here.
 */
package com.lenovo.yidian.client.remote.conntek.discovery;

import com.android.server.conntech.DMessage;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * 负责发送设备发现广播的线程
 * 
 * 
 */
class ScanSendThread extends Thread {

	final DiscoverClient discoverClient;
	private int port;
	private int timeout;
	

	public ScanSendThread(DiscoverClient discoverClient, int port, int timeout) {
		setName("DiscoverClient SendThread");

		this.discoverClient = discoverClient;
		this.port = port;
		this.timeout = timeout;
	}

	@Override
	public void run() {

		// The count is only increased here; this thread does not decrease it when it ends.
		discoverClient.scanCount.addAndGet(1);
		DatagramSocket socket = null;
	
		DMessage.Dprintf("DiscoverClient", "mScanDevicesCount + 1");
		final String myIp = discoverClient.addressHelper.getLocalIp();	
		DiscoveryMessage message = new DiscoveryMessage("REQUEST", null,
				myIp, null, "NORMAL", null, "1.0",null,null,null);
	
		int pos = myIp.lastIndexOf(".");
		String subIp = myIp.substring(0, pos + 1);
				
		String msgHead = "LENOVO";
		String szData = msgHead + message.toJson();
		
		DatagramPacket datagramPacket = new DatagramPacket(
				szData.getBytes(), szData.length());
	
		try {
			socket = new DatagramSocket();
			socket.setReuseAddress(true);
		} catch (IOException e) {
			DMessage.Eprintf("DiscoverClient", "SendThread Failed to create socket");
			e.printStackTrace();
			if (socket != null) {
				socket.close();
			}
			return;
		}

		try {
			socket.setSoTimeout(timeout);
		} catch (SocketException e) {
			e.printStackTrace();
			socket.close();
			return;
		}
		try { 
			datagramPacket.setAddress(discoverClient.addressHelper.getBroadcastAddress());
			datagramPacket.setPort(port);
			socket.send(datagramPacket);
		} catch (IOException e) {
			// A send failure is only logged, and the socket is still closed below.
			e.printStackTrace();
		}
		socket.close();
		DMessage.Wprintf("DiscoverClient", "Sacn SendThread Terminate");
	}
}
