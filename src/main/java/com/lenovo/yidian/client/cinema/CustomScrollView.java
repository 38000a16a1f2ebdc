/*
 * Caps the height ScrollView is measured with. A maxHeight of 0, the default, leaves measuring
 * unchanged.
 */
package com.lenovo.yidian.client.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that grows with its content up to maxHeight pixels, then scrolls.
 */
public class CustomScrollView extends ScrollView {

	private int maxHeight;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
		// requestLayout makes a new cap take effect on the next layout pass.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (maxHeight > 0) {
			int size = MeasureSpec.getSize(heightMeasureSpec);
			// An unbounded parent gets the cap, and a bounded one gets the smaller of its size and
			// the cap. Both are passed as AT_MOST so short content stays short. With maxHeight
			// 500, an offer of 800 becomes at most 500, and an offer of 300 stays at most 300.
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
				size = maxHeight;
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
