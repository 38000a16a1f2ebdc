/*
 * init must run first: it builds the queue and the shared ImageLoader, and addRequest before it
 * throws NullPointerException. Calling init again replaces both.
 */
package com.lenovo.yidian.client.cinema.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue, set up from the application context when the app starts.
 */
public class RequestQueueHolder {
	private static RequestQueue queue;

	public static void init(Context context) {
		// The application context keeps the long-lived queue from holding on to an Activity.
		queue = Volley.newRequestQueue(context.getApplicationContext());
		ImageLoaderHolder.init(queue);
	}

	public static RequestQueue getRequestQueue() {
		return queue;
	}

	public static <T> Request<T> addRequest(Request<T> request) {
		return queue.add(request);
	}
}
