/*
 * onVodEvent carries no data; it only confirms that the command ran.
 */
package com.lenovo.yidian.client.remote.api;

/**
 * A video or volume command done by the TV.
 */
public interface VodControlCallback extends Callback {

	public void onVodEvent();
}
