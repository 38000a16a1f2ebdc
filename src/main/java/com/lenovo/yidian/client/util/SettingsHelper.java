/*
 * Read-only access to the default SharedPreferences of the given context; callers get a fresh
 * wrapper each time and share only the underlying preferences.
 */
package com.lenovo.yidian.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the app's settings from its default SharedPreferences; a missing key gives false or "".
 */
public class SettingsHelper {
	private final SharedPreferences prefs;

	private SettingsHelper(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static SettingsHelper getInstance(Context context) {
		// Nothing is cached: every call builds a new wrapper over the default preferences of the
		// context passed in.
		return new SettingsHelper(context);
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}
}
