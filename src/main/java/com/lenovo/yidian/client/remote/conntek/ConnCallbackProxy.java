/*
 * Client-side binder proxy. Each method writes the interface token and its arguments into a
 * parcel, and call sends it under that method's transaction code and waits for the reply.
 */
package com.lenovo.yidian.client.remote.conntek;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IConnCallback across processes; the codes are those that ConnCallbackStub.onTransact reads.
 */
class ConnCallbackProxy implements IConnCallback {

	private IBinder remote;

	ConnCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	private Parcel obtain() {
		// The token lets the receiving side check that the parcel is meant for this interface.
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken("com.lenovo.yidian.client.remote.conntek.IConnCallback");
		return _data;
	}

	/**
	 * Flags 0 make the transaction synchronous, and readException rethrows an exception raised on
	 * the remote side. Both parcels are recycled even then, so _data cannot be used after the
	 * call.
	 */
	private void call(int code, Parcel _data) throws RemoteException {
		Parcel _reply = Parcel.obtain();
		try {
			this.remote.transact(code, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	private static void writeTvInfo(Parcel _data, TvInfo info) {
		// A leading 1 or 0 tells the reader whether a TvInfo follows, so a null TvInfo survives
		// the trip.
		if (info != null) {
			_data.writeInt(1);
			info.writeToParcel(_data, 0);
		} else {
			_data.writeInt(0);
		}
	}

	@Override
	public void onRecvData(int seqId, int moduleId, int actionId, byte[] data, int length) throws RemoteException {
		Parcel _data = obtain();
		_data.writeInt(seqId);
		_data.writeInt(moduleId);
		_data.writeInt(actionId);
		// The reader must take the values in this same order. writeByteArray carries its own
		// length, or -1 for null, so the separate length is an extra field.
		_data.writeByteArray(data);
		_data.writeInt(length);
		call(1, _data);
	}

	@Override
	public void onRecvNotify(int moduleId, int actionId, byte[] data, int length) throws RemoteException {
		Parcel _data = obtain();
		_data.writeInt(moduleId);
		_data.writeInt(actionId);
		_data.writeByteArray(data);
		_data.writeInt(length);
		call(2, _data);
	}

	@Override
	public void onRecvFile(int seqId, int moduleId, int actionId, String filePath) throws RemoteException {
		Parcel _data = obtain();
		_data.writeInt(seqId);
		_data.writeInt(moduleId);
		_data.writeInt(actionId);
		_data.writeString(filePath);
		call(3, _data);
	}

	@Override
	public void onError(int seqId, int errorCode) throws RemoteException {
		Parcel _data = obtain();
		_data.writeInt(seqId);
		_data.writeInt(errorCode);
		call(4, _data);
	}

	@Override
	public void onMessage(String fromName, String message) throws RemoteException {
		Parcel _data = obtain();
		_data.writeString(fromName);
		_data.writeString(message);
		call(5, _data);
	}

	@Override
	public void onMessageWithCode(String fromName, String message, int code) throws RemoteException {
		Parcel _data = obtain();
		_data.writeString(fromName);
		_data.writeString(message);
		_data.writeInt(code);
		call(6, _data);
	}

	@Override
	public void onTvStatusChanged(TvInfo tvInfo, int status) throws RemoteException {
		Parcel _data = obtain();
		writeTvInfo(_data, tvInfo);
		_data.writeInt(status);
		call(7, _data);
	}

	@Override
	public void onConnectionChanged(int status) throws RemoteException {
		Parcel _data = obtain();
		_data.writeInt(status);
		call(8, _data);
	}

	@Override
	public void onTvFound(TvInfo info) throws RemoteException {
		Parcel _data = obtain();
		writeTvInfo(_data, info);
		call(9, _data);
	}
}
