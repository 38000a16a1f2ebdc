/*
 * Client facade for a bound ConnTech service: it binds to the service, turns public calls such as
 * key events, app launches and VOD requests into ConnTechCommand packets, and tracks replies and
 * timeouts. Commands go through sendCommand, which stamps a sequence id made from callbackId and a
 * counter, registers any callback in the shared CallbackRegistry and writes the bytes over the
 * service interface. Service events arrive through ConnTechCallback and are handled on
 * callbackHandler, while bind events go through apiHandler on the main looper. Scan and connect
 * requests keep their own callback fields, guarded by scanLock and connectLock and expired by
 * delayed runnables. A Session carries IME commands, and a WifiMonitor disconnects that session
 * when Wi-Fi is lost.
 */
package com.lenovo.yidian.client.remote.api;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import com.android.server.conntech.AppHandleCommand;
import com.android.server.conntech.CommonRequestCmd;
import com.android.server.conntech.ConnTechCommand;
import com.android.server.conntech.DMessage;
import com.android.server.conntech.ImeCommand;
import com.android.server.conntech.KeyEventCommand;
import com.android.server.conntech.TvStateRequestCmd;
import com.android.server.conntech.VodMetaData;
import com.android.server.conntech.VodRequestCmd;
import com.lenovo.yidian.client.util.AppLogger;
import com.lenovo.yidian.client.remote.api.net.CommandReceiver;
import com.lenovo.yidian.client.remote.api.net.ConnectState;
import com.lenovo.yidian.client.remote.api.net.WifiConnectivityListener;
import com.lenovo.yidian.client.remote.api.net.WifiMonitor;
import com.lenovo.yidian.client.remote.api.session.CallbackRegistry;
import com.lenovo.yidian.client.remote.api.session.ImeConnectionListener;
import com.lenovo.yidian.client.remote.api.session.Session;
import com.lenovo.yidian.client.remote.conntek.ConnTechService;
import com.lenovo.yidian.client.remote.conntek.IConnCallback;
import com.lenovo.yidian.client.remote.conntek.IConnService;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.conn.util.InetAddressUtils;

