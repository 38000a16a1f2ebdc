/*
 * Base of the command callbacks; each subtype adds its own success method.
 */
package com.lenovo.yidian.client.remote.api;

/**
 * Answers a command sent to the TV; onError gets the error code of a failed or unanswered one.
 */
public interface Callback {

	public void onError(int errorCode);
}
