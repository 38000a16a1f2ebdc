/*
 * setViewPager builds a TextView per page title inside tabsContainer and installs
 * TabPageChangeListener on the pager. currentPosition and currentPositionOffset, read by onDraw,
 * place the indicator line, and scrollToChild moves the strip. The text size and color setters
 * update both the stored values used for new tabs and the tabs already built.
 */
package com.lenovo.yidian.client.cinema;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager, that scrolls with the pager and draws a line
 * under the current tab. Tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	ViewPager pager;
	ViewPager.OnPageChangeListener delegatePageListener;
	final LinearLayout tabsContainer;
	/**
	 * Index of the tab the indicator starts from. onDraw reads it together with
	 * currentPositionOffset, the fraction used to slide the line towards the next tab.
	 */
	int currentPosition = 0;
	float currentPositionOffset = 0f;
	/** True until the first scroll callback after setViewPager has lit the first tab. */
	boolean firstScroll = true;
	View selectedTab;
	/**
	 * In dip, applied to every tab.
	 */
	private int textSize = 16;
	/**
	 * Shared by the tab text and the indicator line.
	 */
	private int textColor = 0xFFFFFFFF;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private final int tabPadding;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tab row to the strip's width when the tabs are narrower than
		// the strip.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// A ViewGroup skips onDraw by default; without this call the indicator line would never be
		// drawn.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 3 dp and 16 dp converted to pixels for this screen.
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		indicatorPaint.setColor(textColor);
	}

	/**
	 * Builds one tab per page title and follows the pager's page changes from now on.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		TabPageChangeListener listener = new TabPageChangeListener(this);
		// Takes the pager's single page-change listener slot, replacing any listener set before.
		pager.setOnPageChangeListener(listener);
		tabsContainer.removeAllViews();
		selectedTab = null;
		firstScroll = true;
		// The pager must already have its adapter; a null adapter throws here.
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			tab.setTextColor(textColor);
			// Every tab starts dimmed.
			tab.setAlpha(0.3f);
			tab.setOnClickListener(new TabClickListener(this, i));
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		// this ViewPager reports no scroll on its first layout; the report is made here so the
		// current tab is lit from the start
		if (adapter.getCount() > 0) {
			listener.onPageScrolled(currentPosition, 0f, 0);
		}
	}

	/**
	 * Scrolls so that the tab at position, moved on by offset pixels, starts one tab padding from
	 * the left edge.
	 */
	void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// With a tab at left 400, offset 0 and 32-pixel padding, the strip scrolls to 368. A
			// tab near the start clamps to 0.
			scrollTo(Math.max(0, tab.getLeft() + offset - tabPadding), 0);
		}
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		// Tabs already built change too. The cast holds because setViewPager adds only TextViews.
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		}
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		indicatorPaint.setColor(textColor);
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(textColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		// the line slides from the current tab towards the next one as the pager moves
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (next != null && currentPositionOffset > 0f) {
			// A tab spanning 100 to 200, a next tab spanning 200 to 320 and an offset of 0.5 give
			// a line from 150 to 260.
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		// Drawn indicatorHeight tall along the bottom edge, in content coordinates, so the line
		// scrolls with the tabs.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}
