/*
 * Drives one client link to a TV through the idle, found, connecting, connected, waiting and
 * reconnecting states, which the enter methods set and handleMessage dispatches on. A connect
 * request posted through postMessage leads to enterFoundTvState, which posts MSG_Connect_TV_Found
 * back to this handler; that starts a ConnectThread whose success or failure message moves the
 * machine to connected or to waiting. After an I/O error on the current link, the machine
 * reconnects with a ReconnectTask one second later. Workers and timer tasks report back only by
 * posting messages, and cancelWorkers flags the last ones created. Status changes go to remote
 * callbacks chosen by id from a shared table.
 */
package com.lenovo.yidian.client.remote.conntek;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.lenovo.yidian.client.util.AppLogger;
import com.android.server.conntech.DMessage;
import com.lenovo.yidian.client.remote.conntek.protocol.DeviceInfo;
import com.lenovo.yidian.client.remote.conntek.receiver.DataPackageReceiver;
import com.lenovo.yidian.client.remote.conntek.receiver.DataPackageSender;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;

// Handler-driven state machine for the connection to a TV
public class ConnectStateMachine extends Handler {

	/**
	 * Current state constant; handleMessage switches on it first, so the same message can start
	 * different transitions or only be logged depending on it.
	 */
	private int state;

	/**
	 * Read by FoundTvThread for this device's id in its connect request.
	 */
	DeviceInfo deviceInfo;

	/**
	 * TV the caller asked for: ConnectThread turns away a connected TV whose non-null id differs
	 * from it, and MSG_TvOnline ends waiting only for a TV with this id.
	 */
	TvInfo expectedTvInfo;

	/**
	 * Set on entering connected; MSG_Connect compares the new TV's id with it to tell a repeat
	 * request from a switch to another TV.
	 */
	private TvInfo connectedTvInfo;

	/**
	 * Shared singleton channels: they get the socket in attachChannels, run while connected, pause
	 * while reconnecting, and stop on idle, on waiting or on a switch to another TV.
	 */
	private DataPackageReceiver tcpChannel;
	private DataPackageSender sendChannel;

	/**
	 * Read by ConnectThread, which uses timeoutSeconds*1000-5000 as its connect timeout; the
	 * default 10 gives 5000 ms.
	 */
	int timeoutSeconds;

	/**
	 * Last worker of each kind, kept only so cancelWorkers can flag it; a new transition replaces
	 * the reference without waiting for the old worker to end.
	 */
	private FoundTvThread foundTvThread;
	private ConnectSendThread noIdThread;
	private ConnectThread connectThread;
	private ReconnectTask reconnectThread;

	private WaitingTask waitingThread;

	private Timer timer;

	private RemoteCallbackList<IConnCallback> callbacks;

	private Context context;

	private Socket socket;

	/**
	 * Maps callback ids to registered callback objects; notifyCallbacks matches broadcast items
	 * against these entries with equals.
	 */
	private Hashtable<Integer, IConnCallback> callbackTable;

	/**
	 * Ids of the callbacks to notify; setCallbackIds stores the caller's list itself, so later
	 * changes to that list are seen here.
	 */
	private ArrayList<Integer> callbackIds;

	/**
	 * Holds waiting notifications to one per attempt: set after the first, cleared by
	 * enterFoundTvState and by the TV-found transition.
	 */
	private boolean callbackSent = false;

	/**
	 * Uses Handler's no-argument constructor, so it must be built on a thread with a Looper, and
	 * that thread runs handleMessage; callbackIds starts empty, so notifications before
	 * setCallbackIds reach no one.
	 */
	public ConnectStateMachine(Context context) {
		state = ConnTeckConstant.State_Idle;

		tcpChannel = DataPackageReceiver.getInstance();
		sendChannel = DataPackageSender.getInstance();

		timeoutSeconds = 10;
		this.context = context;
		deviceInfo = new DeviceInfo(this.context);

		callbackIds = new ArrayList<Integer>();
	}

