/*
 * Runs payload splitting on DataPackageSender's worker looper, so sendDataPackage returns without
 * cutting the payload itself. Messages are handled one at a time in posting order: what 0 unpacks
 * pid, priority and data and calls divideToSubPackages. An IOException is only logged, and chunks
 * already queued stay in place. Other what values are just logged.
 */
package com.lenovo.yidian.client.remote.conntek.receiver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.server.conntech.DMessage;

import java.io.IOException;

class PackageHandler extends Handler{

    final DataPackageSender owner;

    public PackageHandler(DataPackageSender owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The keys must match DataPackageSender.buildMessage.
                int pid = (Integer)msg.getData().get("pid");
                int priority = (Integer)msg.getData().get("priority");
                byte[] originalData = (byte[])msg.getData().get("originalData");
                try {
                    this.owner.divideToSubPackages(pid,priority, originalData);

                } catch (IOException e) {
                    DMessage.Eprintf("DataPackageSender", "handleMessage encounter IOException");
                }
                break;

            default:
                DMessage.Dprintf("DataPackageSender", "handleMessage msg.what =>" + msg.what);
        }
    }
}
