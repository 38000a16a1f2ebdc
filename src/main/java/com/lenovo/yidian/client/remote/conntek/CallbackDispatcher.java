/*
 * Decodes frames received from the connection and routes each one to the registered client
 * callbacks. dispatchFrame parses a 12-byte header and either acts on its control flag or checks a
 * 16-byte digest on a longer frame. dispatchFileFrame decodes a hex-encoded file frame. Both paths
 * end in one of the notify methods, usually through dispatchCallback, which picks a route from the
 * top byte of seqId. Every notify method walks ConnTechService.callbacks under the ConnTechService
 * class lock, and most deliver only to the callback that ConnTechService.callbackMap holds for
 * that top byte.
 */
package com.lenovo.yidian.client.remote.conntek;

import android.os.Message;
import android.os.RemoteException;

import com.android.server.conntech.DMessage;
import com.lenovo.yidian.client.remote.conntek.protocol.PacketUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;

public class CallbackDispatcher {

	/**
	 * Sends MSG_Disconnect to the state machine, then tells each client whose id is in callbackIds
	 * that the TV status changed to 2, passing the state machine's connected TV info. When
	 * stateMachine is null nothing happens at all.
	 */
	private static void notifyDisconnected() {
		DMessage.Eprintf("ConnTechService", "ConnTeckConstant.CALLID_DISCONNECT");
		Message msg = new Message();
		msg.what = ConnTeckConstant.MSG_Disconnect;
		if (ConnTechService.stateMachine != null) {
			ConnTechService.stateMachine.sendMessage(msg);
			Iterator<Integer> itIds = ConnTechService.callbackIds.iterator();
			while (itIds.hasNext()) {
				int i = itIds.next().intValue();
				// The lock and the begin/finish pair are taken once per callback id, so every
				// registered callback is rescanned for each id in callbackIds.
				synchronized (ConnTechService.class) {
					final int count = ConnTechService.callbacks.beginBroadcast();
					for (int j = 0; j < count; j++) {
						IConnCallback cc = ConnTechService.callbacks.getBroadcastItem(j);
						if (null != ConnTechService.callbackMap.get(i) && cc.equals(ConnTechService.callbackMap.get(i))) {
							DMessage.Dprintf("ConnTechService", "callback find though callbackid:" + i);
							try {
								cc.onTvStatusChanged(ConnTechService.stateMachine.getConnectedTvInfo(), 2);
								DMessage.Wprintf("ConnTechService", "Callback onConnectionStatusChanged 2");
							} catch (RemoteException localRemoteException) {
							}
						}
					}
					ConnTechService.callbacks.finishBroadcast();
				}
			}
		}
	}

	/**
	 * Delivers onError only to the callback registered under seqId's top byte; for example, seqId
	 * 0x0C000005 goes to callbackMap entry 12. The shift is signed, so a top byte of 0x80 or more
	 * yields a negative key.
	 */
	private static void notifyError(int seqId, int errorCode) {
		DMessage.Dprintf("ConnTechService", "callback_onError :seqId " + seqId + " errorCode " + errorCode);
		if (ConnTechService.callbacks != null) {
			synchronized (ConnTechService.class) {
				final int count = ConnTechService.callbacks.beginBroadcast();
				for (int j = 0; j < count; j++) {
					int i = seqId >> 24;
					try {
						IConnCallback cc = ConnTechService.callbacks.getBroadcastItem(j);
						if (null != ConnTechService.callbackMap.get(i) && cc.equals(ConnTechService.callbackMap.get(i))) {
							cc.onError(seqId, errorCode);
						}
					} catch (RemoteException localRemoteException) {
					}
				}
				// finishBroadcast must follow every beginBroadcast, so each RemoteException is
				// caught inside the loop; a dead client cannot skip this line or stop delivery to
				// the rest.
				ConnTechService.callbacks.finishBroadcast();
			}
		}
	}

