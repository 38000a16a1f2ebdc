package com.lenovo.yidian.client.cinema.vod;

import com.lenovo.yidian.client.cinema.LoadMoreCallback;

class SectionScrollListener implements LoadMoreCallback {
	
	final SectionFragment owner;
	
	SectionScrollListener(SectionFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadMore() {
		// Acts only when no request is pending. Past the last page it swaps in the spacer, and
		// loadFinished then stays false, so later scrolls do nothing.
		if (owner.loadFinished) {
			owner.currentPage++;
			owner.loadFinished = false;
			if (owner.currentPage > owner.pageCount) {
				owner.replaceFooter();
			} else {
				owner.loadPage(owner.currentPage);
			}
		}
	}
}
