/*
 * Listens on a UDP port for discovery packets and routes each valid one by its content. A datagram
 * must start with the LENOVO header, hold a JSON object that DiscoveryMessage accepts, and carry
 * an IP that passes isValidIp; anything else is logged and skipped. WAIT4U priority or
 * CONNECT_RESPONSE type from the expected TV notifies the state machine. ONLINE_ADVERTISEMEMT is
 * forwarded as a TV-online message, and RESPONSE is broadcast to remote callbacks as a found TV.
 * The loop runs until setStopped.
 */
package com.lenovo.yidian.client.remote.conntek.discovery;

import android.os.Message;
import android.os.RemoteException;

import com.lenovo.yidian.client.util.AppLogger;
import com.lenovo.yidian.client.remote.conntek.ConnTeckConstant;
import com.lenovo.yidian.client.remote.conntek.ConnTechService;
import com.lenovo.yidian.client.remote.conntek.ConnectStateMachine;
import com.lenovo.yidian.client.remote.conntek.IConnCallback;
import com.lenovo.yidian.client.remote.conntek.TvInfo;
import com.android.server.conntech.DMessage;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 负责接收设备发现消息的线程
 * 
 * 
 */
class ReceiveThread extends Thread {

	private int port;
	private DatagramSocket socket;
	/**
	 * Volatile because setStopped is called from a thread other than the receive loop.
	 */
	private volatile boolean stopped;
	final DiscoverClient discoverClient;
	private ConnectStateMachine stateMachine;

	public ReceiveThread(DiscoverClient discoverClient, int port,
			ConnectStateMachine st) {
		setName("DiscoverClient RecvThread");

		this.discoverClient = discoverClient;
		stateMachine = st;
		this.port = port;
		this.stopped = false;
		this.socket = null;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
		// Closing the socket makes a blocked receive throw, so the loop wakes, sees stopped and
		// exits.
		if (socket != null) {
			socket.close();
		}
	}

	@Override
	public void run() {

		DMessage.Dprintf("DiscoverClient", "SCAN RECEIVETHREAD RUN");
		int bufferSize = 1024;
		// One buffer is reused for every packet, and a datagram longer than 1024 bytes is
		// truncated to fit it.
		byte[] buffer = new byte[bufferSize];
		try {
			socket = new DatagramSocket(port);
			socket.setReuseAddress(true);
		} catch (IOException e) {
			AppLogger.error(this, "DiscoverClient RECVTHREAD RECVTHREAD CREATE SOCKET FAIL");
			DMessage.Eprintf("DiscoverClient", "RECVTHREAD CREATE SOCKET FAIL");
			return;
		}

		while (!stopped) {
			DatagramPacket dPacket = new DatagramPacket(buffer, bufferSize);
			try {
				socket.receive(dPacket);
			} catch (IOException e) {
				e.printStackTrace();
				DMessage.Eprintf("DiscoverClient", "SOCKET RECEIVE MESSAGE FAIL");
				continue;
			}
			
			String msgHead="LENOVO";
			String data=new String(dPacket.getData());
			// Six characters is the length of the LENOVO header that senders prepend to the JSON.
			if(data.substring(0,6).equals(msgHead)){
				data=data.substring(6, data.length());
			}
			else{
				DMessage.Eprintf("DiscoverClient", "UDP PACKET FORMMAT ERROR");
				continue;
			}
				
			JSONObject jsonObj = null;
			try {
				// nextValue reads just the first JSON value, so whatever follows the object in the
				// buffer is not parsed.
				Object obj = new JSONTokener(data).nextValue();
				if (obj instanceof JSONObject) {
					jsonObj = (JSONObject) obj;
				} else {
					DMessage.Eprintf("DiscoverClient", "TYPE CHANGE FAIL");
					continue;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DMessage.Eprintf("DiscoverClient", "TYPE CHANGE FAIL");
				continue;
			}
			DMessage.Dprintf("DiscoverClient", "RECEIVE A PACKET: " + jsonObj);
			DiscoveryMessage info = DiscoveryMessage
					.parseFromJson(jsonObj);
			if (info == null) {
				continue;
			}
			TvInfo device = info.toTvInfo();
			String type = info.getType();
			// version format check
			try {
				// The parsed number is discarded; a non-numeric version is only logged, and the
				// packet is still handled.
				Integer.parseInt(device.getVersion());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			String priority = device.getPriority();
			String deviceIp = device.getIp();

			if (!discoverClient.isValidIp(deviceIp)) {
				DMessage.Eprintf("DiscoverClient", "MESSAGE IP ILLEGAL");
				continue;
			}

			if (priority.equals("WAIT4U") || type.equals("CONNECT_RESPONSE")) {
				// Without an expected TV these packets are dropped. With one, only a packet from
				// the same IP replaces the expected TV info and posts MSG_Connect_TV_Found to the
				// state machine.
				if (discoverClient.stateMachine.getExpectedTvInfo()==null) {
					continue;
				} else {
					if (discoverClient.stateMachine.getExpectedTvInfo().getIp()
							.equals(device.getIp())) {
						discoverClient.stateMachine.setExpectedTvInfo(device);
						AppLogger.info(this, priority+discoverClient.stateMachine.getExpectedTvInfo().getId());
						
						Message message = discoverClient.stateMachine
								.obtainMessage();
						message.what = ConnTeckConstant.MSG_Connect_TV_Found;
						message.obj = device;
						message.sendToTarget();
					} else {
						continue;
					}
				}

			}
			else if(type.equals("ONLINE_ADVERTISEMEMT")){
				DMessage.Wprintf("DiscoverClient", "A new TV Online");
				Message message=new Message();
				message.what=ConnTeckConstant.MSG_TvOnline;
				message.obj=device;
				stateMachine.sendMessage(message);
				
			}

			else if (type.equals("RESPONSE")) {
				// RemoteCallbackList allows one broadcast at a time, and finishBroadcast must
				// follow each beginBroadcast. The lock on ConnTechService.class serializes this
				// with other code holding the same lock.
				synchronized (ConnTechService.class) {
					final int count = discoverClient.callbackList.beginBroadcast();

					for (int j = 0; j < count; j++) {
						IConnCallback callback = discoverClient.callbackList.getBroadcastItem(j);
						try {
							callback.onTvFound(device);
						} catch (RemoteException e) {
							// A failing callback is logged and skipped, so the remaining callbacks
							// still receive the device.
							DMessage.Eprintf("DiscoverClient","CALLBACK INTERFACE FAIL");
						}
					}

					discoverClient.callbackList.finishBroadcast();
				}

				DMessage.Dprintf("DiscoverClient", "Find A Device:IP "
						+ device.getIp() + "ID " + device.getId());
			}
		}
		// Reached only after stopped is set, which has normally closed the socket already.
		if (socket != null) {
			socket.close();
		}
	}
}
