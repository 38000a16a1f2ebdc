/*
 * Receiving side of the IConnCallback binder interface: a client object extends this stub, and
 * each incoming transaction is unpacked by its code and passed to the matching callback method.
 * asInterface returns the local object when the binder lives in the same process and otherwise
 * wraps it in ConnCallbackProxy. For each code, the argument order read here must match the order
 * the sender writes, or values land in the wrong parameters.
 */
package com.lenovo.yidian.client.remote.conntek;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ConnCallbackStub extends Binder implements IConnCallback {

	public ConnCallbackStub() {
		// Attaching the descriptor lets queryLocalInterface return this object to callers in the
		// same process, which is how asInterface avoids the proxy.
		this.attachInterface(this, "com.lenovo.yidian.client.remote.conntek.IConnCallback");
	}

	public static IConnCallback asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface iInterface = binder.queryLocalInterface("com.lenovo.yidian.client.remote.conntek.IConnCallback");
		if (iInterface != null && iInterface instanceof IConnCallback) {
			return (IConnCallback) iInterface;
		}
		return new ConnCallbackProxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		TvInfo tvInfo;
		int in1;
		int in2;
		int in3;
		byte[] int4;
		int int5;
		String string;
		switch (code) {

		case INTERFACE_TRANSACTION: {
			reply.writeString("com.lenovo.yidian.client.remote.conntek.IConnCallback");
			return true;
		}

		case 1: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnCallback");
			in1 = data.readInt();
			in2 = data.readInt();
			in3 = data.readInt();
			// createByteArray returns null when the sender wrote a null array, so onRecvData
			// implementations can receive null data.
			int4 = data.createByteArray();
			int5 = data.readInt();
			this.onRecvData(in1, in2, in3, int4, int5);
			reply.writeNoException();
			return true;
		}

		case 2: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnCallback");
			in1 = data.readInt();
			in2 = data.readInt();
			int4 = data.createByteArray();
			int5 = data.readInt();
			this.onRecvNotify(in1, in2, int4, int5);
			reply.writeNoException();
			return true;
		}

		case 3: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnCallback");
			in1 = data.readInt();
			in2 = data.readInt();
			in3 = data.readInt();
			string = data.readString();
			this.onRecvFile(in1, in2, in3, string);
			reply.writeNoException();
			return true;
		}

		case 4: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnCallback");
			in1 = data.readInt();
			in2 = data.readInt();
			this.onError(in1, in2);
			reply.writeNoException();
			return true;
		}

		case 5: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnCallback");
			String content = data.readString();
			String text = data.readString();

			this.onMessage(content, text);
			reply.writeNoException();
			return true;
		}

		case 6: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnCallback");
			String content = data.readString();
			String text = data.readString();
			int code_i = data.readInt();

			this.onMessageWithCode(content, text, code_i);
			reply.writeNoException();
			return true;
		}

		case 7: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnCallback");
			// A TvInfo is preceded by a marker int: zero means null, and anything else means a
			// TvInfo follows, rebuilt by its CREATOR.
			if (0 != data.readInt()) {
				tvInfo = TvInfo.CREATOR.createFromParcel(data);
			} else {
				tvInfo = null;
			}
			int status = data.readInt();
			this.onTvStatusChanged(tvInfo, status);
			reply.writeNoException();
			return true;
		}

		case 8: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnCallback");
			int status = data.readInt();
			this.onConnectionChanged(status);
			reply.writeNoException();
			return true;
		}

		case 9: {
			data.enforceInterface("com.lenovo.yidian.client.remote.conntek.IConnCallback");
			if (0 != data.readInt()) {
				tvInfo = TvInfo.CREATOR.createFromParcel(data);
			} else {
				tvInfo = null;
			}
			this.onTvFound(tvInfo);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