	/**
	 * Posts MSG_Connect_TV_Found to this handler instead of connecting here, so the attempt starts
	 * from handleMessage in the found state, after any messages already queued.
	 */
	private void enterFoundTvState(TvInfo foundTv) {

		AppLogger.debug(this, "enterFoundTVState");
		state = ConnTeckConstant.State_FoundTV;

		callbackSent = false;

		DMessage.Dprintf("StateMachineHandler", "----enterFoundTVState:" + state);

		Message msg = obtainMessage();
		msg.what = ConnTeckConstant.MSG_Connect_TV_Found;
		msg.obj = foundTv;
		msg.sendToTarget();
	}
	
	/**
	 * Sets the found state and starts a ConnectSendThread with 5001 instead of posting
	 * MSG_Connect_TV_Found; the thread is kept so cancelWorkers can mark it responded.
	 */
	final void enterFoundTvStateNoId(TvInfo foundTv) {

		AppLogger.debug(this, "enterFoundTVStateNoId");
		state = ConnTeckConstant.State_FoundTV;
		noIdThread = new ConnectSendThread(this,5001,foundTv);
		noIdThread.start();
	}

	/**
	 * The ConnectThread answers with MSG_Connect_Success or MSG_Connect_Fail, both handled in this
	 * state.
	 */
	private void enterConnectingState(TvInfo tv) {
		AppLogger.debug(this, "----enterConnectingState");
		state = ConnTeckConstant.State_Connecting;
		DMessage.Dprintf("StateMachineHandler", "enterConnectingState:" + state);
		connectThread = new ConnectThread(this, tv);
		connectThread.start();
	}

	private void enterConnectedState(TvInfo tv) {
		AppLogger.debug(this, "----enterConnectedState");
		connectedTvInfo = tv;
		

		// state still holds the previous state here, so the send buffer is cleared for a fresh
		// connect but kept when coming back from reconnecting.
		if (state != ConnTeckConstant.State_ReConnecting) {
			sendChannel.sendClearBuffer();
		}
		

		// the old link's failure flags go first, or the new heartbeat watcher reads them as lost
		tcpChannel.setSocketClosed(false);
		sendChannel.setSendFailed(false);
		// On the connect path, ConnectThread calls attachChannels before posting success, so the
		// channels already hold the new socket when started here.
		tcpChannel.start();
		sendChannel.start();
		
		try {
			// Blocks the handler thread for 30 ms; messages queued meanwhile are handled only
			// after state becomes Connected.
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		state = ConnTeckConstant.State_Connected;

		DMessage.Dprintf("StateMachineHandler", "enterConnectedState:" + state);

		// The status-0 callback is skipped only when both channels report paused.
		if (!tcpChannel.isPaused() || !sendChannel.isPaused()) {
			notifyCallbacks(callbackIds, tv, 0);
		}

	}

	/**
	 * Full teardown: stops both channels, closes the socket and flags every worker; from idle only
	 * a new MSG_Connect moves on.
	 */
	private void enterIdleState() {
		AppLogger.debug(this, "-----enterIdleState");

		state = ConnTeckConstant.State_Idle;
		DMessage.Dprintf("StateMachineHandler", "enterIdleState:" + state);

		tcpChannel.stop();

		sendChannel.stop();

		closeSocket();
		cancelWorkers();

	}

	/**
	 * Pauses the channels instead of stopping them as waiting and idle do; enterConnectedState
	 * later calls start on them again.
	 */
	private void enterReconnectingState(TvInfo tv) {
		AppLogger.debug(this, "-----enterReconnectingState");

		state = ConnTeckConstant.State_ReConnecting;
		DMessage.Dprintf("StateMachineHandler", "enterReconnectingState:" + state);

		tcpChannel.pause();
		sendChannel.pause();

		closeSocket();
		reconnectThread = new ReconnectTask(this, tv);

		Timer t = replaceTimer();
		// 延迟1秒执行一次
		t.schedule(reconnectThread, 1000);

	}

	private void enterWaitingState(TvInfo tv) {
		AppLogger.debug(this, "----enterWaitingState");
		state = ConnTeckConstant.State_Waiting;

		DMessage.Dprintf("StateMachineHandler", "enterWaitingState:" + state);

		// Repeated failures may re-enter waiting several times; only the first sends status 1
		// until enterFoundTvState clears the flag.
		if (!callbackSent) {
			notifyCallbacks(callbackIds, tv, 1);
			callbackSent = true;
		}

		tcpChannel.stop();
		sendChannel.stop();

		closeSocket();

		// WaitingTask runs once after a second on a fresh timer; cancelWorkers or a matching
		// MSG_TvOnline marks it stopped.
		waitingThread = new WaitingTask(this, tv);

		Timer t = replaceTimer();
		// 延迟1秒执行一次
		t.schedule(waitingThread, 1000);

	}

	/** The waiting and reconnecting states' Timer: each entry cancels the last one's, so no idle thread is left. */
	private Timer replaceTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		return timer;
	}

