/*
 * Shows a compound button's checked state only through its alpha: 0.8 when checked, 0.3 when
 * unchecked, with nothing else about the button changed.
 */
package com.lenovo.yidian.client.cinema;

import android.widget.CompoundButton;

class CheckedAlphaListener implements CompoundButton.OnCheckedChangeListener {
    final LineWrapLayout layout;

    CheckedAlphaListener(LineWrapLayout layout) {
        this.layout = layout;
    }

    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked)
            button.setAlpha(0.8F);
        else
            button.setAlpha(0.3F);
    }
}
