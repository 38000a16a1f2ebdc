/*
 * Turns the chosen classify items into ProgramListFragment.condition and a readable summary, then
 * opens the filter result screen.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;
import android.view.View.OnClickListener;

import com.lenovo.yidian.client.cinema.ClassifyItem;

class FilterOkClickListener implements OnClickListener {

	final ProgramListFragment owner;

	FilterOkClickListener(ProgramListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String selected = "";

		// Items with an empty factor are skipped: factors a and b with content model m give $m/a!b
		// and the text 'A  +  B'; no factors at all give $m/ plus defaultValue.
		owner.condition = "$" + owner.classifier.contentModel + "/";
		boolean hasCondition = false;
		for (ClassifyItem item : owner.classifyItems) {
			if (item.GetClassifyFactor().equals(""))
				continue;
			if (hasCondition) {
				owner.condition = owner.condition + "!";
				selected = selected + "  +  ";
			}
			owner.condition = owner.condition + item.GetClassifyFactor();
			selected = selected + item.GetSelectedString();
			hasCondition = true;
		}
		if (!hasCondition) {
			owner.condition = owner.condition + owner.classifier.defaultValue;
		}

		owner.selectedText.setText(selected);
		owner.openFilterFragment();

	}

}
