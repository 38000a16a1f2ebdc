/*
 * Told by WifiMonitor whether Wi-Fi is connected after each connectivity change.
 */
package com.lenovo.yidian.client.remote.api.net;

public interface WifiConnectivityListener {

	public void onWifiConnectivityChange(boolean isAvailable);
}
