/*
 * Callback for a TV info request, receiving either the resulting TvInfo or a scan error code.
 */
package com.lenovo.yidian.client.remote.api;

import com.lenovo.yidian.client.remote.conntek.TvInfo;

public interface TvInfoCallback extends Callback {
    
    public void onTvInfo(TvInfo tvInfo);

    public void onScanError(int errorCode);
    
}
