/*
 * Adds list-style view recycling to PagerAdapter. destroyItem parks a removed page in a
 * ViewRecycler by view type and position. instantiateItem then offers a parked view to the
 * subclass's getView as convertView. A view type of -1 keeps a position out of recycling.
 * notifyDataSetChanged clears the recycler before the pager refreshes.
 */
package com.lenovo.yidian.client.cinema;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
	final private ViewRecycler recycler;

	public RecyclingPagerAdapter() {
		this(new ViewRecycler());
	}

	RecyclingPagerAdapter(ViewRecycler viewRecycler) {
		this.recycler = viewRecycler;
		// Calls getViewTypeCount from the constructor, before any subclass fields are initialized,
		// so an override must not depend on them.
		this.recycler.setViewTypeCount(this.getViewTypeCount());
	}

	public int getViewTypeCount() {
		return 1;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		View view = (View) object;
		container.removeView(view);
		int viewType = this.getItemViewType(position);
		// Views of type -1 are removed from the container and not kept.
		if (viewType != -1) {
			this.recycler.addScrapView(view, position, viewType);
		}

	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		int viewType = this.getItemViewType(position);
		View scrapView = viewType != -1 ? this.recycler.getScrapView(position,
				viewType) : null;
		// getView must return a view that has no parent, because it is added to the container
		// next.
		View view = this.getView(position, scrapView, container);
		container.addView(view);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page object is the page's View itself.
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		this.recycler.clear();
		super.notifyDataSetChanged();
	}
}
