/*
 * Asks for the next search page when scrolling reaches the end and no request is pending; past
 * pageCount it refreshes the footer and sets loadFinished back to true.
 */
package com.lenovo.yidian.client.cinema.vod;

import com.lenovo.yidian.client.cinema.LoadMoreCallback;

class LoadMoreListener implements LoadMoreCallback {
	
	final SearchFragment owner;
	
	LoadMoreListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadMore() {
		if (owner.loadFinished) {
			owner.pageNumber++;
			owner.loadFinished = false;
			if (owner.pageNumber > owner.pageCount) {
				owner.refreshLoadingFooter();
				owner.loadFinished = true;
			} else {
				owner.loadSearchResults();
			}
		}
	}

}
