package com.lenovo.yidian.client.cinema.vod;

import android.os.Message;

import com.lenovo.yidian.client.core.device.DeviceInfo;

class SerialFetchThread extends Thread
{
	  SerialFetchThread(VodIndexFragment vodIndexFragment)
	  {
	    this.fragment = vodIndexFragment;
	  }

	  public void run()
	  {
	    String serial = DeviceInfo.getPushData(this.fragment.getActivity());
	    Message msg = new Message();
	    msg.what = 0;
	    msg.obj = serial;
	    this.fragment.handler.sendMessage(msg);
	  }

	  final VodIndexFragment fragment;
}
