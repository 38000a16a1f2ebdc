package com.lenovo.yidian.client.remote.conntek;

import android.os.IInterface;
import android.os.RemoteException;

public interface IConnService extends IInterface {

	public int registerCallback(int moduleId, IConnCallback cb) throws RemoteException;

	public void setOption(int key, int value) throws RemoteException;

	public void sendText(int seqId, String message, String from, int code) throws RemoteException;

	public boolean isRunning() throws RemoteException;

	public boolean connect(int connectId) throws RemoteException;

	public boolean sendPacket(int seqId, int moduleId, int actionId, byte priority, int length, byte[] data,
			int dataLength) throws RemoteException;

	public boolean isConnected() throws RemoteException;

	public void disconnect() throws RemoteException;

	public int getStatus() throws RemoteException;
}
