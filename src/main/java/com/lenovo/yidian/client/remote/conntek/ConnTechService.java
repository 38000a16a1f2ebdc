/*
 * Runs in the service process. onCreate builds the shared callback tables and starts the state
 * machine on its own thread, then starts discovery. ServiceBinder turns binder calls into
 * state-machine messages, discovery scans and packet sends. The static fields are shared with the
 * state machine and the discovery client, and the binder changes them under the ConnTechService
 * class lock.
 */
package com.lenovo.yidian.client.remote.conntek;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import com.android.server.conntech.DMessage;
import com.lenovo.yidian.client.remote.conntek.discovery.DiscoverClient;
import com.lenovo.yidian.client.remote.conntek.protocol.PacketUtil;
import com.lenovo.yidian.client.remote.conntek.receiver.DataPackageSender;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * The link to a TV: discovery, the connection state machine and the packet sender, bound by
 * ConnTechApi. Callback ids go in the top byte of each seqId, so they stay above 10 and below 128.
 */
public class ConnTechService extends Service {

	static RemoteCallbackList<IConnCallback> callbacks;
	static Hashtable<Integer, IConnCallback> callbackMap;
	static ArrayList<Integer> callbackIds;
	static ConnectStateMachine stateMachine;

	private HandlerThread machineThread;
	private DiscoverClient discoverClient;
	/**
	 * The last id handed out; the first registration gets 11.
	 */
	private int lastId = 10;

	@Override
	public void onCreate() {
		super.onCreate();
		callbacks = new RemoteCallbackList<IConnCallback>();
		callbackMap = new Hashtable<Integer, IConnCallback>();
		callbackIds = new ArrayList<Integer>();
		machineThread = new HandlerThread("ConnectStateMachine");
		machineThread.start();
		// the state machine is a Handler of the thread that creates it
		final CountDownLatch created = new CountDownLatch(1);
		new Handler(machineThread.getLooper()).post(new Runnable() {
			@Override
			public void run() {
				stateMachine = new ConnectStateMachine(ConnTechService.this);
				created.countDown();
			}
		});
		try {
			created.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		stateMachine.setCallbacks(callbacks);
		stateMachine.setCallbackTable(callbackMap);
		stateMachine.setCallbackIds(callbackIds);
		discoverClient = new DiscoverClient(this);
		discoverClient.setCallbackList(callbacks);
		discoverClient.setDeviceCallbacks(callbackMap);
		// Receiving starts only after the machine and the discovery client hold all three tables.
		discoverClient.startReceiving(stateMachine);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder();
	}

	@Override
	public void onDestroy() {
		discoverClient.stop();
		stateMachine.postMessage(ConnTeckConstant.MSG_Disconnect, null);
		// quit() drops what is still queued, so it runs after the disconnect
		stateMachine.post(new Runnable() {
			@Override
			public void run() {
				machineThread.quit();
			}
		});
		callbacks.kill();
		super.onDestroy();
	}

	private class ServiceBinder extends ConnServiceStub {

		@Override
		public int registerCallback(int prevId, IConnCallback cb) {
			synchronized (ConnTechService.class) {
				int id = prevId;
				// A known prevId keeps its id and swaps in the new binder; any other value gets a
				// fresh id. Ids run from 11 to 127 and wrap, skipping ids still in use: after 127
				// comes 11, or 12 if 11 is taken.
				if (!callbackIds.contains(prevId)) {
					do {
						lastId = lastId >= 127 ? 11 : lastId + 1;
					} while (callbackIds.contains(lastId));
					id = lastId;
					callbackIds.add(id);
				} else {
					callbacks.unregister(callbackMap.get(id));
				}
				callbacks.register(cb);
				callbackMap.put(id, cb);
				DMessage.Dprintf("ConnTechService", "registerCallback id " + id);
				return id;
			}
		}

		@Override
		public boolean unregisterCallback(int callbackId) {
			synchronized (ConnTechService.class) {
				IConnCallback cb = callbackMap.remove(callbackId);
				callbackIds.remove(Integer.valueOf(callbackId));
				// An unknown id returns false; the id is dropped from the list either way.
				return cb != null && callbacks.unregister(cb);
			}
		}

		@Override
		public void scanTv(int callbackId, int timeoutSeconds) {
			// Seconds become milliseconds for the scan; for example, 10 gives 10000.
			discoverClient.startScan(0, timeoutSeconds * 1000);
		}

		@Override
		public void connectTv(int callbackId, String tvId, String tvIp, int timeoutSeconds) {
			TvInfo tv = new TvInfo("NORMAL", tvIp, "30001", tvId, null, null, null, null, null);
			// The expected TV and the timeout are set before the connect message is posted, so the
			// machine reads them when it handles that message on its own thread.
			stateMachine.setExpectedTvInfo(tv);
			stateMachine.setTimeoutSeconds(timeoutSeconds);
			stateMachine.postMessage(ConnTeckConstant.MSG_Connect, tv);
		}

		@Override
		public boolean sendPacket(int seqId, int moduleId, int actionId, byte ctrlFlag, int priority, byte[] data,
				int length) {
			byte[] packet = PacketUtil.buildPacket(seqId, priority, moduleId, actionId, ctrlFlag, data, length);
			// The seqId and priority go both into the built packet and to the sender.
			DataPackageSender.getInstance().sendDataPackage(packet, seqId, priority);
			return true;
		}

		@Override
		public boolean isRunning() {
			return true;
		}

		@Override
		public boolean isConnected() {
			// isConnected and getStatus read the machine's state on the binder thread without
			// posting a message, so they give a snapshot.
			return stateMachine.getState() == ConnTeckConstant.State_Connected;
		}

		@Override
		public void disconnect() {
			stateMachine.postMessage(ConnTeckConstant.MSG_Disconnect, null);
		}

		@Override
		public int getStatus() {
			return stateMachine.getState();
		}
	}
}
