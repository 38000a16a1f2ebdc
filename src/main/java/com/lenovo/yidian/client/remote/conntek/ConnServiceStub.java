/*
 * Service-side stub for IConnService: a service object extends it, and each incoming transaction
 * is unpacked by code and handed to the matching abstract method, with the result written back
 * after writeNoException. asInterface returns the local object for same-process callers and a
 * ConnServiceProxy otherwise. The codes and argument orders here mirror ConnServiceProxy one for
 * one.
 */
package com.lenovo.yidian.client.remote.conntek;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ConnServiceStub extends Binder implements IConnService {

	public ConnServiceStub() {
		// Attaching the descriptor is what lets queryLocalInterface in asInterface find this
		// object in the same process.
		this.attachInterface(this, "com.lenovo.yidian.client.remote.conntek.IConnService");
	}

	public static IConnService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface iInterface = binder.queryLocalInterface("com.lenovo.yidian.client.remote.conntek.IConnService");
		if (iInterface != null && iInterface instanceof IConnService) {
			return (IConnService) iInterface;
		}
		return new ConnServiceProxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		int in1;
		int in2;
		String string;
		boolean b;
		switch (code) {

		case INTERFACE_TRANSACTION: {
			reply.writeString("com.lenovo.yidian.client.remote.conntek.IConnService");
			return true;
		}

		case 7: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnService");
			in1 = data.readInt();
			string = data.readString();
			String string_2 = data.readString();
			in2 = data.readInt();
			this.connectTv(in1, string, string_2, in2);
			reply.writeNoException();
			return true;
		}

		case 6: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnService");
			in1 = data.readInt();
			in2 = data.readInt();
			this.scanTv(in1, in2);
			reply.writeNoException();
			return true;
		}

		case 1: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnService");
			int prevId = data.readInt();
			// The caller's callback binder is wrapped through ConnCallbackStub.asInterface. This
			// gives a proxy for a remote client or the original object in the same process, and a
			// null binder yields null.
			IConnCallback callback = ConnCallbackStub.asInterface(data.readStrongBinder());
			in1 = this.registerCallback(prevId, callback);
			reply.writeNoException();
			// The id is written after writeNoException because the proxy reads the exception
			// header first.
			reply.writeInt(in1);
			return true;
		}

		case 4: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnService");
			b = this.isRunning();
			reply.writeNoException();
			reply.writeInt(b ? 1 : 0);
			return true;
		}

		case 5: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnService");
			b = this.isConnected();
			reply.writeNoException();
			reply.writeInt(b ? 1 : 0);
			return true;
		}

		case 8: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnService");
			this.disconnect();
			reply.writeNoException();
			return true;
		}

		case 3: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnService");
			in1 = data.readInt();
			in2 = data.readInt();
			int int3 = data.readInt();
			// ctrlFlag is the only field sent as a single byte, which matches writeByte on the
			// proxy side.
			byte int4 = data.readByte();
			int int5 = data.readInt();
			byte[] array_byte = data.createByteArray();
			int int6 = data.readInt();
			b = this.sendPacket(in1, in2, int3, int4, int5, array_byte, int6);
			reply.writeNoException();
			reply.writeInt(b ? 1 : 0);
			return true;
		}

		case 2: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnService");
			in1 = data.readInt();
			b = this.unregisterCallback(in1);
			reply.writeNoException();
			reply.writeInt(b ? 1 : 0);
			return true;
		}

		case 9: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnService");
			in1=this.getStatus();
			reply.writeNoException();
			reply.writeInt(in1);
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
