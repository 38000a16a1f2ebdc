package com.lenovo.yidian.client.remote.api.net;

/**
 * Marks a class that takes commands from the TV link.
 */
public interface CommandReceiver {
}
