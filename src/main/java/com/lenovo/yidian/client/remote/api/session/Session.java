/*
 * Holds at most one socket. start must come before connect, connect is ignored while a socket
 * exists, and stop or disconnect closes it. Writes go through send under the object lock.
 */
package com.lenovo.yidian.client.remote.api.session;

import com.android.server.conntech.DMessage;
import com.android.server.conntech.ImeCommand;
import com.android.server.conntech.MagicCommand;
import com.android.server.conntech.MagicCommandId;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The TCP link to a TV's session port (the IME session). connect opens it on a thread of its own,
 * which reads each command with MagicCommand.createFromStream and hands it to the handler until
 * the link ends; the listener hears of both.
 */
public class Session {

	private final ImeConnectionListener listener;
	private final CommandHandler handler;
	private final int port;
	private final String name;
	private boolean started;
	private Socket socket;
	private DataOutputStream out;

	public Session(ImeConnectionListener listener, CommandHandler handler, int port, String name) {
		this.listener = listener;
		this.handler = handler;
		this.port = port;
		this.name = name;
	}

	public synchronized void start() {
		started = true;
	}

	public synchronized void stop() {
		started = false;
		disconnect();
	}

	public synchronized void connect(final String host) {
		// If the session is not started, or a link is already open or opening, nothing happens, so
		// a second connect to another host is dropped.
		if (!started || socket != null) {
			return;
		}
		final Socket s = new Socket();
		// The socket is stored before the thread connects, so disconnect can close it mid-connect,
		// which ends the thread with an IOException.
		socket = s;
		new Thread(name) {
			@Override
			public void run() {
				try {
					s.connect(new InetSocketAddress(host, port), 5000);
					DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
					synchronized (Session.this) {
						out = new DataOutputStream(s.getOutputStream());
					}
					listener.onImeConnectionChanged(Session.this, true);
					MagicCommand cmd;
					// The loop ends on an unknown command id or on an IOException, for example
					// when disconnect closes the socket under a blocked read.
					while ((cmd = MagicCommand.createFromStream(in)).getId() != MagicCommandId.COMMAND_UNKNOWN) {
						handler.onReceive(cmd, Session.this);
					}
				} catch (IOException e) {
					DMessage.Wprintf(name, "session to " + host + " ends: " + e);
				}
				synchronized (Session.this) {
					// Only this thread's own socket is cleared; if disconnect and a new connect
					// already replaced it, the newer one stays.
					if (socket == s) {
						socket = null;
						out = null;
					}
				}
				// The listener also hears false after a failed connect that never reported true.
				close(s);
				listener.onImeConnectionChanged(Session.this, false);
			}
		}.start();
	}

	public synchronized void disconnect() {
		if (socket != null) {
			close(socket);
			socket = null;
			out = null;
		}
	}

	private static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public boolean sendImeCommand(ImeCommand command) {
		return send(command);
	}

	public synchronized boolean send(MagicCommand command) {
		// out is null before the link is up and after it ends, so commands sent then return false.
		if (out == null) {
			return false;
		}
		try {
			command.writeTo(out);
			return true;
		} catch (IOException e) {
			DMessage.Wprintf(name, "send " + command + " failed: " + e);
			return false;
		}
	}
}
