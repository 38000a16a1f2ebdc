/*
 * Runs a repeating auto-scroll loop for AutoScrollViewPager. Each message with what 0 advances the
 * pager once and posts the next message after interval plus the scroll duration. The pager is held
 * through a WeakReference, so once it is collected the loop ends.
 */
package com.lenovo.yidian.client.cinema;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AutoScrollHandler extends Handler {
    private final WeakReference<AutoScrollViewPager> pagerRef;

    public AutoScrollHandler(AutoScrollViewPager pager) {
        pagerRef = new WeakReference<AutoScrollViewPager>(pager);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                AutoScrollViewPager ap = pagerRef.get();
            	if (ap != null) {
            		// Uses autoScrollFactor only around scrollOnce and then restores
            		// swipeScrollFactor, so other scrolls keep the swipe factor.
            		ap.scroller.setScrollDurationFactor(ap.autoScrollFactor);
            		ap.scrollOnce();
            		ap.scroller.setScrollDurationFactor(ap.swipeScrollFactor);
            		// The delay adds scroller.getDuration() to interval, so the wait includes the
            		// scroll itself.
            		ap.sendScrollMessage(ap.interval + ap.scroller.getDuration());
            	}
            	break;
        }
    }
}