	/**
	 * Uses the same targeted delivery as notifyError and forwards the file name string unchanged.
	 */
	private static void notifyRecvFile(int seqId, int moduleId, int actionId, String fileName) {
		DMessage.Dprintf("ConnTechService", "callback_onRecvFile: seqId===>" + seqId + ",filepath===>" + fileName);
		if (ConnTechService.callbacks != null) {
			synchronized (ConnTechService.class) {
				final int count = ConnTechService.callbacks.beginBroadcast();
				for (int j = 0; j < count; j++) {
					int i = seqId >> 24;
					try {
						IConnCallback cc = ConnTechService.callbacks.getBroadcastItem(j);
						DMessage.Dprintf("ConnTechService", "mCallbackMap" + i);
						if (null != ConnTechService.callbackMap.get(i) && cc.equals(ConnTechService.callbackMap.get(i))) {
							cc.onRecvFile(seqId, moduleId, actionId, fileName);
						}
					} catch (RemoteException localRemoteException) {
					}
				}
				ConnTechService.callbacks.finishBroadcast();
			}
		}
	}

	private static void notifyRecvData(int seqId, int moduleId, int actionId, byte[] data, int length) {
		DMessage.Dprintf("ConnTechService", "callback_onRecvData :seqId " + seqId + " moduleId " + moduleId);
		if (ConnTechService.callbacks != null) {
			synchronized (ConnTechService.class) {
				final int count = ConnTechService.callbacks.beginBroadcast();
				for (int j = 0; j < count; j++) {
					int i = seqId >> 24;
					try {
						IConnCallback cc = ConnTechService.callbacks.getBroadcastItem(j);
						if (null != ConnTechService.callbackMap.get(i) && cc.equals(ConnTechService.callbackMap.get(i))) {
							DMessage.Dprintf("ConnTechService", "callback_onRecvData :cc " + cc);
							cc.onRecvData(seqId, moduleId, actionId, data, length);
						}
					} catch (RemoteException localRemoteException) {
					}
				}
				ConnTechService.callbacks.finishBroadcast();
			}
		}
	}

	/**
	 * Unlike the other notifiers, this one hands the notification to every registered callback
	 * without consulting callbackMap.
	 */
	private static void notifyRecvNotify(int moduleId, int actionId, byte[] data, int length) {
		DMessage.Dprintf("ConnTechService", "callback_onRecvNotify : moduleId " + moduleId);
		if (ConnTechService.callbacks != null) {
			synchronized (ConnTechService.class) {
				final int count = ConnTechService.callbacks.beginBroadcast();
				for (int j = 0; j < count; j++) {
					try {
						IConnCallback cc = ConnTechService.callbacks.getBroadcastItem(j);
						cc.onRecvNotify(moduleId, actionId, data, length);
					} catch (RemoteException localRemoteException) {
					}
				}
				ConnTechService.callbacks.finishBroadcast();
			}
		}
	}

	/**
	 * Decodes a hex string and needs at least 11 bytes: bytes 5 to 8 form a big-endian seqId, byte
	 * 9 is the module id and byte 10 is the action id. The string passed on as the file name is
	 * the whole original hex text. Null input, undecodable input, or 10 bytes or fewer are dropped
	 * silently.
	 */
	public static void dispatchFileFrame(String data) {
		if (data != null) {
			byte[] realData = PacketUtil.hexToBytes(data);
			if (realData != null && realData.length > 10) {
				int seqId = ((realData[5] & 0xff) << 24) + ((realData[6] & 0xff) << 16) + ((realData[7] & 0xff) << 8) + (realData[8] & 0xff);
				// moduleId and the action byte are sign-extended, so values of 0x80 and above
				// arrive negative.
				int moduleId = realData[9];
				notifyRecvFile(seqId, moduleId, realData[10], data);
			}
		}
	}

