package com.lenovo.yidian.client.remote.conntek.receiver;

/**
 * Queues a payload for the TV by its pid (the frame's seqId) and priority, or drops a pid's rest.
 */
public interface PackageSender {
    void sendDataPackage(byte[] data,int pid,int priority);
    void clearDataPackage(int pid,int priority);
}
