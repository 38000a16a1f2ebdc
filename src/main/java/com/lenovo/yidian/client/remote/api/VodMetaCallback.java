/*
 * Receives the playing video's metadata, or an error through onError.
 */
package com.lenovo.yidian.client.remote.api;

import com.android.server.conntech.VodMetaData;

/**
 * The video the TV plays.
 */
public interface VodMetaCallback extends Callback {

	public void onVodMeta(VodMetaData meta);
}
