/*
 * Dialog that shows a grid of recommended videos to send to the remote-controlled device. The
 * constructor builds a title-less, transparent window, wires the grid to a PushRecommendAdapter
 * over items, and routes grid clicks to RemoteItemClickListener. It also starts PushFetchThread
 * with this dialog straight away, before show is ever called.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.lenovo.yidian.client.R;
import com.lenovo.yidian.client.cinema.CinemaJsonParser;
import com.lenovo.yidian.client.cinema.CustomScrollView;
import com.lenovo.yidian.client.cinema.MediaContent;
import com.lenovo.yidian.client.cinema.NoScrollGridView;
import com.lenovo.yidian.client.cinema.PushRecommendAdapter;
import com.lenovo.yidian.client.util.SettingsHelper;
import com.lenovo.yidian.client.remote.control.client.RemoteControl;

import java.util.ArrayList;
import java.util.List;

public class PushVodDialog extends Dialog
{

	  Context context;
	  List<MediaContent> items=new ArrayList<MediaContent>();
	  PushRecommendAdapter adapter;
	  private NoScrollGridView gridView;
	  /**
	   * Cleared in show and set in dismiss, so it records which of the two ran last.
	   */
	  protected boolean dismissed = false;

	  private CustomScrollView scrollView;
	  protected RemoteControl device;
	  CinemaJsonParser parser;
	  private TextView titleView;
	  
	  /**
	   * Field initializers run before the constructor body, so this handler exists before the
	   * fetch thread starts.
	   */
	  Handler handler=new PushHandler(this);

	  public PushVodDialog(Context context, RemoteControl device)
	  {
	    super(context);
	    this.context = context;
	    this.device = device;
	    parser=new CinemaJsonParser();

	    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	    // requestFeature must come before setContentView, or Android throws an
	    // AndroidRuntimeException.
	    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.push_vod_dialog);
	    gridView = ((NoScrollGridView)findViewById(R.id.gridView));
	    scrollView=(CustomScrollView)findViewById(R.id.customScrollView);
	    // getDimension returns pixels for the current screen density, truncated here to int before
	    // it is passed to setMaxHeight.
	    int pxHeight = (int)context.getResources().getDimension(R.dimen.cinema_push_dialog_maxheight);
	    scrollView.setMaxHeight(pxHeight);
	    adapter = new PushRecommendAdapter(context,items);
	    gridView.setAdapter(adapter);
	    // Touches outside do not close the dialog, but the back key still cancels it.
	    setCanceledOnTouchOutside(false);
	    titleView=(TextView)findViewById(R.id.title);


	    gridView.setOnItemClickListener(new RemoteItemClickListener(this, device, context));
	    startFetch();
	    
	    
	    // The title text comes from the stored setting under the key title.
	    titleView.setText(SettingsHelper.getInstance(context).getString("title"));
	  }

	
	  private void startFetch()
	  {
		  new PushFetchThread(this).start();
	  }

	  
	  public void dismiss()
	  {
	    Log.v("mandy", "push vod dialog dismiss");
	    dismissed = true;
	    super.dismiss();
	  }

	  public void onBackPressed()
	  {
	    super.onBackPressed();
	  }

	
	  public void show()
	  {
	    Log.v("mandy", "push vod dialog show");
	    dismissed = false;
	    super.show();
	  }
}
