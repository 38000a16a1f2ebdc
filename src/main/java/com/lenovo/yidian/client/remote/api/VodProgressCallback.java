/*
 * Receives duration, position and play state together, or an error.
 */
package com.lenovo.yidian.client.remote.api;

/**
 * The TV's video progress.
 */
public interface VodProgressCallback extends Callback {

	public void onProgress(int duration, int position, int state);
}
