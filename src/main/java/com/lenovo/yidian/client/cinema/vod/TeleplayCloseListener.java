/*
 * Dismisses the episode dialog when its close button is clicked.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

class TeleplayCloseListener implements View.OnClickListener {

	final TeleplayDialog dialog;
	
	TeleplayCloseListener(TeleplayDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();	
	}
}
