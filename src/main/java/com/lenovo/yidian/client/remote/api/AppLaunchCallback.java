package com.lenovo.yidian.client.remote.api;

/**
 * An app launch on the TV; a failure comes to onError.
 */
public interface AppLaunchCallback extends Callback {
}
