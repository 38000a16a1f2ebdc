/*
 * Runs RequestQueueHolder.init with the application context once per process, before any activity
 * is created, so every screen finds the queue ready.
 */
package com.lenovo.yidian.client;

import android.app.Application;

import com.lenovo.yidian.client.cinema.network.RequestQueueHolder;

/**
 * Sets up the app's one Volley queue and image loader from the application context.
 */
public class YidianApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		RequestQueueHolder.init(this);
	}
}
