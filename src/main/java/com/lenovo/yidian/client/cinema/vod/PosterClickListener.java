/*
 * Opens the top video whose poster was tapped, found through the TopVideo that PosterAdapter
 * stores as the view's tag. Push-sourced videos go through openPushVideo and all others through
 * openTopVideo.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.view.View;

import com.lenovo.yidian.client.cinema.TopVideo;

class PosterClickListener
  implements View.OnClickListener
{
  PosterClickListener(PosterAdapter posterAdapter)
  {
    this.adapter = posterAdapter;
  }

  public void onClick(View v)
  {
    TopVideo item = (TopVideo)v.getTag();
    if (item.isFromPush()) {
      this.adapter.fragment.openPushVideo(item);
    } else {
    	this.adapter.fragment.openTopVideo(item);
    }
  }

  final PosterAdapter adapter;
}
