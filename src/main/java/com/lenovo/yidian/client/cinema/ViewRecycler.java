/*
 * Stores scrapped pager views in SparseArrays keyed by position, one array per view type, with
 * defaultViews pointing at the type-0 array. setViewTypeCount must run before addScrapView or
 * getScrapView because it creates the arrays. addScrapView parks a view, and getScrapView returns
 * the view from the same position if there is one, otherwise the view with the highest key. clear
 * moves the entries of scrapViews into the typed arrays and then trims them with pruneExtras.
 */
package com.lenovo.yidian.client.cinema;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {
	private SparseArray<View>[] typedViews;
	private SparseArray<View> defaultViews;
	private View[] scrapViews = new View[0];
	private int[] scrapViewTypes = new int[0];
	private int viewTypeCount;

	/**
	 * Removes and returns the view parked at this position if there is one. Otherwise it removes
	 * and returns the view with the highest key, because SparseArray keeps its keys sorted. For
	 * example, keys {1, 3} and position 2 return the view at 3. An empty array returns null.
	 */
	static View retrieveFromArray(SparseArray<View> scrapViews, int position) {
		int size = scrapViews.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				int fromPosition = scrapViews.keyAt(i);
				View view = scrapViews.get(fromPosition);
				if (fromPosition == position) {
					scrapViews.remove(fromPosition);
					return view;
				}
			}

			int index = size - 1;
			View r = (View) scrapViews.valueAt(index);
			scrapViews.remove(scrapViews.keyAt(index));
			return r;
		}
		return null;
	}

	/**
	 * Trims each type's array to at most scrapViews.length entries, removing from the highest key
	 * down. For example, 5 entries and a length of 2 remove 3 entries, and a length of 0 empties
	 * every array.
	 */
	private void pruneExtras() {
		int i = this.scrapViews.length;
		int typeCount = this.viewTypeCount;
		SparseArray[] typedViews = this.typedViews;

		for (int typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
			SparseArray typeOfViewInArray = typedViews[typeIndex];
			int size = typeOfViewInArray.size();
			int count = size - i;
			int lastPosition = size - 1;

			for (int j = 0; j < count; lastPosition--) {
				typeOfViewInArray.remove(typeOfViewInArray.keyAt(lastPosition));
				++j;
			}
		}
	}

	View getScrapView(int position, int viewType) {
		// With a single type the viewType argument is ignored.
		if (this.viewTypeCount == 1) {
			return retrieveFromArray(this.defaultViews, position);
		} else {
			// A type outside 0 to typedViews.length - 1 gives no scrap view.
			return viewType >= 0 && viewType < this.typedViews.length ? retrieveFromArray(
					this.typedViews[viewType], position) : null;
		}
	}

	void clear() {
		View[] views = this.scrapViews;
		int[] mTypeIds = this.scrapViewTypes;
		boolean multipleVies;
		int m;

		if (this.viewTypeCount > 1) {
			multipleVies = true;
		} else {
			multipleVies = false;
		}

		SparseArray<View> someView = this.defaultViews;

		for (m = views.length - 1; m >= 0; --m) {
			View v = views[m];
			if (v != null) {
				int memType = mTypeIds[m];
				views[m] = null;
				mTypeIds[m] = -1;
				// Negative type ids, including the -1 written just above, are not kept.
				if (this.isValidType(memType)) {
					if (multipleVies) {
						someView = this.typedViews[memType];
					}

					someView.put(m, v);
					// setAccessibilityDelegate exists from API 14 on. Clearing the delegate keeps
					// a recycled view from carrying one set for an earlier page.
					if (Build.VERSION.SDK_INT >= 14) {
						v.setAccessibilityDelegate((View.AccessibilityDelegate) null);
					}
				}
			}
		}

		this.pruneExtras();
	}

	public void setViewTypeCount(int viewTypeCount) {
		// Fewer than one type is rejected, because the type-0 array is needed as defaultViews.
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException(
					"Can\'t have a viewTypeCount < 1");
		} else {
			SparseArray[] recyclers = new SparseArray[viewTypeCount];

			for (int i = 0; i < viewTypeCount; ++i) {
				recyclers[i] = new SparseArray();
			}

			this.viewTypeCount = viewTypeCount;
			// defaultViews and typedViews[0] are the same array, so single-type and multi-type
			// calls share type 0.
			this.defaultViews = recyclers[0];
			this.typedViews = recyclers;
		}
	}

	void addScrapView(View v, int position, int viewTypeId) {
		if (this.viewTypeCount == 1) {
			this.defaultViews.put(position, v);
		} else {
			// With several types, viewTypeId must lie between 0 and viewTypeCount - 1. A view put
			// at an existing position replaces the earlier one.
			this.typedViews[viewTypeId].put(position, v);
		}

		if (Build.VERSION.SDK_INT >= 14) {
			v.setAccessibilityDelegate((View.AccessibilityDelegate) null);
		}

	}

	protected boolean isValidType(int viewTypeId) {
		return viewTypeId >= 0;
	}
}
