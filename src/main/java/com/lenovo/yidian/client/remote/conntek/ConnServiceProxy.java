/*
 * Client-side proxy for IConnService: each method writes the interface token and its arguments
 * into a Parcel, makes a synchronous transact call with a fixed code, rethrows any exception the
 * service reported, and reads the result. The codes are 1 registerCallback, 2 unregisterCallback,
 * 3 sendPacket, 4 isRunning, 5 isConnected, 6 scanTv, 7 connectTv, 8 disconnect and 9 getStatus.
 * ConnServiceStub must decode each one with the same code and argument order. Both parcels are
 * recycled in finally, on success and on failure alike.
 */
package com.lenovo.yidian.client.remote.conntek;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ConnServiceProxy implements IConnService {

	/**
	 * The service's binder: every call goes through it, and asBinder returns it.
	 */
	private IBinder remote;

	ConnServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public int registerCallback(int prevId, IConnCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.lenovo.yidian.client.remote.conntek.IConnService");
			_data.writeInt(prevId);
			_data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
			this.remote.transact(1, _data, _reply, 0);
			// readException must come before readInt, because the reply starts with the exception
			// header that writeNoException puts there on the service side.
			_reply.readException();
			return _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void scanTv(int callbackId, int timeoutSeconds) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.lenovo.yidian.client.remote.conntek.IConnService");
			_data.writeInt(callbackId);
			_data.writeInt(timeoutSeconds);
			this.remote.transact(6, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void connectTv(int callbackId, String tvId, String tvIp, int timeoutSeconds) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.lenovo.yidian.client.remote.conntek.IConnService");
			_data.writeInt(callbackId);
			_data.writeString(tvId);
			_data.writeString(tvIp);
			_data.writeInt(timeoutSeconds);
			this.remote.transact(7, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Booleans travel as ints, and any non-zero value means true.
	 */
	@Override
	public boolean isRunning() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean res = false;
		try {
			data.writeInterfaceToken("com.lenovo.yidian.client.remote.conntek.IConnService");
			this.remote.transact(4, data, reply, 0);
			reply.readException();
			res = 0 != reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return res;
	}

	@Override
	public boolean unregisterCallback(int callbackId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _rc = false;
		try {
			_data.writeInterfaceToken("com.lenovo.yidian.client.remote.conntek.IConnService");
			_data.writeInt(callbackId);
			this.remote.transact(2, _data, _reply, 0);
			_reply.readException();
			_rc = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _rc;
	}

	/**
	 * Writes seqId, moduleId, actionId, ctrlFlag as a single byte, then priority, data and length.
	 * ConnServiceStub reads them back in exactly this order, so changing one side alone shifts
	 * every later field.
	 */
	@Override
	public boolean sendPacket(int seqId, int moduleId, int actionId, byte ctrlFlag, int priority, byte[] data, int length)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _rc = false;
		try {
			_data.writeInterfaceToken("com.lenovo.yidian.client.remote.conntek.IConnService");
			_data.writeInt(seqId);
			_data.writeInt(moduleId);
			_data.writeInt(actionId);
			_data.writeByte(ctrlFlag);
			_data.writeInt(priority);
			_data.writeByteArray(data);
			_data.writeInt(length);
			this.remote.transact(3, _data, _reply, 0);
			_reply.readException();
			_rc = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _rc;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public boolean isConnected() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _rc = false;
		try {
			_data.writeInterfaceToken("com.lenovo.yidian.client.remote.conntek.IConnService");
			this.remote.transact(5, _data, _reply, 0);
			_reply.readException();
			_rc = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _rc;
	}

	@Override
	public void disconnect() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.lenovo.yidian.client.remote.conntek.IConnService");
			this.remote.transact(8, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getStatus() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		// A failed transaction or readException throws after the finally block rather than
		// returning this initial -1.
		int result = -1;
		try {
			_data.writeInterfaceToken("com.lenovo.yidian.client.remote.conntek.IConnService");
			this.remote.transact(9, _data, _reply, 0);
			_reply.readException();
			result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return result;
	}

}
