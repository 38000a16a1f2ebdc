/*
 * Watches a connection for silence and reports it. Once a second, it checks whether the sender or
 * receiver has already failed and whether a packet header has arrived since the last check. After
 * about six seconds with no header, it marks the socket closed, posts MSG_IOException with the
 * receiver's tvInfo to the handler, and ends. It also ends quietly when told to stop.
 */
package com.lenovo.yidian.client.remote.conntek.receiver;

import android.os.Message;

import com.lenovo.yidian.client.util.AppLogger;
import com.lenovo.yidian.client.remote.conntek.ConnTeckConstant;
import com.android.server.conntech.DMessage;

class HeartBeatThread extends Thread {

    HeartBeatThread(DataPackageReceiver receiver) {
        this.receiver = receiver;
        maxIdleChecks = 6;
        readCount = 0;
    }

    public void setReadCount(int count) {
        readCount = count;
    }

    public void setStopped(boolean enable) {
        stopped = enable;
    }

    @Override
    public void run() {
        // The outer loop restarts a fresh six-check round when a header arrives on the last check,
        // because i then passes 5 and the inner loop exits normally.
        for (; !stopped; ) {
            for (int i = 0; i < maxIdleChecks; ) {
                Message message;

                // This is also true after ReceiveThread or a failed send has reported; the watcher
                // then posts its own MSG_IOException and ends.
                boolean hasException = DataPackageSender.getInstance().isSendFailed()
                        || receiver.isSocketClosed();
                AppLogger.log(this, "HeartBeatThread reciver hasException" +hasException
                        +"hasReadPackage = "+readCount+"ii"+i);
                if (hasException || stopped) {
                    // a watcher stopped by its receiver reports nothing: its link was ended on purpose
                    if (!stopped) {
                        message = new Message();
                        AppLogger.log(this, " ---HeartBeatThread ReceiveThread MSG_ConnException");
                        message.what = ConnTeckConstant.MSG_IOException;
                        message.obj = receiver.tvInfo;
                        receiver.handler.sendMessage(message);
                    }
                    stopped = true;
                    break;
                }

                // A nonzero value stored by readSubDataPackage means a header arrived, so the idle
                // count starts over. A header whose seqId is 0 does not count.
                if (readCount != 0) {
                    readCount = 0;
                    i = 0;
                }
                DMessage.Wprintf("TAG", "HeartBeatTimerTask receive i===>" + i + ",threadIid:" + getId());
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The timeout is the sixth one-second check in a row with no header; any header
                // before then keeps i from reaching 5.
                if (i == 5 && readCount == 0) {
                    DMessage.Eprintf("TAG",
                            "HeartBeatTimerTask receive MSG_HeartBeatException=====>");
                    if (!hasException && !stopped) {
                        receiver.setSocketClosed(true);
                        DMessage.Eprintf("TAG",
                                "HeartBeatTimerTask receive send MSG_HeartBeatException=====>");
                        message = new Message();
                        AppLogger.log(this, " HeartBeatThread ReceiveThread MSG_ConnException");
                        message.what = ConnTeckConstant.MSG_IOException;
                        message.obj = receiver.tvInfo;
                        receiver.handler.sendMessage(message);
                    }
                    stopped = true;
                    break;
                }
                i++;
            }
        }
        AppLogger.log(this, " HeartBeatThread ReceiveThread QUIT --" + stopped);
        DMessage.Eprintf("TAG", "HeartBeatTimerTask recevie terminal=====>" + this.getId());
    }

    private volatile boolean stopped;
    final DataPackageReceiver receiver;
    private final int maxIdleChecks;
    private int readCount;
}
