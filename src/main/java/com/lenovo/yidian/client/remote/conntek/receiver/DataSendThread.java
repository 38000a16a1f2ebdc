/*
 * Runs the write loop for DataPackageSender's queue until setStopped(true). Each unpaused pass
 * calls searchClearPackage and then writeSubDataPackage with the socket's output stream, and each
 * paused pass sleeps 10 ms. The owner sets the socket and both flags from other threads, so
 * stopped and paused are volatile. A write failure leaves the thread paused until start resumes
 * it, and a failure after stop ends the loop.
 */
package com.lenovo.yidian.client.remote.conntek.receiver;

import android.os.Message;

import com.lenovo.yidian.client.util.AppLogger;
import com.lenovo.yidian.client.remote.conntek.ConnTeckConstant;
import com.android.server.conntech.DMessage;

import java.io.IOException;
import java.net.Socket;

class DataSendThread extends Thread{

    /**
     * Checked at the top of each pass, so a write already in progress finishes first.
     */
    private volatile boolean stopped;
    private volatile boolean paused;
    private Socket socket;
    final DataPackageSender owner;


    DataSendThread(DataPackageSender owner){
        this.owner = owner;
    }
    public void setSocket(Socket pSocket) {
        this.socket = pSocket;
    }

    public void setStopped(boolean isStop){
        this.stopped = isStop;
    }

    public void setPaused(boolean isPause){
        this.paused = isPause;
    }

    @Override
    public void run() {
        DMessage.Dprintf("DataPackageSender", "DataSendThread run=====>");
        while (!this.stopped) {
            if (this.paused) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    DMessage.Eprintf("DataPackageSender", "DataSendThread sleep encounter InterruptedException");
                }
            }else {
                try {
                    owner.searchClearPackage();
                    // The stream is fetched on every pass, so a socket given through setSocket is
                    // used from the next pass on.
                    owner.writeSubDataPackage(this.socket.getOutputStream());
                } catch (IOException e) {
                    DMessage.Eprintf("DataPackageSender", "DataSendThread encounter IOException");
                    // A failure while the socket is open and the thread is neither stopped nor
                    // paused sets sendFailed and posts MSG_IOException with tvInfo to uiHandler. Pausing
                    // afterwards stops the loop from retrying a broken stream until
                    // setPaused(false) is called.
                    if((!this.stopped)) {
                        boolean isClose = DataPackageReceiver.getInstance().isSocketClosed();
                        AppLogger.log(this, "SendThread " + isClose);
                        if(!isClose&&!this.stopped&&!this.paused){
                            owner.setSendFailed(true);
                            DMessage.Eprintf("DataPackageSender", "DataSendThread send IOException=====>");
                            Message msgDis = new Message();
                            AppLogger.log(this, "SendThread MSG_ConnException " + e.getMessage());
                            msgDis.what = ConnTeckConstant.MSG_IOException;
                            msgDis.obj = owner.tvInfo;
                            owner.uiHandler.sendMessage(msgDis);
                        }
                        this.paused = true;
                    }else{
                        DMessage.Eprintf("DataPackageSender", "DataSendThread IOException not send for socketClose activly ");
                        break;
                    }


                }
            }
        }
        DMessage.Eprintf("TAG", "DataSendThread terminal=====>");
    }
}