public class ConnTechApi implements ImeCommandSink, CommandReceiver,
		WifiConnectivityListener, ImeConnectionListener {

	/**
	 * Last sequence id made by combineSeqId. It is overwritten by each command that passes both
	 * the service check and the TV check.
	 */
	private int seqId = 0;
	/**
	 * Id the service returned from registerCallback, -1 until ApiHandler stores it. It fills the
	 * top byte of every sequence id and is passed to scanTv, connectTv and unregisterCallback.
	 */
	int callbackId = -1;
	/**
	 * Grows by one per sent command; only its low 24 bits reach the sequence id.
	 */
	private int seqCounter = 0;

	/**
	 * sendCommand and handleImeCommand refuse to send while this is false; disconnectTv clears it.
	 */
	boolean tvConnected = false;

	/**
	 * Null until onServiceConnected and null again after onServiceDisconnected. Each method that
	 * calls the service checks it first.
	 */
	IConnService connTechService = null;

	private static String serviceName = "com.lenovo.pleiades.conntek.pad";

	private Context context;

	CallbackRegistry callbackManager = null;
	CallbackProcessor callbackDispatcher = null;
	private HandlerThread callbackThread = null;

	CallbackHandler callbackHandler = null;
	private CommandManager notificationHandler = null;

	String connectedTvName = "";
	TvStateListener notifyCallback = null;

	private EditorInfo editorInfo = null;
	private ExtractedText extractedText = null;

	private MagicEditText inputHandler = null;
	private Session imeConnection;
	private WifiMonitor wifiMonitor = null;
	ApiHandler apiHandler = null;

	/**
	 * Runs CallbackScanTask every second from startCallbackTimer and is cancelled in destroy.
	 */
	private Timer callbackScanTimer = new Timer();
	private TimerTask callbackScanTask = new CallbackScanTask(this);
	private ServiceConnection serviceConnection = new ConnTechServiceConnection(
			this);
	private int reserved1 = 0;
	private int reserved2 = 0;

	/**
	 * Binder callback handed to the service at registration. It forwards each event to
	 * callbackHandler.
	 */
	IConnCallback conntechCallback = new ConnTechCallback(this);

	private Runnable scanTvTimeoutRunnable = new ScanTvTimeoutTask(this);

	Runnable connectTvTimeoutRunnable = new ConnectTvTimeoutTask(this);

	/**
	 * Pending scan callback. scanTv sets it and ScanTvTimeoutTask clears it, both while holding
	 * scanLock.
	 */
	TvInfoCallback scanTvCallback = null;
	Object scanLock = new Object();
	/**
	 * Guards connectTvCallback, tvId, tvIp and tvKey between connectTv and ConnectTvTimeoutTask.
	 */
	Object connectLock = new Object();
	String tvId = "";
	String tvIp = "";
	String tvKey = "";
	ConnectTvCallback connectTvCallback = null;

	private int defaultLevel = 1;

	boolean imeConnected = false;

	public ConnTechApi(Context context, TvStateListener callback) {
		DMessage.Dprintf("ConnTechAPI", "ConnTechAPI() Context "
				+ context + " NotificationCallback " + callback);
		this.context = context;
		this.notifyCallback = callback;
		// Bind events are handled on the main looper. The handler exists before initialize starts
		// the bind, and context must be non-null because its looper is read here.
		Looper looper = context.getMainLooper();
		apiHandler = new ApiHandler(this, looper);
		initialize();
	}

	/**
	 * Returns SERVICE_NOT_BOUND, then TV_NOT_CONNECTED, checked in that order. Otherwise it sets
	 * the control flag, stamps a fresh sequence id, registers the callback and sends. A null
	 * callback gives flag 2 and no registry entry. A callback gives flag 3 and an entry keyed by
	 * the sequence id with its timeout.
	 */
	private ConnectState sendCommand(ConnTechCommand cmd, Callback callback,
			int timeout, int priority) {
		DMessage.Dprintf("ConnTechAPI", "sendCommand cmd " + cmd
				+ " callback " + callback + " timeout " + timeout
				+ " priority " + priority);

		ConnectState state = ConnectState.SUCCESS;

		DMessage.Dprintf("ConnTechAPI", "mConnTechService "
				+ connTechService + " isTVConnected() " + isTvConnected());

		if (connTechService == null) {
			state = ConnectState.SERVICE_NOT_BOUND;
		} else if (!isTvConnected()) {
			state = ConnectState.TV_NOT_CONNECTED;
		} else {
			cmd.setFlag(callback == null ? (byte) 2 : (byte) 3);
			seqCounter++;
			seqId = combineSeqId(callbackId, seqCounter);
			// Registered before the packet is written, so the entry exists by the time any reply
			// for seqId is handled.
			if (callback != null) {
				callbackManager.register(seqId, cmd.getModuleId(),
						cmd.getActionId(), timeout, callback);
			}

			state = sendCommandData(cmd, callback, timeout, seqId, priority);
		}

		return state;
	}

	/**
	 * Serializes the command and passes the bytes and their length to the service. A
	 * RemoteException is logged and returned as REMOTE_WRITE_ERROR instead of being thrown. The
	 * callback and timeout are only logged here.
	 */
	private ConnectState sendCommandData(ConnTechCommand cmd,
			Callback callback, int timeout, int seqId, int priority) {
		DMessage.Dprintf("ConnTechAPI", "sendCommandData cmd " + cmd
				+ " callback " + callback + " timeout " + timeout + " seqId "
				+ seqId + " priority " + priority);
		ConnectState state = ConnectState.SUCCESS;
		byte[] data = cmd.writeDataToBytes();
		int length = data.length;
		try {
			DMessage.Dprintf("ConnTechAPI", "AIDL sendData begin");
			connTechService.sendPacket(seqId, cmd.getModuleId(),
					cmd.getActionId(), cmd.getFlag(), priority, data, length);
			DMessage.Dprintf("ConnTechAPI", "seqId " + seqId
					+ " moduleId " + cmd.getModuleId() + " actionId "
					+ cmd.getActionId() + "  ctrlFlag " + cmd.getFlag()
					+ " priority " + priority + "  length " + length);
			DMessage.Dprintf("ConnTechAPI", "AIDL sendData end");
		} catch (RemoteException e) {
			e.printStackTrace();
			state = ConnectState.REMOTE_WRITE_ERROR;
		}
		return state;
	}

	/**
	 * Removing the runnable first leaves at most one pending copy, so a repeated scan or connect
	 * restarts its timeout instead of stacking them. timeout is in seconds, and multiplying by
	 * 1000L keeps the millisecond value in long arithmetic.
	 */
	private void resetTaskTimer(int timeout, Runnable runnable) {
		DMessage.Dprintf("ConnTechAPI", "resetTaskTimer timeout "
				+ timeout);
		callbackHandler.removeCallbacks(runnable);
		callbackHandler.postDelayed(runnable, timeout * 1000L);
	}

	// callback id in the top byte, sequence counter in the low 24 bits
	private int combineSeqId(int callbackId, int seqId) {
		// Example: callbackId 2 and counter 5 give 0x02000005. Counter 0x01000001 keeps only its
		// low bits, giving 0x02000001 again, so ids repeat after 2^24 commands. With callbackId
		// still -1, the shift gives 0xFF000000 and the id is negative.
		return (callbackId << 24) + (0x00ffffff & seqId);
	}

	/**
	 * Sets up the callback thread and handler before the registry is given that handler and before
	 * ApiInitTask is posted. It then starts the scan timer and requests the bind. After that it
	 * builds the CommandManager with the listener, starts the IME Session with this object and
	 * that manager, and registers the WifiMonitor last.
	 */
	private void initialize() {
		callbackThread = new HandlerThread("ConnTechAPI callbackThread ");
		callbackThread.start();
		callbackThread.getLooper();
		callbackHandler = new CallbackHandler(this);
		callbackManager = CallbackRegistry.getInstance();
		callbackManager.setHandler(callbackHandler);
		// CallbackProcessor is built only when callbackHandler runs ApiInitTask, so
		// callbackDispatcher is null until then.
		callbackHandler.post(new ApiInitTask(this));
		startCallbackTimer();
		bindAidlService();
		notificationHandler = new CommandManager(this);
		notificationHandler.setListener(notifyCallback);
		imeConnection = new Session(this, notificationHandler,
				5004, "ImeConnect");
		imeConnection.start();
		wifiMonitor = new WifiMonitor(this);
		wifiMonitor.register(context);
	}

	private void startCallbackTimer() {
		DMessage.Dprintf("ConnTechAPI", "startCallbackTimer() mCallbackScanTimer "
				+ callbackScanTimer);
		// Zero delay and a 1000 ms period: the first scan runs at once, then about every second.
		callbackScanTimer.scheduleAtFixedRate(callbackScanTask, 0, 1000);
	}

	/**
	 * Unregisters callbackId while the service is still bound, then unbinds. A RemoteException
	 * from unregistering is logged and the unbind still happens; with no service connected, only
	 * the unbind runs.
	 */
	private void unbindAidlService() {
		AppLogger.log(this, "unbindAIDLService");
		DMessage.Dprintf("ConnTechAPI", "unbindAIDLService() mConnTechService "
				+ connTechService);
		if (connTechService != null) {
			try {
				DMessage.Dprintf("ConnTechAPI", "mCallbackId  "
						+ callbackId);
				connTechService.unregisterCallback(callbackId);
			} catch (RemoteException e) {
				DMessage.Eprintf("ConnTechAPI", "RemoteException "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
		context.unbindService(serviceConnection);
	}

	/**
	 * Key events carry no callback, so they get flag 2, no registry entry and priority 3.
	 */
	public ConnectState sendKeyEvent(int keyCode, int action) {
		AppLogger.log(this, "ConnTechAPI sendKeyEvent");
		DMessage.Dprintf("ConnTechAPI", "sendKeyEvent keyCode "
				+ keyCode + " action " + action);
		return sendCommand(KeyEventCommand.obtainKeyEventCmd(keyCode, action),
				null, 0, 3);
	}

	/**
	 * A null meta returns INVALID_PARAMETER without sending. Otherwise the request goes out at
	 * priority 4 with controlCallback registered under timeout.
	 */
	public ConnectState vodPlaySpecificVod(int timeout, VodMetaData meta,
			VodControlCallback controlCallback) {
		DMessage.Dprintf("ConnTechAPI", " vodPlaySpecificVod() timeout "
				+ timeout + " meta " + meta + " ControlCallback "
				+ controlCallback);
		ConnectState state = ConnectState.SUCCESS;
		if (meta == null) {
			state = ConnectState.INVALID_PARAMETER;
		} else {
			DMessage.Dprintf("ConnTechAPI", " VodMetaData vodId "
					+ meta.getVodId() + " contentModel "
					+ meta.getContentModel() + " vodIndex "
					+ meta.getVodIndex() + " playPostion "
					+ meta.getPlayPosition());
			VodRequestCmd cmd = VodRequestCmd.obtainPlaySpecificVodCmd(meta);
			state = sendCommand(cmd, controlCallback, timeout, 4);
		}
		return state;
	}

	/**
	 * The service gets one second less than requested, never below 3, and the local timeout fires
	 * one second after that. Example: timeout 10 sends 9 and posts ScanTvTimeoutTask for 10 s.
	 * Timeout 2 becomes 1, is raised to 3, and the task fires after 4 s. A new scan replaces
	 * scanTvCallback.
	 */
	public ConnectState scanTv(int timeout, TvInfoCallback callback) {
		DMessage.Dprintf("ConnTechAPI", "scanTv timeout " + timeout
				+ " ScanTvCallback " + callback);
		DMessage.Dprintf("ConnTechAPI", "mConnTechService "
				+ connTechService);
		if (connTechService == null) {
			return ConnectState.SERVICE_NOT_BOUND;
		} else {
			ConnectState state = ConnectState.SUCCESS;
			timeout = timeout - 1;
			timeout = timeout < 3 ? 3 : timeout;
			try {
				// Holding scanLock keeps ScanTvTimeoutTask, which takes the same lock, from
				// running between arming the timer and storing the new callback.
				synchronized (scanLock) {
					resetTaskTimer(timeout + 1, scanTvTimeoutRunnable);
					scanTvCallback = callback;
					connTechService.scanTv(callbackId, timeout);
					DMessage.Dprintf("ConnTechAPI", "scanTv mScanTvCallback "
							+ scanTvCallback);
				}
			} catch (RemoteException e) {
				// The posted timeout stays armed when the service call fails, so scanTvCallback
				// can still receive ERROR_RESPONSE_TIMEOUT.
				e.printStackTrace();
				state = ConnectState.SERVICE_NOT_BOUND;
			}
			return state;
		}
	}

	public ConnectState getAccountInfo(int timeout, BindCallback callback) {
		DMessage.Dprintf("ConnTechAPI", "getAccountInfo timeout "
				+ timeout + " GetAccountInfoCallback " + callback);
		CommonRequestCmd cmd = CommonRequestCmd.obtainGetAccountInfoCmd();
		return sendCommand(cmd, callback, timeout, 4);
	}

	public ConnectState getTvState(int timeout, TvStateCallback callback) {
		DMessage.Dprintf("ConnTechAPI", "getTvState timeout " + timeout
				+ " GetTvStateCallback " + callback);
		TvStateRequestCmd cmd = TvStateRequestCmd.obtainTvStateCommand();
		return sendCommand(cmd, callback, timeout, 4);
	}

	/**
	 * Returns INVALID_PARAMETER when both identifiers are null or tvIp fails isIPv4Address. The
	 * service timeout is one second less than requested, with a floor of 10. Timeout 5 becomes 10
	 * and ConnectTvTimeoutTask fires after 11 s; timeout 30 sends 29 and fires after 30 s.
	 */
	public ConnectState connectTv(int timeout, String tvId, String tvIp,
			ConnectTvCallback connectAppCallback) {
		DMessage.Dprintf("ConnTechAPI", "connectTv  id " + tvId + " ip "
				+ tvIp + "  ConnectTvCallback " + connectAppCallback);
		DMessage.Dprintf("ConnTechAPI", " mConnTechService " + connTechService);
		ConnectState state = ConnectState.SUCCESS;
		if ((tvId == null && tvIp == null) || !InetAddressUtils.isIPv4Address(tvIp)) {
			DMessage.Dprintf("ConnTechAPI", "return ResultValue PARAMETER INVALID");
			state = ConnectState.INVALID_PARAMETER;
		} else {
			if (connTechService == null) {
				DMessage.Dprintf("ConnTechAPI", "return ResultValue SERVICE_NOT_BOUND  ");
				state = ConnectState.SERVICE_NOT_BOUND;
			} else {
				timeout = timeout - 1;
				timeout = timeout < 10 ? 10 : timeout;
				try {
					synchronized (connectLock) {
						resetTaskTimer(timeout + 1, connectTvTimeoutRunnable);
						connectTvCallback = connectAppCallback;
						// tvKey prefers tvId and falls back to tvIp.
						if (tvId != null) {
							tvKey = tvId;
						} else if (tvIp != null) {
							tvKey = tvIp;
						}
						connTechService.connectTv(callbackId, tvId, tvIp,
								timeout);
						// tvId and tvIp are stored only after the service call returns.
						// ConnectTvTimeoutTask builds its TvInfo from them.
						this.tvId = tvId;
						this.tvIp = tvIp;
						DMessage.Dprintf("ConnTechAPI", " mKey " + tvKey + " mTvId "
								+ this.tvId + " mTvIp " + this.tvIp);
					}
				} catch (RemoteException e) {
					DMessage.Dprintf("ConnTechAPI", "RemoteException " + e.getMessage());
					e.printStackTrace();
					state = ConnectState.SERVICE_NOT_BOUND;
				}
			}
		}
		return state;
	}

	/**
	 * Sends an empty parameter map. With a non-null callback, the command carries flag 3 and a
	 * registry entry with timeout 0.
	 */
	public ConnectState appLaunch(String actionName, AppLaunchCallback callback) {
		AppLogger.log(this, "ConnTechAPI appLaunch");
		DMessage.Dprintf("ConnTechAPI", "appLaunch actionName " + actionName);
		return sendCommand(AppHandleCommand.obtainAppLaunchCommand(actionName,
				new HashMap<String, String>()), callback, 0, 3);
	}

	public ConnectState appLaunchActivity(String packageName,
			String activityName, AppLaunchCallback callback) {
		AppLogger.log(this, "ConnTechAPI appLaunch");
		DMessage.Dprintf("ConnTechAPI", "appLaunch packageName " + packageName
				+ " activityName " + activityName);
		return sendCommand(AppHandleCommand.obtainAppLaunchCommand(
				packageName, activityName), callback, 0, 3);
	}

	/**
	 * Download requests never take a callback, so they go out with flag 2 at priority 4.
	 */
	public ConnectState appDownload(String downloadUrl, String appName,
			String pkgName, int size) {
		AppLogger.log(this, "ConnTechAPI appLaunch");
		DMessage.Dprintf("ConnTechAPI", "appLaunch downloadUrl "
				+ downloadUrl + " appName " + appName);
		return sendCommand(AppHandleCommand.obtainAppDownloadCommand(
				downloadUrl, appName, pkgName, size),
				null, 0, 4);
	}

	public ConnectState appLaunchWithParams(String packageName,
			String activityName, Map<String, String> params,
			AppLaunchCallback callback) {
		AppLogger.log(this, "ConnTechAPI appLaunch");
		DMessage.Dprintf("ConnTechAPI", "appLaunch packageName " + packageName
				+ " activityName " + activityName);
		return sendCommand(AppHandleCommand.obtainAppLaunchCommand(packageName,
				activityName, params), callback, 0, 3);
	}

	public TvStateListener getNotifyCallback() {
		return notifyCallback;
	}

	/**
	 * A null argument is ignored and the previous EditorInfo is kept.
	 */
	public void setEditorInfo(EditorInfo ei) {
		DMessage.Dprintf("ConnTechAPI", "setEditorInfo  EditorInfo " + ei);
		if (ei != null)
			this.editorInfo = ei;
	}

	/**
	 * A null argument is ignored and the previous ExtractedText is kept.
	 */
	public void setExtractedText(ExtractedText et) {
		DMessage.Dprintf("ConnTechAPI", "setExtractedText  ExtractedText " + et);
		if (et != null)
			this.extractedText = et;
	}

	/**
	 * On connect, the TV is asked for its editor info through IME_GET_EDITORINFO. On disconnect,
	 * only the listener is told, if one is set.
	 */
	@Override
	public void onImeConnectionChanged(Session connection, boolean state) {
		DMessage.Dprintf("ConnTechAPI", "IME onConnectionChanged(): connected "
				+ state);
		if (state) {
			DMessage.Dprintf("ConnTechAPI", " sendCommand: IME_GET_EDITORINFO");
			getImeConnection().sendImeCommand(
					ImeCommand.obtain(ImeCommand.IME_GET_EDITORINFO));
		} else {
			DMessage.Dprintf("ConnTechAPI", "mNotifyCallback " + notifyCallback);
			if (notifyCallback != null) {
				notifyCallback.onDisconnected();
			}
		}
	}

	@Override
	public void onWifiConnectivityChange(boolean isAvailable) {
		DMessage.Dprintf("ConnTechAPI", " wifi onConnectivityChange isAvailable "
				+ isAvailable);
		// Only loss of Wi-Fi acts here, by disconnecting the IME session; regaining it does
		// nothing in this method.
		if (!isAvailable) {
			DMessage.Dprintf("ConnTechAPI", "");
			imeConnection.disconnect();
		}
	}

	@Override
	public boolean handleImeCommand(ImeCommand command) {
		DMessage.Dprintf("ConnTechAPI", "sendImeCommand() isTvConnected  "
				+ isTvConnected());
		// Returns false without touching the session while no TV is connected; otherwise it
		// returns the session's own result.
		return isTvConnected() ? imeConnection.sendImeCommand(command) : false;
	}

	/**
	 * Links the view back to this object as its ImeCommandSink. editText must be non-null, because
	 * its field is written.
	 */
	public void setInputHandler(MagicEditText editText) {
		inputHandler = editText;
		editText.imeSink = this;
	}

	public Session getImeConnection() {
		return imeConnection;
	}

	public String getConnectedTvName() {
		return connectedTvName;
	}

	public IConnService getConnTechService() {
		return connTechService;
	}

	public void bindAidlService() {
		AppLogger.log(this, "bindAIDLService");
		DMessage.Dprintf("ConnTechAPI", "bindAIDLService  SERVICE_NAME "
				+ serviceName);
		// Binds by explicit component class with BIND_AUTO_CREATE. The result arrives later
		// through ConnTechServiceConnection, and serviceName is only logged.
		Intent intent = new Intent(context, ConnTechService.class);
		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	public boolean isTvConnected() {
		return tvConnected;
	}

	/**
	 * tvConnected is cleared only after the service call returns. On RemoteException, the flag is
	 * left as it was and SERVICE_NOT_BOUND is returned.
	 */
	public ConnectState disconnectTv() {
		DMessage.Dprintf("ConnTechAPI", "disconnectTv()  mConnTechService "
				+ connTechService);
		ConnectState state = ConnectState.SUCCESS;
		if (connTechService == null) {
			state = ConnectState.SERVICE_NOT_BOUND;
		} else {
			try {
				connTechService.disconnect();
				tvConnected = false;
			} catch (RemoteException e) {
				e.printStackTrace();
				return ConnectState.SERVICE_NOT_BOUND;
			}
		}
		return state;
	}

	/**
	 * Unbinds first, so the callback is unregistered while the service is still reachable, then
	 * stops the timer, the callback thread, the IME session and the Wi-Fi monitor. A cancelled
	 * Timer rejects new tasks, so this instance cannot restart its timeout scan afterwards.
	 */
	public void destroy() {
		DMessage.Dprintf("ConnTechAPI", "destroy()");
		unbindAidlService();
		callbackScanTimer.cancel();
		callbackThread.quit();
		imeConnection.stop();
		wifiMonitor.unregister();
	}

}
