/*
 * Holds the shared state for finding TVs on the local network. Each scan starts its own
 * ScanSendThread, while a single ReceiveThread listens on UDP port 5001. The receive thread reads
 * the state machine and callback list stored here, so startReceiving and setCallbackList must be
 * called before replies arrive. stop closes the receiver's socket, which ends its loop, and asks
 * the stop task to stop.
 */
package com.lenovo.yidian.client.remote.conntek.discovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.RemoteCallbackList;

import com.lenovo.yidian.client.remote.api.net.CommandReceiver;
import com.lenovo.yidian.client.remote.conntek.ConnectStateMachine;
import com.lenovo.yidian.client.remote.conntek.IConnCallback;
import com.lenovo.yidian.client.remote.conntek.TvInfo;
import com.android.server.conntech.DMessage;
import com.lenovo.yidian.client.remote.conntek.protocol.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 负责与与局域网内电视发现和连接过程中的信息交换的管理工作
 * 
 * 
 */
@SuppressLint("NewApi")
public class DiscoverClient implements CommandReceiver {

	private Context context;
	DeviceInfo addressHelper;
	private ScanSendThread sender;
	private ReceiveThread receiver;
	ConnectStateMachine stateMachine;
	/**
	 * Incremented by each ScanSendThread when it starts running.
	 */
	public AtomicInteger scanCount;// 标识扫描进程的个数
	private ScanStopTask stopTask;
	private Hashtable<Integer, IConnCallback> deviceCallbacks;
	RemoteCallbackList<IConnCallback> callbackList;
	private HashMap<Integer, ArrayList<TvInfo>> devicesByType; // 电视机设备列表
	private ArrayList<String> knownIps;

	public DiscoverClient(Context context) {
		this.context = context;
		this.addressHelper = new DeviceInfo(this.context);
		this.scanCount = new AtomicInteger(0);
		this.devicesByType = new HashMap<Integer, ArrayList<TvInfo>>();
		this.knownIps = new ArrayList<String>();
	}

	// checks ip for illegal format
	boolean isValidIp(String ip) {
		final String REGEX = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." +
				"((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." +
				"((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." +
				"((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
		Pattern p = Pattern.compile(REGEX);
		Matcher m = p.matcher(ip);
		return m.matches();
	}

	public void stop() {
		if (receiver != null) {
			receiver.setStopped(true);
		}
		if (stopTask != null) {
			stopTask.requestStop();
		}
	}

	/**
	 * Each call starts a new send thread on port 5001 and replaces the reference to the previous
	 * one.
	 */
	public void startScan(int scanType, int timeout) {
		DMessage.Dprintf("DiscoverClient", "startScan DevicesCount:" + scanCount);
		sender = new ScanSendThread(this, 5001, timeout);
		sender.start();
	}

	public void setCallbackList(RemoteCallbackList<IConnCallback> callbackList) {
		this.callbackList = callbackList;
	}

	public void startReceiving(ConnectStateMachine st) {
		stateMachine = st;
		// Only one receiver runs at a time: a new one is created only when none exists or the last
		// has ended, but the state machine field is updated on every call.
		if (receiver == null || !receiver.isAlive()) {
			receiver = new ReceiveThread(this, 5001, st);
			receiver.start();
		}
	}

	public void setDeviceCallbacks(Hashtable<Integer, IConnCallback> callbacks) {
		this.deviceCallbacks = callbacks;
	}

}
