/*
 * Tests opt in with @Config(shadows = RealSleepClock.class) to replace Robolectric's paused-clock
 * sleep with a sleep that blocks the calling thread.
 */
package com.lenovo.yidian.client.remote;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock.sleep as on a device: the thread waits and the clock is left alone. Robolectric's
 * own moves its clock instead, so the link's receive loop (a 10 ms sleep per turn) would race the
 * main looper's clock and fire every posted timeout at once.
 */
@Implements(SystemClock.class)
public class RealSleepClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt flag is set again rather than lost, so a loop calling sleep can still
			// see it.
			Thread.currentThread().interrupt();
		}
	}
}
