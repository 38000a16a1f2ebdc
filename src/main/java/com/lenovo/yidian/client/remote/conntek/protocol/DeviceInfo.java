package com.lenovo.yidian.client.remote.conntek.protocol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The phone's own address, its Wi-Fi network's broadcast address and its id, as Android reports
 * them.
 */
public class DeviceInfo {

	private Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	private DhcpInfo dhcp() {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi == null ? null : wifi.getDhcpInfo();
	}

	// DhcpInfo keeps the first octet in the lowest byte
	private static byte[] octets(int address) {
		return new byte[] { (byte) address, (byte) (address >> 8), (byte) (address >> 16), (byte) (address >> 24) };
	}

	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getLocalIp() {
		DhcpInfo dhcp = dhcp();
		byte[] ip = octets(dhcp == null ? 0 : dhcp.ipAddress);
		return (ip[0] & 0xFF) + "." + (ip[1] & 0xFF) + "." + (ip[2] & 0xFF) + "." + (ip[3] & 0xFF);
	}

	public InetAddress getBroadcastAddress() throws UnknownHostException {
		DhcpInfo dhcp = dhcp();
		if (dhcp == null || dhcp.netmask == 0) {
			throw new UnknownHostException("no Wi-Fi network");
		}
		return InetAddress.getByAddress(octets((dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask));
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
