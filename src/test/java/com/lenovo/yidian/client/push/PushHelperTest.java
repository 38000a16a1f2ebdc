/*
 * Checks two PushHelper helpers under Robolectric. One reads a string from the application's
 * manifest meta-data. The other stores the bind flag in the default shared preferences as the
 * string "ok" or "not".
 */
package com.lenovo.yidian.client.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void readsManifestMetaData() {
		Bundle meta = new Bundle();
		meta.putString("api_key", "k1");
		// The bundle is set on the shadow package info for this app's own package name, so the
		// asserts below see whatever PushHelper reads from there.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
		assertEquals("k1", PushHelper.getMetaData(app, "api_key"));
		assertNull(PushHelper.getMetaData(app, "absent"));
		// A null key gives null as well, not an exception.
		assertNull(PushHelper.getMetaData(app, null));
	}

	@Test
	public void storesTheBindFlag() {
		PushHelper.setBindFlag(app, true);
		assertEquals("ok", PreferenceManager.getDefaultSharedPreferences(app).getString("bind_flag", null));
		PushHelper.setBindFlag(app, false);
		assertEquals("not", PreferenceManager.getDefaultSharedPreferences(app).getString("bind_flag", null));
	}
}
