package com.analytics.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside analytics service that the screens report their events to. It sends
 * nothing anywhere: it only logs the event name.
 */
public class EventAgent {

	public static void onEvent(Context context, String event) {
		Log.i("EventAgent", "event: " + event);
	}
}
