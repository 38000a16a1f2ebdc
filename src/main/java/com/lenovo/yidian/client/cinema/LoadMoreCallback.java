package com.lenovo.yidian.client.cinema;

/**
 * Asked for the next page when a list is scrolled near its end.
 */
public interface LoadMoreCallback {
	void onLoadMore();
}
