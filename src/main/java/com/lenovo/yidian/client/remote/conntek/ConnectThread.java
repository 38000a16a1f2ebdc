/*
 * Opens the TCP connection for one attempt on its own thread and reports the result to
 * ConnectStateMachine by posting MSG_Connect_Success or MSG_Connect_Fail. On success it wires the
 * socket into the machine's channels before posting; a cancelled attempt closes its socket and
 * posts nothing.
 */
package com.lenovo.yidian.client.remote.conntek;

import com.lenovo.yidian.client.util.AppLogger;
import com.android.server.conntech.DMessage;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

class ConnectThread extends Thread {

	final ConnectStateMachine handler;
	private TvInfo target;
	/**
	 * volatile so that a flag set on the handler thread is seen here.
	 */
	private volatile boolean cancelled;
	private Socket socket;

	public ConnectThread(ConnectStateMachine handler, TvInfo tv) {
		this.handler = handler;

		setName("Handler ConnectThread");
		this.cancelled = false;
		this.target = tv;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public void run() {


		try {

			DMessage.Dprintf("StateMachineHandler", " Device Connecting  "
					+ target.getIp());

			socket = new Socket();

			InetSocketAddress socketAddr = new InetSocketAddress(target.getIp(),
					30001);

			AppLogger.debug(this, "mTimeout= "
					+ (handler.timeoutSeconds * 1000 - 5000));

			// Timeout is timeoutSeconds*1000-5000 ms: 10 gives 5000; timeoutSeconds must be at
			// least 5, and exactly 5 gives 0, which Socket.connect treats as no timeout.
			socket.connect(socketAddr,
					(handler.timeoutSeconds*1000) - 5000);

			DMessage.Dprintf("StateMachineHandler", " Device Connect Success  ");

			if (cancelled) {
				socket.close();
			} else if (target.getId() == null
					|| target.getId().equals(handler.expectedTvInfo.getId())) {

				// Reached when the id is null or matches expectedTvInfo; a connect finishing for
				// any other TV is closed and reported as failed.
				handler.attachChannels(socket, target);
				handler.setSocket(socket);
				handler.postMessage(ConnTeckConstant.MSG_Connect_Success,
						target);
				
				
			} else {
				DMessage.Wprintf("StateMachineHandler",
						" connect to expected Tv fail,maybe from last connecting ");
				socket.close();
				handler.postMessage(ConnTeckConstant.MSG_Connect_Fail, target);
			}

		} catch (IOException e) {

			AppLogger.debug(this, "connect exception");

			e.printStackTrace();


				DMessage.Eprintf("StateMachineHandler",
						" IP Connect Error Time Out !!! ");

				if (cancelled) {

				} else {
					handler.postMessage(ConnTeckConstant.MSG_Connect_Fail,
							target);
				}

				

			
		}
	}
}
