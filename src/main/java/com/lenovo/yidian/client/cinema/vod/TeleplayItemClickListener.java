/*
 * Handles a tap on an episode button. It marks the button as selected and resets every other grid
 * child to the normal background, dim text and the number from its tag. It then asks remoteControl
 * to play that episode of the album as a "subitem", with a toast when no TV is connected. Either
 * way the dialog is hidden, not dismissed.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.LogUtil;
import com.lenovo.yidian.client.remote.api.net.ConnectState;

class TeleplayItemClickListener implements View.OnClickListener {

	final TeleplayDialog dialog;
	
	TeleplayItemClickListener(TeleplayDialog dialog) {
		this.dialog = dialog;
	}
	
	//按钮选中与不选中的的按钮背景转变
	@Override
	public void onClick(View v) {
		v.setBackgroundResource(R.drawable.app_drama_button_selected);
		((Button)v).setTextColor(dialog.context.getResources().getColor(R.color.white_with_alpha80));
		// Each child is cast to Button, so the grid must hold only the buttons that
		// buildEpisodeButtons adds.
		for (int i = 0; i < dialog.teleplayGrid.getChildCount(); i++) {
			if (dialog.teleplayGrid.getChildAt(i) != v) {
				dialog.teleplayGrid.getChildAt(i).setBackgroundResource(R.drawable.app_drama_button);
				((Button)dialog.teleplayGrid.getChildAt(i)).setTextColor(dialog.context.getResources().getColor(R.color.white_with_alpha30));
				((Button)dialog.teleplayGrid.getChildAt(i)).setText(dialog.teleplayGrid.getChildAt(i).getTag().toString());
			}
		}
		LogUtil.logInfo("TeleplayDialog", "正在播放： " + ((TextView) v).getText());
		
		ConnectState result = dialog.remoteControl.playOnTv(dialog.album.getItemPk(), "subitem", 
				(Integer) v.getTag(), 0, false);
		if (result == ConnectState.TV_NOT_CONNECTED) {
			String msg = dialog.context.getResources().getString(R.string.unconnected_tv);
			Toast.makeText(dialog.context, msg, Toast.LENGTH_LONG).show();
		}
		dialog.hide();
	}
}
