/*
 * Tells the server side that one of the client's channels is up, with the action id picking the
 * data channel (1) or the control channel (2). It carries no payload: writeDataToBytes returns an
 * empty array and createFromBytes only checks the action id.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  {@link #mActionId}, {@link #STATE_DATA}代表客户端通道已经连接,
 *  {@link #STATE_CONTROLLER}代表控制通道已经连接
 */
public class ClientStateCommand extends ConnTechCommand {
	public static final String TAG = "ClientStateCommand";
	public static final int STATE_DATA = 1;
	public static final int STATE_CONTROLLER = 2;

	private ClientStateCommand(int actionId) {
		super(ModuleId.COMMAND_CLIENT_STATE);
		mActionId = actionId;
	}

	/**
	 * 客户端的数据通道建立连接后需要发送该命令，以告知服务器端PAd连接成功
	 * 
	 * @return
	 */
	public static ClientStateCommand obtainDataStateCmd() {
		ClientStateCommand command = new ClientStateCommand(STATE_DATA);
		return command;
	}
	
	/**
	 * 客户端的控制通道建立连接后需要发送该命令，以告知服务器端PAd连接成功
	 * 
	 * @return
	 */
	public static ClientStateCommand obtainControlStateCmd() {
		ClientStateCommand command = new ClientStateCommand(STATE_CONTROLLER);
		return command;
	}

	/**
	 * 文档参考{@link ConnTechCommand }
	 * 
	 * @param data
	 * @param code
	 * @param actionId
	 * @return
	 */
	public static ClientStateCommand createFromBytes(byte[] data, int code,
			int actionId) {
		DMessage.Dprintf(TAG, "createFromBytes");
		ClientStateCommand cmd = new ClientStateCommand(actionId);
		// source keeps the caller's array itself rather than a copy, and it is set even when data
		// is null.
		cmd.source = data;

		// Null or empty data returns the command without checking the action id, so only non-empty
		// data can make the result null.
		if (null == data || data.length == 0) {
			return cmd;
		}

		ByteArrayInputStream bIn = new ByteArrayInputStream(data);
		DataInputStream dIn = new DataInputStream(bIn);
		// The streams are opened but not read; the only check is that the action id is STATE_DATA
		// or STATE_CONTROLLER.
		switch (cmd.getParserActionId()) {
		case STATE_DATA:
		case STATE_CONTROLLER:
			break;

		default:
			DMessage.Eprintf(TAG, "unknown actionId :" + cmd.mActionId);
			cmd = null;
			break;
		}

		try {
			dIn.close();
			bIn.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//{@link #source} 已经被赋值
		return cmd;
	}

	@Override
	public byte[] writeDataToBytes() {
		DMessage.Dprintf(TAG, "writeDataToBytes");
		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
		DataOutputStream dataOutOutputStream = new DataOutputStream(byteOutStream);

		// Nothing has been written, so data is a zero-length array.
		byte[] data = byteOutStream.toByteArray();
		try {
			dataOutOutputStream.close();
			byteOutStream.close();
		} catch (IOException e) {
			DMessage.Wprintf(TAG, "error in close outputStream");
			e.printStackTrace();
		}

		return data;
	}

}
