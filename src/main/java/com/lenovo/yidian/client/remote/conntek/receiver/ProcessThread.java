/*
 * Delivers complete packets in arrival order. It polls the receiver's packageQueue every 10 ms,
 * and when packets are waiting it passes the oldest to CallbackDispatcher.dispatchFrame and then
 * removes it. It runs until setStopped(true), finishing the packet in hand first.
 */
package com.lenovo.yidian.client.remote.conntek.receiver;

import com.lenovo.yidian.client.remote.conntek.CallbackDispatcher;
import com.android.server.conntech.DMessage;

class ProcessThread extends Thread {

    ProcessThread(DataPackageReceiver receiver) {
        this.receiver = receiver;
    }

    public void setStopped(boolean enable) {
        stopped = enable;
    }

    @Override
    public void run() {
        while (!stopped) {
            int count;
            synchronized (receiver.packageQueue) {
                count = receiver.packageQueue.size();
            }
            if (count == 0) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e1) {
                    DMessage.Eprintf("DataPackageReceiver",
                            "ProcessThread sleep encounter InterruptedException");
                }
            } else {
                DMessage.Dprintf("DataPackageReceiver", "ProcessThread process data.size===>" + count);
                // The size is checked again under the lock because stop() or a clear packet may
                // have emptied the queue since it was counted.
                synchronized (receiver.packageQueue) {
                    if (receiver.packageQueue != null && receiver.packageQueue.size() > 0) {
                        byte data[] = receiver.packageQueue.get(0);
                        if (data != null) {
                            CallbackDispatcher.dispatchFrame(data, data.length);
                        }
                        receiver.packageQueue.remove(0);
                    }
                }
            }
        }
    }

    private volatile boolean stopped;
    final DataPackageReceiver receiver;
}