	/**
	 * Accepts only frames whose array length equals length. A 12-byte frame is a bare header, and
	 * frames longer than 28 bytes carry header, digest and payload. Lengths 13 to 28 and
	 * mismatched lengths are ignored.
	 */
	public static void dispatchFrame(byte[] data, int length) {
		if ((data != null) && (data.length == length))
			if (data.length == 12) {
				int seqId = 0;
				int moduleId = 0;
				byte ctrlFlag = 0;
				byte priority = 0;
				int length1 = 0;
				int actionId = 0;
				try {
					ByteArrayInputStream bai = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(bai);
					// Header layout, read big-endian: priority (1 byte), length (4), seqId (4),
					// moduleId (1), actionId (1), ctrlFlag (1), 12 bytes in all.
					priority = dis.readByte();
					length1 = dis.readInt();
					seqId = dis.readInt();
					moduleId = dis.readByte();
					actionId = dis.readByte();
					ctrlFlag = dis.readByte();
				} catch (IOException e) {
					e.printStackTrace();
				}
				DMessage.Dprintf("ConnTechService", "MainService(data.length == 12)---onReceive---priority===>" + priority + ",length===>"
						+ length1 + ",seqId===>" + seqId + ",moduleId===>" + moduleId + ",actionId===>" + actionId + ",ctrlFlag===>" + ctrlFlag);

				// Flag 1 reports the priority byte as the error code. Flag 2 routes a payload-less
				// frame through dispatchCallback. Flag 3 delivers null data straight to the
				// seqId's owner. Any other flag is only logged.
				switch (ctrlFlag) {
				case 1:
					notifyError(seqId, priority);
					break;
				case 2:
					dispatchCallback(null, 0, seqId, moduleId, actionId);
					break;
				case 3:
					notifyRecvData(seqId, moduleId, actionId, null, 0);
					break;
				default:
					DMessage.Dprintf("ConnTechService", "onReceive ctrlFlag ===>" + ctrlFlag);
				}
			} else {
				int totalLength = data.length;
				if (totalLength > 28) {
					try {
						ByteArrayInputStream bai = new ByteArrayInputStream(data);
						DataInputStream dis = new DataInputStream(bai);
						// The header fields are re-read here only for routing and logging; the
						// ctrlFlag byte is consumed inside the log call and not kept.
						int priority = dis.readByte();
						int length1 = dis.readInt();
						int seqId = dis.readInt();
						int moduleId = dis.readByte();
						int actionId = dis.readByte();
						DMessage.Dprintf("ConnTechService", "MainService(data.length > 28)---onReceive---priority===>" + priority + ",length===>"
								+ length1 + ",seqId===>" + seqId + ",moduleId===>" + moduleId + ",actionId===>" + actionId + ",ctrlFlag===>"
								+ dis.readByte());
						// the 12-byte header is followed by a 16-byte digest of the payload
						byte[] md5_old = new byte[16];
						for (int i = 0; i < 16; i++) {
							md5_old[i] = data[(i + 12)];
						}
						// The payload is everything after the 28 bytes of header and digest; for
						// example, a 40-byte frame carries 12 payload bytes.
						int dataLength = data.length - 28;
						byte[] dataRes = new byte[dataLength];
						dis.read(dataRes, 0, dataLength);
						// This copy from offset 28 is what finally fills dataRes, whatever the
						// preceding stream read placed there.
						for (int i = 0; i < dataLength; i++) {
							dataRes[i] = data[(i + 28)];
						}
						byte[] md5_new = PacketUtil.md5(dataRes);
						// The digests are compared as hex strings. A mismatch reports error code
						// 33 to the seqId's owner instead of delivering the payload.
						if (PacketUtil.bytesToHex(md5_old).equals(PacketUtil.bytesToHex(md5_new))) {
							dispatchCallback(dataRes, dataLength, seqId, moduleId, actionId);
						} else
							notifyError(seqId, 33);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
	}

	/**
	 * Routes by seqId's top byte. Ids above 10 mean per-client data, 3 is a notification for all
	 * clients and 1 is a disconnect; 0, 2, 4 to 10 and negative ids are only logged. For example,
	 * seqId 0x03000001 gives id 3 and goes to notifyRecvNotify.
	 */
	private static void dispatchCallback(byte[] data, int length, int seqId, int moduleId, int actionId) {
		// the high byte of seqId carries the callback id
		int callbackId = seqId >> 24;
		DMessage.Dprintf("ConnTechService", "callback_onRecv : callid " + callbackId);
		if (callbackId > 10) {
			notifyRecvData(seqId, moduleId, actionId, data, length);
		} else {
			switch (callbackId) {
			case 3:
				notifyRecvNotify(moduleId, actionId, data, length);
				break;
			case 1:
				notifyDisconnected();
				break;
			default:
				DMessage.Eprintf("ConnTechService", "callback_onRecv callid ===>" + callbackId);
			}
		}
	}
}
