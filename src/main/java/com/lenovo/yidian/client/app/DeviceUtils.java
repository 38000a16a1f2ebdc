/*
 * Static helpers that read device facts from Build, system services and resources, shaped for use
 * in query strings and the registration body. Text values are URL-encoded or percent-escaped. The
 * device identifier falls back through telephony, serial and Wi-Fi sources in turn.
 */
package com.lenovo.yidian.client.app;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceUtils {
    /**
     * 返回 CPU_ABI 中第一个空格之前的部分，CPU_ABI 为空时返回 "arm"
     * 
     * @return
     */
    public static String getCpuAbi(Context context) {
        String cpuAbi;
        if (Build.CPU_ABI!=null)
        {
        	// Example: "armeabi-v7a armeabi" gives index 11, so the result is "armeabi-v7a"; a
        	// value with no inner space is returned whole.
        	int idx = Build.CPU_ABI.trim().indexOf(' ');

        	if (idx > 0) {
        		cpuAbi = Build.CPU_ABI.substring(0, idx);
        	} else {
        		cpuAbi = Build.CPU_ABI;
        	}
        }
        else
        {
        	cpuAbi = "arm";
        }
        
        return cpuAbi;
    }

    public static String escapeUrl(String url) {
        // Example: "a b&c=d" becomes "a%20b%26c%3Dd"; '%' itself is left as is.
        return url.replace("+", "%2B").replace(" ", "%20").replace(",", "%2C").replace("&", "%26").replace("/", "%2F")
                .replace(":", "%3A").replace("=", "%3D").replace("?", "%3F");
    }

    public static String getDeviceId(Context context) {
        String deviceId = readImei(context);

        // Order: IMEI first; if that is null, the serial; if the serial is null or "unknown" in
        // any letter case, the Wi-Fi MAC.
        if (deviceId == null) {
            deviceId = getSerial(context);
            if ((deviceId == null) || deviceId.equalsIgnoreCase("unknown")) {
                deviceId = getMacAddress(context);
            }
        }

        return deviceId;
    }

    public static String getBrand(Context context) {
        String brand;
        try {
            // URLEncoder turns spaces into '+'; escapeUrl is only the fallback when UTF-8 is
            // unavailable.
            brand = URLEncoder.encode(Build.BRAND, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            brand = (Build.BRAND != null) ? escapeUrl(Build.BRAND) : "unknown";
        }
        return brand;
    }

    public static String getManufacturer(Context context) {
        String manufacturer;
        try {
            manufacturer = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            manufacturer = (Build.MANUFACTURER != null) ? escapeUrl(Build.MANUFACTURER) : "unknown";
        }
        return manufacturer;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion(Context context) {
        return Build.VERSION.SDK;
    }

    public static String getLocale(Context context) {
        String l = "zh-CN";
        try {
            // Example: locale en_US becomes "en-US"; any failure keeps "zh-CN".
            l = context.getResources().getConfiguration().locale.toString();
            l = l.replace('_', '-');
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    private static String readImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    private static String getSerial(Context context) {
        // Returns null at API level 8 and below, which sends getDeviceId on to the MAC address.
        if (Build.VERSION.SDK_INT <= 8) {
            return null;
        }
        return Build.SERIAL;
    }

    private static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // No connection info gives "", a null MAC gives "unknown", and otherwise colons are
        // dropped: "aa:bb:cc:00:11:22" becomes "aabbcc001122".
        return (null == info) ? "" : (info.getMacAddress() == null) ? "unknown" : info.getMacAddress().replace(":", "");
    }

}
