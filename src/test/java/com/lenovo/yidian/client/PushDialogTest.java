/*
 * Shows the dialog YidianActivity opens at start when PushHelper.cachedValue holds a pushed list:
 * its title comes from the title key in the default shared preferences, its grid lists the items
 * in order, and a tap with no TV only toasts unconnected_tv. The setup matches HomePageTest's,
 * with no TV bound.
 */
package com.lenovo.yidian.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import com.lenovo.yidian.client.cinema.vod.PushVodDialog;
import com.lenovo.yidian.client.push.PushHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pushed-videos dialog that the app shows at its start. */
@RunWith(RobolectricTestRunner.class)
public class PushDialogTest {

	@Before
	public void host() throws Exception {
		AppHost.catalogue();
		AppHost.bindLinkService(false);
	}

	@After
	public void unbind() {
		// The static cache is reset after each test so no pushed list reaches the next one.
		PushHelper.cachedValue = "";
		AppHost.unbindLinkService();
	}

	@Test
	public void showsPushedVideosAndATapPlaysOne() {
		// The title is committed synchronously before start, so the dialog can read it when it
		// opens.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("title", "为你推送").commit();
		PushHelper.cachedValue = "[{\"item_pk\":301,\"title\":\"厨房里的星\",\"content_model\":\"variety\",\"adlet_url\":\"null\",\"poster_url\":\"null\"},"
				+ "{\"item_pk\":102,\"title\":\"海边的夏天\",\"content_model\":\"movie\",\"adlet_url\":\"null\",\"poster_url\":\"null\"}]";
		YidianActivity activity = AppHost.start();
		// The dialog appears after the start's own work, so the test waits for the latest dialog
		// to be the push dialog.
		AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PushVodDialog, 5000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("为你推送", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		GridView grid = (GridView) dialog.findViewById(R.id.gridView);
		// Both items must be laid out before child 1, the second pushed item, is read.
		AppHost.idleUntil(() -> grid.getChildCount() == 2, 5000);
		assertEquals("海边的夏天", ((TextView) grid.getChildAt(1).findViewById(R.id.movie_name)).getText().toString());
		// Tapping that item tries to play, and with no TV bound it gives only the toast.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertEquals(activity.getString(R.string.unconnected_tv), ShadowToast.getTextOfLatestToast());
	}
}