	public TvInfo getExpectedTvInfo() {
		return expectedTvInfo;
	}

	public void setTimeoutSeconds(int timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}

	/**
	 * Callable from worker threads: the message is queued and handled by handleMessage on the
	 * Handler's own thread, which is how every worker here reports back.
	 */
	public void postMessage(int what, Object obj) {
		Message msg = obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}

	public void setCallbacks(RemoteCallbackList<IConnCallback> callbacks) {
		this.callbacks = callbacks;
	}
	public void setExpectedTvInfo(TvInfo expectedTvInfo) {
		this.expectedTvInfo = expectedTvInfo;
	}
	/**
	 * Called by ConnectThread on success; closeSocket and the MSG_IOException check both read this
	 * reference.
	 */
	public void setSocket(Socket socket) {
		this.socket = socket;

	}
	/**
	 * Gives both channels the socket, the TV and this handler; ConnectThread calls it before
	 * posting MSG_Connect_Success, so the channels are wired before enterConnectedState starts
	 * them.
	 */
	public void attachChannels(Socket socket, TvInfo tvInfo) {
		tcpChannel.setSocket(socket);
		sendChannel.setSocket(socket);

		sendChannel.setTvInfo(tvInfo);
		tcpChannel.setTvInfo(tvInfo);
		sendChannel.setHandler(this);
		tcpChannel.setHandler(this);

	}

	public void setCallbackIds(ArrayList<Integer> callbackIds) {
		this.callbackIds = callbackIds;
	}

	public void setCallbackTable(Hashtable<Integer, IConnCallback> callbackTable) {
		this.callbackTable = callbackTable;
	}

	/**
	 * The reference is kept after closing, so a later call closes it again, which Socket ignores,
	 * and the MSG_IOException check can still read its remote address.
	 */
	public void closeSocket() {

		try {
			if (socket != null) {
				DMessage.Eprintf("StateMachineHandler", "Close Socket " + socket);
				socket.close();
			}
		} catch (IOException e) {
			DMessage.Eprintf("StateMachineHandler", "Close Socket Fail");
		}

	}

	public TvInfo getConnectedTvInfo() {
		return connectedTvInfo;
	}

	/**
	 * Only sets flags: workers are neither interrupted nor joined and see the flag only where they
	 * check it; noIdThread is marked responded rather than cancelled.
	 */
	public void cancelWorkers() {

		if (foundTvThread != null) {
			foundTvThread.setCancelled(true);
		}
		
		if (noIdThread != null) {
			noIdThread.setResponded(true);
		}

		if (waitingThread != null) {
			waitingThread.setStopped(true);
		}

		if (connectThread != null) {
			connectThread.setCancelled(true);
		}

		if (reconnectThread != null) {
			reconnectThread.setStopped(true);
		}
	}

	public int getState() {
		return state;
	}

	/**
	 * For each id in order, runs one full broadcast and calls onTvStatusChanged on every item
	 * equal to that id's table entry; an id with no entry matches nothing, and a duplicate id is
	 * notified twice. Example: ids [3, 7] give two broadcasts, one per id.
	 */
	private void notifyCallbacks(ArrayList<Integer> callbackIdList,
			TvInfo tvInfo, int status) {

		AppLogger.debug(this, "onCallbackMethod" + status);

		for (int callbackId : callbackIdList) {
			AppLogger.debug(this, "onCallbackMethod callbackid = " + callbackId);
			// RemoteCallbackList allows only one broadcast at a time, so beginBroadcast and
			// finishBroadcast stay paired under this class lock, shared with any other code taking
			// it.
			synchronized (ConnTechService.class) {
				final int n = callbacks.beginBroadcast();

				for (int i = 0; i < n; i++) {
					IConnCallback callback = callbacks.getBroadcastItem(i);

					if (callback
							.equals(callbackTable.get(Integer.valueOf(callbackId)))) {
						DMessage.Dprintf("StateMachineHandler",
								"callback find though callbackid:" + callbackId);
						AppLogger.debug(this, "callback find though callbackid = "
								+ callbackId);
						try {

							callback.onTvStatusChanged(tvInfo, status);

							DMessage.Eprintf("StateMachineHandler",
									"Callback onConnectionStatusChanged "
											+ status + tvInfo.getName());

						} catch (RemoteException e) {
							e.printStackTrace();
							AppLogger.debug(this, "Callback onConnectSucceed Fail");

							DMessage.Eprintf("StateMachineHandler",
									"Callback onConnectSucceed Fail");
							// A RemoteException ends the scan for this id only; finishBroadcast
							// still runs and later ids are still tried.
							break;
						}

					}

				}

				callbacks.finishBroadcast();

			}
		}

	}

