/*
 * Called once per connectTv with the TV's info and the resulting status code.
 */
package com.lenovo.yidian.client.remote.api;

import com.lenovo.yidian.client.remote.conntek.TvInfo;

/**
 * The end of a connectTv: status 0 connected, else the service's status or a timeout code.
 */
public interface ConnectTvCallback {

	public void onConnectResult(TvInfo tvInfo, int status);
}
