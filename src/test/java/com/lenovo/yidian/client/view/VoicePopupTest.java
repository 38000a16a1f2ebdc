/*
 * Tests VoicePopup on a Robolectric activity. Showing attaches its root view to a window and
 * hiding detaches it. A wave level changes the wave view's bars, and state 8 swaps the wave for a
 * turning image. ToastHelper shows a toast only when asked to. Time is moved on with the paused
 * main looper's idleFor.
 */
package com.lenovo.yidian.client.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import com.lenovo.yidian.client.R;

@RunWith(RobolectricTestRunner.class)
public class VoicePopupTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final VoicePopup popup = new VoicePopup(activity);
	/**
	 * The root view is taken once; it has a parent only while the popup is shown.
	 */
	private final View root = (View) popup.getTextView().getRootView();

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void showAndHideAttachTheViewToTheWindow() {
		popup.show();
		assertTrue(popup.isShowing());
		assertNotNull(root.getParent());
		popup.hide();
		assertFalse(popup.isShowing());
		assertNull(root.getParent());
	}

	@Test
	public void waveLevelMovesTheBars() {
		popup.show();
		VoiceWaveView wave = root.findViewById(R.id.voice_wave);
		int before = wave.waveValue1;
		popup.setWaveLevel(80);
		idle(500);
		// 500 ms of looper time lets the wave view's posted updates run before the bar value is
		// compared.
		assertNotEquals(before, wave.waveValue1);
	}

	@Test
	public void sendingStateShowsTheTurningImage() {
		// frames only as the clock moves, so the endless turn can be seen midway
		ShadowChoreographer.setPaused(true);
		popup.show();
		popup.setState(8);
		assertEquals(View.GONE, root.findViewById(R.id.voice_wave).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.voice_send).getVisibility());
		idle(100); // the first frame only sets the start time
		idle(400);
		float angle = popup.getSentImage().getRotation();
		assertTrue(angle > 0 && angle < 360);
		popup.hide();
		// Once the popup is hidden, the rotation reads exactly 360.
		assertEquals(360, popup.getSentImage().getRotation(), 0);
	}

	@Test
	public void toastOnlyWhenEnabled() {
		ToastHelper.showToast(RuntimeEnvironment.getApplication(), "off", Toast.LENGTH_SHORT, false);
		// No toast exists at all when the flag is false.
		assertNull(ShadowToast.getLatestToast());
		ToastHelper.showToast(RuntimeEnvironment.getApplication(), "on", Toast.LENGTH_SHORT, true);
		assertEquals("on", ShadowToast.getTextOfLatestToast());
	}
}
