/*
 * Static accessor that reads PushHelper.cachedValue at call time; PushDataFetchThread calls it
 * from a background thread.
 */
package com.lenovo.yidian.client.core.device;

import android.content.Context;

import com.lenovo.yidian.client.push.PushHelper;

/**
 * Gives the pushed-videos JSON array kept on the phone: the value that the push side caches in
 * PushHelper.cachedValue ("" when nothing was pushed).
 */
public class DeviceInfo {
	public static String getPushData(Context context) {
		return PushHelper.cachedValue;
	}
}
