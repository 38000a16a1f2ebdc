/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager. onPageScrolled records position and
 * offset on the strip and scrolls it, and onPageSelected moves the highlight to the new tab.
 * Selected tabs get alpha 0.8 and unselected ones 0.3. Each callback does its own work before
 * forwarding to the strip's delegatePageListener, if one is set.
 */
package com.lenovo.yidian.client.cinema;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.vod.SectionPagerAdapter;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    TabPageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    public void onPageScrollStateChanged(int state) {
        // Once scrolling settles, the strip snaps to the current tab with no offset.
        if(state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
            int j = strip.pager.getCurrentItem();
            ((SectionPagerAdapter)strip.pager.getAdapter()).getFragment(j);
        }
        
        if(strip.delegatePageListener != null)
        	strip.delegatePageListener.onPageScrollStateChanged(state);
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    	strip.currentPosition = position;
    	strip.currentPositionOffset = offset;
    	
    	// On the first scroll event only, tab 0 is highlighted if page 0 is showing, so the start
    	// page looks selected before any onPageSelected. The flag clears whatever the position.
    	if(strip.firstScroll) {
            View view = null;
            if(strip.currentPosition == 0) {
                view = strip.tabsContainer.getChildAt(strip.currentPosition);
                strip.selectedTab = view;
                ((TextView)view).setTextColor(strip.getContext().getResources().getColor(R.color.white));
                ((TextView)view).setAlpha(0.8F);
            }
            strip.firstScroll = false;
        }
    	
    	// Scrolls by the tab's width times the offset: a 200 px tab at offset 0.25 scrolls 50 px
    	// past that tab.
    	strip.scrollToChild(position, (int)(strip.tabsContainer.getChildAt(position).getWidth() * offset));
    	strip.invalidate();
        if(strip.delegatePageListener != null)
        	strip.delegatePageListener.onPageScrolled(position, offset, offsetPixels);
    }

    public void onPageSelected(int position) {
    	// Dims the old tab before lighting the new one, so reselecting the same tab ends lit.
    	if(strip.selectedTab != null) {
            ((TextView)strip.selectedTab).setTextColor(strip.getContext().getResources().getColor(R.color.white));
            ((TextView)strip.selectedTab).setAlpha(0.3F);
        }
        View view = strip.tabsContainer.getChildAt(position);
        ((TextView)view).setTextColor(strip.getContext().getResources().getColor(R.color.white));
        ((TextView)view).setAlpha(0.8F);
        strip.selectedTab = view;
        if(strip.delegatePageListener != null)
        	strip.delegatePageListener.onPageSelected(position);
    }
}
