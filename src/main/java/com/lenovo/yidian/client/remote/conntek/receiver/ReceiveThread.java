/*
 * Pulls sub packages off the socket for the receiver in a loop paced at 10 ms and turns a read
 * failure into a connection error for the app. While paused, it only sleeps; otherwise it asks
 * readSubDataPackage for one sub package from the socket's input stream. After an IOException, it
 * posts MSG_IOException with tvInfo to the receiver's handler, unless the failure is already known
 * or the thread is stopped or paused. It then pauses itself until start() resumes it.
 */
package com.lenovo.yidian.client.remote.conntek.receiver;

import android.os.Message;
import android.os.SystemClock;

import com.lenovo.yidian.client.util.AppLogger;
import com.lenovo.yidian.client.remote.conntek.ConnTeckConstant;
import com.android.server.conntech.DMessage;

import java.io.IOException;
import java.net.Socket;

class ReceiveThread extends Thread {

    ReceiveThread(DataPackageReceiver receiver) {
        this.receiver = receiver;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    public void setStopped(boolean enable) {
        stopped = enable;
    }

    public void setPaused(boolean enable) {
        paused = enable;
    }

    @Override
    public void run() {
        do {
            // stopped is checked first on every pass, so a paused thread still ends when stop() is
            // called.
            if (stopped) {
                break;
            }
            if (paused) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    DMessage.Eprintf("DataPackageReceiver",
                            "ReceiveThread sleep encounter InterruptedException");
                }
                continue;
            }
            try {
                SystemClock.sleep(10);
                receiver.readSubDataPackage(socket.getInputStream());
                continue;
            } catch (IOException e) {
                DMessage.Eprintf("DataPackageReceiver",
                        "ReceiveThread encounter IOException" + e);
                // A stop request means the socket was closed on purpose, so the exception is not
                // reported.
                if (stopped) {
                    DMessage.Eprintf("DataPackageReceiver",
                            "ReceiveThread IOException not send for socketClose activly ");
                    break;
                }
                boolean hasException = DataPackageSender.getInstance().isSendFailed()
                        || receiver.isSocketClosed();
                if (!hasException && !stopped && !paused) {
                    receiver.setSocketClosed(true);
                    DMessage.Eprintf("DataPackageReceiver", "ReceiveThread send IOException=====>");
                    Message message = new Message();
                    AppLogger.log(this, "ReceiveThread MSG_ConnException");
                    message.what = ConnTeckConstant.MSG_IOException;
                    message.obj = receiver.tvInfo;
                    receiver.handler.sendMessage(message);
                }
                // Pausing keeps the loop from rereading a broken stream every 10 ms. A later
                // start() clears it after setting a new socket.
                paused = true;
                continue;
            }
        } while (true);
        DMessage.Eprintf("TAG", "ReceiveThread terminal=====>");
    }

    private Socket socket;
    private volatile boolean paused;
    private volatile boolean stopped;
    final DataPackageReceiver receiver;

}
