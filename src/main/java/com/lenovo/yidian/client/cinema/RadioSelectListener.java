/*
 * Writes the checked radio button's id into its ClassifyItem whenever the group's selection
 * changes; a cleared group passes -1 through unchanged.
 */
package com.lenovo.yidian.client.cinema;

import android.widget.RadioGroup;

class RadioSelectListener implements RadioGroup.OnCheckedChangeListener {
    final LineWrapLayout layout;
    final ClassifyItem item;

    RadioSelectListener(LineWrapLayout layout, ClassifyItem item) {
        this.layout = layout;
        this.item = item;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        item.SetSelected(checkedId);
    }
}
