/*
 * Thin static wrappers over android.util.Log at four levels, each tagging its message with the
 * writing object's simple class name.
 */
package com.lenovo.yidian.client.util;

import android.util.Log;

/**
 * Logs under the simple class name of the object that writes.
 */
public class AppLogger {

	private static String tag(Object owner) {
		// A null owner falls back to a fixed tag instead of failing.
		return owner == null ? "AppLogger" : owner.getClass().getSimpleName();
	}

	public static void log(Object owner, String msg) {
		Log.v(tag(owner), msg);
	}

	public static void debug(Object owner, String msg) {
		Log.d(tag(owner), msg);
	}

	public static void info(Object owner, String msg) {
		Log.i(tag(owner), msg);
	}

	public static void error(Object owner, String msg) {
		Log.e(tag(owner), msg);
	}
}
