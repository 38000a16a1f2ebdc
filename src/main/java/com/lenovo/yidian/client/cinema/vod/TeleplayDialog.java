/*
 * Shows a title-less episode picker on a transparent window, with one numbered button per album
 * subitem in a grid. The constructor sets the window up, sets the content, then builds the
 * buttons. A button click goes to TeleplayItemClickListener, which plays that episode via
 * remoteControl; the close button dismisses the dialog.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;

import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.YidianActivity;
import com.lenovo.yidian.client.cinema.MediaDetails;
import com.lenovo.yidian.client.remote.control.client.RemoteControl;

public class TeleplayDialog extends Dialog {

	Context context;
	GridLayout teleplayGrid;
	MediaDetails album;
	protected RemoteControl remoteControl;
	
	public TeleplayDialog(Context context, MediaDetails album, RemoteControl remoteControl) {
		super(context);
		this.context = context;
		this.album = album;
		this.remoteControl = remoteControl;

		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		// requestFeature has to come before setContentView, or Android throws.
		w.requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.teleplay_dialog);

		teleplayGrid = (GridLayout) findViewById(R.id.teleplay_layout);
		Button closeButton = (Button) findViewById(R.id.close);
		closeButton.setOnClickListener(new TeleplayCloseListener(this));
		buildEpisodeButtons();
	}
	//生成剧集按钮， 并为这些按钮设置 onClickListener，点击后整个剧集选择弹框隐藏， 进行剧集投屏
	private void buildEpisodeButtons() {
		// The null check is in the loop condition, so an album without subitems leaves the grid
		// empty.
		for (int i = 0; album.getSubitems() != null && i < album.getSubitems().length; i++) {
			Button button = new Button(context);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45f/YidianActivity.screenScale);
			button.setTextColor(context.getResources().getColor(R.color.white_with_alpha30));
			button.setBackgroundResource(R.drawable.anthology_selector);
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			// Layout width in pixels split over the columns, minus 30, then divided by screenScale
			// and read as dp: for 900 px and 3 columns this gives 270 − 30 = 240, and screenScale
			// 1.5 gives 160 dp.
			float width = ((int) context.getResources().getDimension(R.dimen.cinema_detail_teleplay_layout_width) / teleplayGrid.getColumnCount() - 30) / YidianActivity.screenScale;
			params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());
			params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
			button.setGravity(Gravity.CENTER);
			int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
			//每行第一个按钮没有主动setMargins， 所以在行首时候设置参数为0，
			if ((i + 1) % 3 == 1) {
				leftMargin = 0;
			}
			//同行不同行按钮的位置，按钮之间的间距通过setMargins设置
			params.setMargins(leftMargin, 50, 0, 0);
			button.setLayoutParams(params);
			button.setBackgroundResource(R.drawable.app_drama_button);
			int index = i + 1;
			button.setText("" + index);
			// The tag is the 1-based episode number as an Integer; TeleplayItemClickListener sends
			// it to playOnTv and uses it to restore button text.
			button.setTag(index);
			button.setOnClickListener(new TeleplayItemClickListener(this));
			teleplayGrid.addView(button);
		}
	}
}
