/*
 * Receiver for connectivity broadcasts that reduces each one to a single Wi-Fi-connected flag for
 * its listener; register and unregister bracket its lifetime.
 */
package com.lenovo.yidian.client.remote.api.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener whether Wi-Fi is up each time the connectivity changes.
 */
public class WifiMonitor extends BroadcastReceiver {

	private WifiConnectivityListener listener;
	private Context context;

	public WifiMonitor(WifiConnectivityListener listener) {
		this.listener = listener;
	}

	public void register(Context context) {
		// The context is kept so that unregister uses the same one; unregister without a register,
		// or a second unregister, does nothing.
		this.context = context;
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void unregister() {
		if (context != null) {
			context.unregisterReceiver(this);
			context = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when the device has no Wi-Fi, which reports false. Every connectivity
		// change reports, so the listener can get the same value twice.
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		listener.onWifiConnectivityChange(wifi != null && wifi.isConnected());
	}
}