	@Override
	public void handleMessage(Message msg) {

		// Dispatch is on state first, then on msg.what; any pair not listed is only logged, so a
		// late report from a flagged worker in a state that no longer expects it changes nothing.
		switch (state) {
		case ConnTeckConstant.State_FoundTV:
			switch (msg.what) {
			// Posted by FoundTvTimeoutTask when the TV did not answer in time; the machine moves
			// on to waiting.
			case ConnTeckConstant.MSG_Connect_TV_Not_Found:
				AppLogger.debug(this,
						" ConnTeckConstant.State_FoundTV +  ConnTeckConstant.MSG_Connect_TV_Not_Found  ");

				DMessage.Dprintf(
						"StateMachineHandler",

						" ConnTeckConstant.State_FoundTV +  ConnTeckConstant.MSG_Connect_TV_Not_Found  ");

				cancelWorkers();

				enterWaitingState((TvInfo) msg.obj);
				break;

			// Posted by enterFoundTvState itself; this is where the connect attempt actually
			// begins.
			case ConnTeckConstant.MSG_Connect_TV_Found:
				AppLogger.debug(this,
						" ConnTeckConstant.State_FoundTV +  ConnTeckConstant.MSG_Connect_TV_Found  ");

				DMessage.Dprintf(
						"StateMachineHandler",

						" ConnTeckConstant.State_FoundTV +  ConnTeckConstant.MSG_Connect_TV_Found  ");

				cancelWorkers();

				callbackSent = false;

				enterConnectingState((TvInfo) msg.obj);
				break;

			// In the found, waiting, connecting and reconnecting states, as in idle, a new
			// MSG_Connect flags the workers and restarts from the found state with the new TV.
			case ConnTeckConstant.MSG_Connect:
				AppLogger.debug(this,
						" ConnTeckConstant.State_FoundTV +  ConnTeckConstant.MSG_Connect ");

				DMessage.Dprintf(
						"StateMachineHandler",

						" ConnTeckConstant.State_FoundTV +  ConnTeckConstant.MSG_Connect ");
				cancelWorkers();

				enterFoundTvState((TvInfo) msg.obj);

				break;
			case ConnTeckConstant.MSG_Disconnect:
				AppLogger.debug(this,
						" ConnTeckConstant.State_FoundTV +  ConnTeckConstant.MSG_Disconnect  ");

				DMessage.Dprintf(
						"StateMachineHandler",

						" ConnTeckConstant.State_FoundTV +  ConnTeckConstant.MSG_Disconnect  ");

				enterIdleState();
				break;
			default:
				DMessage.Wprintf("StateMachineHandler",
						" ConnTeckConstant.State_FoundTV +  default: "
								+ msg.what);

				break;
			}
			break;
		case ConnTeckConstant.State_Idle:
			switch (msg.what) {
			case ConnTeckConstant.MSG_Connect:
				AppLogger.debug(this,
						" ConnTeckConstant.State_idle +  ConnTeckConstant.MSG_Connect  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_idle +  ConnTeckConstant.MSG_Connect  ");

				cancelWorkers();

				enterFoundTvState((TvInfo) msg.obj);

				break;
			default:
				DMessage.Wprintf("StateMachineHandler",
						" ConnTeckConstant.State_idle +  default: " + msg.what);
				break;
			}
			break;
		case ConnTeckConstant.State_Waiting:
			switch (msg.what) {
			case ConnTeckConstant.MSG_Connect:
				AppLogger.debug(this,
						" ConnTeckConstant.State_Waiting +  ConnTeckConstant.MSG_Connect  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_Waiting +  ConnTeckConstant.MSG_Connect  ");
				if (waitingThread != null) {
					waitingThread.setStopped(true);
				}

				cancelWorkers();

				enterFoundTvState((TvInfo) msg.obj);

				break;

			case ConnTeckConstant.MSG_Disconnect:
				AppLogger.debug(this,
						" ConnTeckConstant.State_Waiting +  ConnTeckConstant.MSG_Disconnect  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_Waiting +  ConnTeckConstant.MSG_Disconnect  ");
				enterIdleState();
				break;

			case ConnTeckConstant.MSG_TvOnline: {
				AppLogger.debug(this,
						" ConnTeckConstant.State_Waiting +  ConnTeckConstant.MSG_TvOnline  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_Waiting +  ConnTeckConstant.MSG_TvOnline  ");

				// Only the TV the caller asked for ends the wait; an online report from another
				// TV, or any report while expectedTvInfo is null, is ignored.
				if (expectedTvInfo != null) {
					TvInfo msgTvInfo = (TvInfo) msg.obj;
					DMessage.Dprintf("StateMachineHandler", "msgTvInfo.getId()"
							+ msgTvInfo.getId());
					DMessage.Dprintf("StateMachineHandler",
							"mExpectedTvInfo.getId()" + expectedTvInfo.getId());
					if (msgTvInfo.getId().equals(expectedTvInfo.getId())) {

						if (waitingThread != null) {
							waitingThread.setStopped(true);
						}

						enterFoundTvState((TvInfo) msg.obj);
					}
				}
				break;
			}
			default:
				DMessage.Wprintf("StateMachineHandler",
						" ConnTeckConstant.State_Waiting +  default: "
								+ msg.what);
				break;
			}
			break;
		case ConnTeckConstant.State_Connecting:

			switch (msg.what) {
			case ConnTeckConstant.MSG_Connect_Success:
				AppLogger.debug(this,
						" ConnTeckConstant.State_Connecting +  ConnTeckConstant.MSG_Connect_Success  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_Connecting +  ConnTeckConstant.MSG_Connect_Success  ");

				enterConnectedState((TvInfo) msg.obj);

				break;
			case ConnTeckConstant.MSG_Disconnect:
				AppLogger.debug(this,
						" ConnTeckConstant.State_Connecting +  ConnTeckConstant.MSG_Disconnect  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_Connecting +  ConnTeckConstant.MSG_Disconnect  ");
				enterIdleState();

				break;
			case ConnTeckConstant.MSG_Connect_Fail:
				AppLogger.debug(this,
						" ConnTeckConstant.State_Connecting +  ConnTeckConstant.MSG_Connect_Fail  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_Connecting +  ConnTeckConstant.MSG_Connect_Fail  ");

				// A failed attempt goes to waiting, not idle, so WaitingTask and MSG_TvOnline can
				// lead to another try.
				enterWaitingState((TvInfo) msg.obj);

				break;
			case ConnTeckConstant.MSG_Connect:

				AppLogger.debug(this,
						" ConnTeckConstant.State_Connecting +  ConnTeckConstant.MSG_Connect ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_Connecting +  ConnTeckConstant.MSG_Connect ");

				cancelWorkers();

				enterFoundTvState((TvInfo) msg.obj);

				break;

			default:
				DMessage.Wprintf("StateMachineHandler",
						" ConnTeckConstant.State_Connecting +  default:  "
								+ msg.what);
				break;

			}
			break;
		case ConnTeckConstant.State_Connected:
			switch (msg.what) {
			case ConnTeckConstant.MSG_Connect: {

				AppLogger.debug(this,
						" ConnTeckConstant.State_Connected +  ConnTeckConstant.MSG_Connect  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_Connected +  ConnTeckConstant.MSG_Connect  ");

				TvInfo msgTvInfo = (TvInfo) msg.obj;
				AppLogger.debug(this, "msgTvInfo.getId() = " + msgTvInfo.getId()
						+ "mCurrentTvInfo.getId()" + connectedTvInfo.getId());

				// A repeat request for the connected TV only re-sends status 0 and returns,
				// leaving the link up; a null id or a different id counts as a switch.
				if (msgTvInfo.getId() != null && msgTvInfo.getId().equals(connectedTvInfo.getId())) {

					DMessage.Wprintf("StateMachineHandler",
							"connect to the same tv");

					notifyCallbacks(callbackIds, connectedTvInfo,
							0);
					return;
				} else {
					DMessage.Wprintf("StateMachineHandler",
							"connect to the other tv");
				}

				// Tears down the old link and reports status 6 for the old TV before starting over
				// with the new one.
				tcpChannel.stop();
				sendChannel.stop();
				closeSocket();
				cancelWorkers();

				notifyCallbacks(callbackIds, connectedTvInfo,

				6);

				enterFoundTvState((TvInfo) msg.obj);
				break;
			}
			case ConnTeckConstant.MSG_IOException: {
				AppLogger.debug(this,
						" ConnTeckConstant.State_Connected +  ConnTeckConstant.MSG_IOException  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_Connected +  ConnTeckConstant.MSG_IOException  "
								+ state);

				TvInfo shutDownTV = (TvInfo) msg.obj;
				String oldIp = "/" + shutDownTV.getIp();
				InetAddress address = socket.getInetAddress();
				DMessage.Eprintf("StateMachineHandler", " oldIp" + oldIp);
				DMessage.Eprintf("StateMachineHandler", " newIp"
						+ address.toString()
						+ !oldIp.equals(address.toString()));
				if (oldIp != null && oldIp.equals(address.toString())) {

					notifyCallbacks(callbackIds, shutDownTV,
							6);

					enterReconnectingState((TvInfo) msg.obj);
				}

				break;
			}
			case ConnTeckConstant.MSG_Disconnect: {
				AppLogger.debug(this,
						" ConnTeckConstant.State_Connected +  ConnTeckConstant.MSG_Disconnect  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_Connected +  ConnTeckConstant.MSG_Disconnect  ");

				enterIdleState();
				break;
			}

			default:
				DMessage.Wprintf("StateMachineHandler",
						" ConnTeckConstant.State_Connected +  default: "
								+ msg.what);
				break;
			}
			break;
		case ConnTeckConstant.State_ReConnecting:
			switch (msg.what) {
			// The ReconnectTask outcome is handled like a first connect: success leads to
			// connected, failure to waiting.
			case ConnTeckConstant.MSG_Connect_Success:
				AppLogger.debug(this,
						" ConnTeckConstant.State_ReConnecting +  ConnTeckConstant.MSG_Connect_Success  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_ReConnecting +  ConnTeckConstant.MSG_Connect_Success  ");

				enterConnectedState((TvInfo) msg.obj);
				break;
			case ConnTeckConstant.MSG_Disconnect:
				AppLogger.debug(this,
						" ConnTeckConstant.State_ReConnecting +  ConnTeckConstant.MSG_Disconnect  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_ReConnecting +  ConnTeckConstant.MSG_Disconnect  ");

				enterIdleState();
				break;
			case ConnTeckConstant.MSG_Connect_Fail:

				AppLogger.debug(this,
						" ConnTeckConstant.State_ReConnecting +  ConnTeckConstant.MSG_Connect_Fail  ");

				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_ReConnecting +  ConnTeckConstant.MSG_Connect_Fail  ");

				enterWaitingState((TvInfo) msg.obj);

				break;

			case ConnTeckConstant.MSG_Connect: {

				AppLogger.debug(this,
						" ConnTeckConstant.State_ReConnecting +  ConnTeckConstant.MSG_Connect  ");
				DMessage.Dprintf("StateMachineHandler",
						" ConnTeckConstant.State_ReConnecting +  ConnTeckConstant.MSG_Connect  ");

				if (reconnectThread != null) {
					reconnectThread.setStopped(true);
				}
				cancelWorkers();

				enterFoundTvState((TvInfo) msg.obj);

				break;
			}

			default:
				DMessage.Wprintf("StateMachineHandler",
						" ConnTeckConstant.State_ReConnecting +  default: "
								+ msg.what);
				break;

			}

			break;
		default:
			// Unknown state values are logged and the message dropped.
			DMessage.Wprintf("StateMachineHandler", " Handler +  State: " + state);
			break;
		}

	}

}
