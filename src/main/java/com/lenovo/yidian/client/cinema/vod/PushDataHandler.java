/*
 * Takes pushed video lists as JSON strings in messages whose what is 0, and replaces the
 * fragment's cached push items with them. The cache is cleared before the parsed items are saved,
 * and loadPushItems runs only after every save. Null or empty strings and other message codes are
 * ignored.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lenovo.yidian.client.cinema.MediaContent;

import java.util.List;

class PushDataHandler extends Handler
{
	  PushDataHandler(VodIndexFragment vodIndexFragment)
	 {
	    this.fragment = vodIndexFragment;
	  }

	  public void handleMessage(Message msg)
	  {
	    if (msg.what == 0) {
	      String json = (String)msg.obj;
	      if ((json != null) && (!json.equals(""))) {
	        Log.v("mandy", "receive data from baidu pushservice json " + json);
	        List<MediaContent> pushItems = this.fragment.parser.parseMediaList(json);
	        this.fragment.mediaCache.clearAll();
	        for (MediaContent m : pushItems)
	            this.fragment.mediaCache.save(m);
	        this.fragment.loadPushItems();
	      } else {
	        Log.v("mandy", "json is null ");
	      }
	    }
	  }

	  final VodIndexFragment fragment;
}
