/*
 * Listener for the link service: onConnectResult reports binding with a code, and the input pair
 * brackets a text-entry session on the TV.
 */
package com.lenovo.yidian.client.remote.api;

import com.android.server.conntech.AppInfo;

/**
 * Binding to the link service, the TV's state notifications and the TV's text input.
 */
public interface TvStateListener {

	public void onConnectResult(boolean bound, int code);

	public void onDisconnected();

	public void onStateChanged(int stateType);

	public void onStateCleared();

	public void onStateData(AppInfo appInfo);

	public void onInputStart();

	public void onInputStop();
}
