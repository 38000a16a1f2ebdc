/*
 * startAutoScroll and sendScrollMessage post a single delayed message, what 0, to
 * AutoScrollHandler, and stopAutoScroll removes it. scrollOnce is the page step. The constructor
 * puts a DurationScroller in place of ViewPager's own scroller so that animation lengths can be
 * scaled.
 */
package com.lenovo.yidian.client.cinema;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves on by one page every interval ms once startAutoScroll is called.
 * AutoScrollHandler runs the loop; the scroll animation lasts autoScrollFactor times the usual
 * duration for these moves and swipeScrollFactor times for the user's.
 */
public class AutoScrollViewPager extends ViewPager {

	/**
	 * Delay in milliseconds between automatic moves; setInterval affects only messages posted
	 * after it.
	 */
	long interval = 1500;
	double autoScrollFactor = 1.0;
	double swipeScrollFactor = 1.0;
	DurationScroller scroller;
	private final AutoScrollHandler handler = new AutoScrollHandler(this);

	/**
	 * A Scroller whose animations last factor times the duration they are started with.
	 */
	static class DurationScroller extends Scroller {
		private double factor = 1.0;

		DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		void setScrollDurationFactor(double factor) {
			this.factor = factor;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// A factor of 2.0 turns a 600 ms scroll into 1200 ms; the cast drops any fraction.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}

	public AutoScrollViewPager(Context context) {
		this(context, null);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new DurationScroller(context, null);
		try {
			// ViewPager keeps its Scroller private; the slower one goes in its place.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, scroller);
		} catch (Exception e) {
			// On failure ViewPager keeps its own scroller, so the duration factors have no effect
			// but paging still works.
			LogUtil.logError("AutoScrollViewPager", "scroller not set: " + e);
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setAutoScrollDurationFactor(double factor) {
		// Only stored here; this call does not change the scroller's factor.
		autoScrollFactor = factor;
	}

	public void startAutoScroll() {
		sendScrollMessage(interval);
	}

	public void stopAutoScroll() {
		handler.removeMessages(0);
	}

	void sendScrollMessage(long delay) {
		// Removing first keeps at most one message pending, so calling startAutoScroll twice does
		// not double the pace.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, delay);
	}

	/**
	 * Moves to the next page, if there is one.
	 */
	void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int next = getCurrentItem() + 1;
		// There is no wrap. With 5 pages and page 4 current, next is 5, which is not below 5, so
		// the pager stays on the last page.
		if (adapter != null && next < adapter.getCount()) {
			setCurrentItem(next, true);
		}
	}
}
