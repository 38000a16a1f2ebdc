/*
 * Operations the connection service offers its clients: callback registration, TV scanning and
 * connection, packet sending and state queries. ConnServiceProxy marshals these calls over a
 * binder and ConnServiceStub unpacks them, and each method uses a fixed transaction code.
 */
package com.lenovo.yidian.client.remote.conntek;

import android.os.IInterface;
import android.os.RemoteException;

public interface IConnService extends IInterface {

	public int registerCallback(int prevId, IConnCallback cb) throws RemoteException;

	public void scanTv(int callbackId, int timeoutSeconds) throws RemoteException;

	public void connectTv(int callbackId, String tvId, String tvIp, int timeoutSeconds) throws RemoteException;

	public boolean isRunning() throws RemoteException;

	public boolean unregisterCallback(int callbackId) throws RemoteException;

	public boolean sendPacket(int seqId, int moduleId, int actionId, byte ctrlFlag, int priority, byte[] data,
			int length) throws RemoteException;

	public boolean isConnected() throws RemoteException;

	public void disconnect() throws RemoteException;

	public int getStatus() throws RemoteException;
}
