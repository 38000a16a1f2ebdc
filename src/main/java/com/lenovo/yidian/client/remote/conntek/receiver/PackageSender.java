package com.lenovo.yidian.client.remote.conntek.receiver;

/**
 * DataPackageSender uses layer as the pid and level as the priority.
 */
public interface PackageSender {
    void sendDataPackage(byte[] data,int layer,int level);
    void clearDataPackage(int layer,int level);
}
