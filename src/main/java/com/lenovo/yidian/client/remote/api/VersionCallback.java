/*
 * Receives the phone-side and TV-side version strings, or an error.
 */
package com.lenovo.yidian.client.remote.api;

/**
 * The versions of this app and of the TV side.
 */
public interface VersionCallback extends Callback {

	public void onVersion(String padVersion, String tvVersion);
}
