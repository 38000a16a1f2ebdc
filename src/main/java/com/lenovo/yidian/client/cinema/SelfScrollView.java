/*
 * Vertical scroll that leaves mostly sideways drags to the ViewPager given by setViewPager;
 * resetScroll jumps back to the top.
 */
package com.lenovo.yidian.client.cinema;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The home page's vertical scroll. Sideways drags are left to the banner pager inside it.
 */
public class SelfScrollView extends ScrollView {

	private ViewPager pager;
	private float downX;
	private float downY;

	public SelfScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
	}

	public void resetScroll() {
		scrollTo(0, 0);
	}

	/**
	 * Travel is measured from the down point. Down at (100,200) and a move at (140,210) give 40
	 * sideways against 10 down, so the move is not intercepted. With no pager set, the ScrollView
	 * always decides.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (pager != null && ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
