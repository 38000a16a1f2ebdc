/*
 * Holds one queued chunk and serializes it for the socket. The constructor copies the first length
 * bytes of data, so the caller may reuse its array, and a length above data.length makes
 * System.arraycopy throw. toBytes writes a 20-byte header of five big-endian ints (pid, lastIndex,
 * index, priority, length) followed by the data, so a 200-byte chunk becomes 220 bytes.
 */
package com.lenovo.yidian.client.remote.conntek.receiver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SubPackage {
    private int pid;
    private int priority;
    private int lastIndex;
    private int index;
    private int length;
    private byte[] data;

    public SubPackage(int pid,int priority,int lastIndex,int index, int length, byte[] data) {
        this.pid = pid;
        this.priority = priority;
        this.lastIndex = lastIndex;
        this.index = index;
        this.length = length;
        this.data = new byte[length];
        System.arraycopy(data, 0, this.data, 0, length);
    }

    public int getPid() {
        return pid;
    }

    public int getLastIndex() {
        return lastIndex;
    }


    public int getPriority() {
        return priority;
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        dataOutputStream.writeInt(pid);
        dataOutputStream.writeInt(lastIndex);
        dataOutputStream.writeInt(index);
        dataOutputStream.writeInt(priority);
        dataOutputStream.writeInt(length);
        dataOutputStream.write(data);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        dataOutputStream.close();
        byteArrayOutputStream.close();
        return bytes;
    }
}
