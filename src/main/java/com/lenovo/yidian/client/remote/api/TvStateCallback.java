/*
 * Receives the TV's state type with the foreground app's info, or an error.
 */
package com.lenovo.yidian.client.remote.api;

import com.android.server.conntech.AppInfo;

/**
 * The TV's state and the app in front.
 */
public interface TvStateCallback extends Callback {

	public void onTvState(int stateType, AppInfo appInfo);
}
