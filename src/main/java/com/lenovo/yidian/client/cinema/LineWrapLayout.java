/*
 * Built by setItem, which fills the group with a name label and one RadioButton per value.
 * onMeasure measures every child and asks placeChildren for the total height. onLayout runs
 * placeChildren again to position the children, so both passes wrap at the same points.
 */
package com.lenovo.yidian.client.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lenovo.yidian.client.R;

/**
 * One filter attribute: its name, then its values as radio buttons laid out left to right and
 * wrapped onto more lines as the width runs out. A button's id is its value's index, which the
 * item is told when the button is checked.
 */
public class LineWrapLayout extends RadioGroup {

	private final int spacing;

	public LineWrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8 dp converted to pixels, used between items on a row and between rows.
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
	}

	/**
	 * Shows the item's values with the first, "any", checked.
	 */
	public void setItem(ClassifyItem item) {
		// setItem may be called again; the old label and buttons are dropped first.
		removeAllViews();
		TextView name = new TextView(getContext());
		name.setText(item.GetClassifyName());
		name.setTextColor(getResources().getColor(R.color.white));
		// The label is the first child, so it flows on the first row like the buttons. It is a
		// TextView, not a RadioButton, and takes no part in checking.
		addView(name);
		for (int i = 0; i < item.GetAttributeCount(); i++) {
			RadioButton button = new RadioButton(getContext());
			// Ids run from 0, matching ClassifyItem's value indexes.
			button.setId(i);
			button.setText(item.GetAttributeLabel(i));
			button.setTextColor(getResources().getColor(R.color.white));
			button.setAlpha(0.3f);
			button.setOnCheckedChangeListener(new CheckedAlphaListener(this));
			addView(button);
		}
		// The listener goes on before check(0), so the initial check of the first value reaches
		// the item too.
		setOnCheckedChangeListener(new RadioSelectListener(this, item));
		check(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unbounded width means no wrapping: Integer.MAX_VALUE serves as the limit, and the
		// reported width resolves from 0.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec);
		// A child wider than the line is measured down to the line's width.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()),
				MeasureSpec.AT_MOST);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		int height = placeChildren(width, false);
		setMeasuredDimension(resolveSize(width == Integer.MAX_VALUE ? 0 : width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the laid-out width, normally the measured one, so rows break where onMeasure
		// counted them.
		placeChildren(r - l, true);
	}

	/**
	 * Walks the children in rows within width, placing them when layout is true, and returns the
	 * height they take.
	 */
	private int placeChildren(int width, boolean layout) {
		int right = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The first child of a row never wraps, so a child wider than the line gets a row of
			// its own instead of leaving an empty one.
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			// Example with no padding, width 300, spacing 8 and three 100-pixel children: x goes
			// 0, 108, 216. Since 216 + 100 exceeds 300, the third child starts a new row at x 0.
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
		// With no visible children, this is just the top and bottom padding.
		return y + lineHeight + getPaddingBottom();
	}
}
