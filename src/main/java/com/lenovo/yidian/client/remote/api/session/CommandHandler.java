/*
 * Session calls onReceive on its reader thread and ignores the returned flag.
 */
package com.lenovo.yidian.client.remote.api.session;

import com.android.server.conntech.MagicCommand;

/**
 * Takes each command read from a session; returns whether it was handled.
 */
public interface CommandHandler {

	public boolean onReceive(MagicCommand command, Session session);
}
