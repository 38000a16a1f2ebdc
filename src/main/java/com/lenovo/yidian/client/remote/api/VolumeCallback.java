/*
 * Receives the TV volume as a percentage, or an error through onError.
 */
package com.lenovo.yidian.client.remote.api;

/**
 * The TV's volume.
 */
public interface VolumeCallback extends Callback {

	public void onVolumeChanged(int percent);
}
