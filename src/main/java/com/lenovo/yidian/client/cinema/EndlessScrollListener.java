/*
 * Reacts to scroll callbacks, not to scroll state changes, and keeps no state of its own, so it
 * fires again on every callback while the list is near its end.
 */
package com.lenovo.yidian.client.cinema;

import android.widget.AbsListView;

/**
 * Calls onLoadMore whenever the list shows one of its last items; the callback decides whether a
 * request is due.
 */
public class EndlessScrollListener implements AbsListView.OnScrollListener {
	private final LoadMoreCallback callback;

	public EndlessScrollListener(LoadMoreCallback callback) {
		this.callback = callback;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With 20 items, the first visible at 15 and 4 visible, 19 >= 19 fires. An empty list
		// never fires.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1)
			callback.onLoadMore();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
