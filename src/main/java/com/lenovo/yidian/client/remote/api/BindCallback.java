/*
 * Receives the bound TV's id and token, or an error through onError.
 */
package com.lenovo.yidian.client.remote.api;

/**
 * The TV's account: its device id and token.
 */
public interface BindCallback extends Callback {

	public void onBind(String deviceId, String token);
}
