/*
 * Queues keep-alive packets for DataPackageSender while the receiver's socket is open. Each outer
 * cycle is three one-second steps. Only at the first step, and only if the queue is empty, does it
 * append a 4-byte priority-1 packet under the list lock, so at most one heartbeat is added every
 * three seconds. The pid comes from PacketUtil.nextSequence(2). A closed socket or
 * setStopped(true) ends the thread at its next step.
 */
package com.lenovo.yidian.client.remote.conntek.receiver;

import com.lenovo.yidian.client.util.AppLogger;
import com.android.server.conntech.DMessage;
import com.lenovo.yidian.client.remote.conntek.protocol.PacketUtil;

class HeartBeatSendThread extends Thread{

    private final int heartbeatCount = 3;
    private volatile boolean stopped;
    final DataPackageSender owner;

    HeartBeatSendThread(DataPackageSender owner){
        this.owner = owner;
    }
    public void setStopped(boolean isStop){
        this.stopped = isStop;
    }
    @Override
    public void run() {
        while(!this.stopped){
            for (int i = 0; i < heartbeatCount; i++) {

                boolean isClose = DataPackageReceiver.getInstance().isSocketClosed();
                if(isClose||this.stopped){
                    // Setting stopped also ends the outer loop, so a closed socket ends the thread
                    // for good.
                    this.stopped = true;
                    break;
                }
                DMessage.Wprintf("TAG", "HeartBeatTimerTask send i===>"+i+",threadId:"+this.getId());
                if(i == 0&&owner.subDataList.size()==0) {
                    DMessage.Wprintf("TAG", "HeartBeatTimerTask add HeartBeat Package=====>");
                    int command = PacketUtil.nextSequence(2);
                    byte[] data = new byte[]{1, 2, 3, 4};
                    SubPackage p = new SubPackage(command, 1, 0, 0, data.length, data);

                    synchronized (owner.subDataList) {
                        owner.subDataList.add(p);
                        AppLogger.log(this, "HeartBeatThread SendThread ");
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        DMessage.Eprintf("TAG", "HeartBeatTimerTask send terminal=====>" + this.getId());
    }
}
