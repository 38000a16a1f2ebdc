/*
 * Callbacks a client implements to hear from the connection service: frame data, notifications,
 * files, errors, TV discovery and status, and text messages. CallbackDispatcher invokes onError,
 * onRecvFile, onRecvData, onRecvNotify and onTvStatusChanged, and ConnCallbackStub maps incoming
 * transactions onto these methods.
 */
package com.lenovo.yidian.client.remote.conntek;

import android.os.IInterface;
import android.os.RemoteException;

public interface IConnCallback extends IInterface {

	public void onError(int seqId, int errorCode) throws RemoteException;

	public void onRecvFile(int seqId, int moduleId, int actionId, String filePath) throws RemoteException;

	public void onConnectionChanged(int status) throws RemoteException;

	public void onTvFound(TvInfo info) throws RemoteException;

	/**
	 * CallbackDispatcher reports a disconnect through this method with status 2.
	 */
	public void onTvStatusChanged(TvInfo tvInfo, int status) throws RemoteException;

	public void onRecvNotify(int moduleId, int actionId, byte[] data, int length) throws RemoteException;

	public void onRecvData(int seqId, int moduleId, int actionId, byte[] data, int length) throws RemoteException;

	public void onMessage(String fromName, String message) throws RemoteException;

	public void onMessageWithCode(String fromName, String message, int code) throws RemoteException;
}
