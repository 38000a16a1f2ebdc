/*
 * Switches the strip's ViewPager to the page index bound at construction whenever the tab is
 * clicked.
 */
package com.lenovo.yidian.client.cinema;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    public void onClick(View view) {
    	strip.pager.setCurrentItem(position);
    }
}
