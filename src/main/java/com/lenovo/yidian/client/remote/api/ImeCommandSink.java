/*
 * Receives IME commands built from local editor events and reports whether each was accepted.
 */
package com.lenovo.yidian.client.remote.api;

import com.android.server.conntech.ImeCommand;

public interface ImeCommandSink {
    
    public boolean handleImeCommand(ImeCommand command);
    
}
