/*
 * Wraps whatever adapter is set in FooterAdapter, which appends blank padding cells and one full
 * row per footer after the real items. FooterAdapter reads the footers list on every call, so
 * adding or removing a footer only needs a change notice. Footer cells are wrapped in
 * FullWidthLayout so each footer is measured at the grid's full inner width rather than one
 * column's.
 */
package com.lenovo.yidian.client.cinema;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with footer views below its items, each on a row of its own across the grid. Footers
 * may be added and removed before or after setAdapter; they take no clicks.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final List<View> footers = new ArrayList<View>();
	private FooterAdapter footerAdapter;
	/** Set from the layout's numColumns while GridView's constructor runs, so it has no initializer. */
	private int requestedColumns;

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Without an adapter nothing is notified; the footer is counted once setAdapter wraps one.
	 */
	public void addFooterView(View v) {
		footers.add(v);
		if (footerAdapter != null) {
			footerAdapter.notifyDataSetChanged();
		}
	}

	public boolean removeFooterView(View v) {
		boolean removed = footers.remove(v);
		if (removed && footerAdapter != null) {
			footerAdapter.notifyDataSetChanged();
		}
		return removed;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter clears the grid.
		footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
		super.setAdapter(footerAdapter);
	}

	@Override
	public void setNumColumns(int numColumns) {
		// Recording the value here keeps columns() in step with every later change as well.
		requestedColumns = numColumns;
		super.setNumColumns(numColumns);
	}

	/**
	 * The layout's fixed numColumns; auto-fit grids count as one column.
	 */
	private int columns() {
		// Math.max turns AUTO_FIT (-1) and 0 into 1, which also keeps the divisions in
		// FooterAdapter from dividing by zero.
		return Math.max(1, requestedColumns);
	}

	/**
	 * Holds a footer and stretches it across the grid's width.
	 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
			int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
			// Before the grid has been measured the width is 0 or less, and the cell's own spec is
			// used instead.
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * The items, blank cells up to the end of their last row, then each footer followed by blank
	 * cells filling its row.
	 */
	private class FooterAdapter extends BaseAdapter {
		final ListAdapter inner;

		FooterAdapter(ListAdapter inner) {
			this.inner = inner;
			// Inner changes are forwarded so the grid recounts its items, padding and footers.
			inner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int itemCells() {
			int count = inner.getCount();
			// Rounds the item count up to whole rows: 7 items in 3 columns give (7 + 2) / 3 * 3 =
			// 9 cells.
			return (count + columns() - 1) / columns() * columns();
		}

		@Override
		public int getCount() {
			// With no footers, no padding is added. Otherwise 7 items, 3 columns and 2 footers
			// give 9 + 2 * 3 = 15 positions.
			return footers.isEmpty() ? inner.getCount() : itemCells() + footers.size() * columns();
		}

		@Override
		public Object getItem(int position) {
			return position < inner.getCount() ? inner.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < inner.getCount() ? inner.getItemId(position) : -1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Padding and footer positions are disabled, so they take no clicks or selection.
			return position < inner.getCount() && inner.isEnabled(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// IGNORE_ITEM_VIEW_TYPE keeps these views out of the recycler, so getView builds them
			// fresh and never receives one back as convertView.
			return position < inner.getCount() ? inner.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < inner.getCount()) {
				return inner.getView(position, convertView, parent);
			}
			// With 7 items, 3 columns and 9 item cells: positions 7 and 8 are blank, 9 holds
			// footer 0, 10 and 11 are blank, and 12 holds footer 1.
			int offset = position - itemCells();
			if (offset < 0 || offset % columns() != 0) {
				return new View(getContext());
			}
			View footer = footers.get(offset / columns());
			// A view can have only one parent, so the footer leaves the holder it was given last
			// time before joining the new one.
			if (footer.getParent() instanceof ViewGroup) {
				((ViewGroup) footer.getParent()).removeView(footer);
			}
			FullWidthLayout holder = new FullWidthLayout(getContext());
			holder.addView(footer);
			return holder;
		}
	}
}
