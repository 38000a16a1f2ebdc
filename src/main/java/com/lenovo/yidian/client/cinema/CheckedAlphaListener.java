package com.lenovo.yidian.client.cinema;

import android.widget.CompoundButton;

/**
 * Checked buttons show at 0.8 alpha and unchecked ones at 0.3, the same pair the tab strip uses
 * for selected tabs.
 */
class CheckedAlphaListener implements CompoundButton.OnCheckedChangeListener {
    final LineWrapLayout layout;

    CheckedAlphaListener(LineWrapLayout linewraplayout) {
        layout = linewraplayout;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if(flag)
            compoundbutton.setAlpha(0.8F);
        else
            compoundbutton.setAlpha(0.3F);
    }
}
