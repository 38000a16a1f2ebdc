package com.lenovo.yidian.client.cinema;

import android.widget.RadioGroup;

class RadioSelectListener implements RadioGroup.OnCheckedChangeListener {
    final LineWrapLayout layout;
    final ClassifyItem item;

    RadioSelectListener(LineWrapLayout linewraplayout, ClassifyItem classifyitem) {
        layout = linewraplayout;
        item = classifyitem;
    }

    /**
     * Passes the checked button's view id straight to the item; a cleared group reports -1.
     */
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        item.SetSelected(i);
    }
}
