/*
 * Reads the cached push data on its own thread and hands it to the fragment's handler as a message
 * with what 0 and the JSON string as obj.
 */
package com.lenovo.yidian.client.cinema.vod;

import android.os.Message;

import com.lenovo.yidian.client.core.device.DeviceInfo;

class PushDataFetchThread extends Thread
{
	  PushDataFetchThread(VodIndexFragment vodIndexFragment)
	  {
	    this.fragment = vodIndexFragment;
	  }

	  public void run()
	  {
	    String pushData = DeviceInfo.getPushData(this.fragment.getActivity());
	    Message msg = new Message();
	    msg.what = 0;
	    msg.obj = pushData;
	    this.fragment.handler.sendMessage(msg);
	  }

	  final VodIndexFragment fragment;
}
