/*
 * Receives the TV's current content id, or an error through onError.
 */
package com.lenovo.yidian.client.remote.api;

/**
 * The programme the TV shows.
 */
public interface ProgrammeCallback extends Callback {

	public void onProgramme(String contentId);
}
