/*
 * Process-wide map of pending requests, guarded by the instance lock because the timer thread and
 * callers use it at the same time. setHandler must be called before any timeout can be reported.
 */
package com.lenovo.yidian.client.remote.api.session;

import android.os.Handler;

import com.android.server.conntech.DMessage;
import com.lenovo.yidian.client.remote.api.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests that want a reply, by seqId. checkTimeouts runs on a timer thread; an expired request
 * goes to the handler as an error message (what 113, the timeout code 16777219), which
 * CallbackProcessor turns into the callback's onError and the entry's removal.
 */
public class CallbackRegistry {

	private static CallbackRegistry instance;

	private final Map<Integer, CallbackInfo> entries = new HashMap<Integer, CallbackInfo>();
	private Handler handler;

	public static synchronized CallbackRegistry getInstance() {
		if (instance == null) {
			instance = new CallbackRegistry();
		}
		return instance;
	}

	public synchronized void setHandler(Handler handler) {
		this.handler = handler;
	}

	public synchronized void register(int seqId, int moduleId, int actionId, int timeoutSec, Callback callback) {
		// The milliseconds are computed as a long. timeoutSec 5 at now 1,000,000 gives a deadline
		// of 1,005,000, while zero or a negative value leaves 0, which never expires. A repeated
		// seqId replaces the earlier entry.
		long deadline = timeoutSec > 0 ? System.currentTimeMillis() + timeoutSec * 1000L : 0;
		entries.put(seqId, new CallbackInfo(seqId, deadline, callback));
	}

	public synchronized CallbackInfo getCallbackInfo(int seqId) {
		return entries.get(seqId);
	}

	public synchronized void remove(int seqId) {
		entries.remove(seqId);
	}

	public synchronized void checkTimeouts() {
		long now = System.currentTimeMillis();
		for (CallbackInfo info : entries.values()) {
			// An entry stays in the map after it expires, so the flag keeps the report to one
			// message. While there is no handler, nothing is flagged, and the entry is checked
			// again next time.
			if (info.deadline != 0 && now >= info.deadline && !info.expired && handler != null) {
				DMessage.Wprintf("CallbackRegistry", "timeout seqId " + info.seqId);
				info.expired = true;
				handler.obtainMessage(113, info.seqId, 16777219).sendToTarget();
			}
		}
	}
}
