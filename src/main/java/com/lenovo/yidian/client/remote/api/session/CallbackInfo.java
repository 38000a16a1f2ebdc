/*
 * Record kept by CallbackRegistry, which reads seqId and deadline and sets expired directly.
 */
package com.lenovo.yidian.client.remote.api.session;

import com.lenovo.yidian.client.remote.api.Callback;

/**
 * A request waiting for its reply.
 */
public class CallbackInfo {

	final int seqId;
	/** System.currentTimeMillis() after which the request has timed out; 0 for none. */
	final long deadline;
	/**
	 * Set once the timeout is reported, so that checkTimeouts does not report it again.
	 */
	boolean expired;
	private final Callback callback;

	CallbackInfo(int seqId, long deadline, Callback callback) {
		this.seqId = seqId;
		this.deadline = deadline;
		this.callback = callback;
	}

	public Callback getCallback() {
		return callback;
	}
}
