/*
 * Carries a one-boolean reply to an app launch request, with 0x80 ORed into the action id.
 * createFromBytes reads the boolean back and rejects any action other than APP_LAUNCH, and
 * writeDataToBytes writes it.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 收到关于pad启动app的反馈
 */
public class AppHandleResponseCmd extends ConnTechCommand {
	private static final String TAG = "AppHandleResponseCmd";
	/**
	 * Reply flag, sent as the single payload byte; it stays true unless a received payload says
	 * otherwise.
	 */
	private boolean isSuccess;

	private AppHandleResponseCmd(int actionId) {
		super(12);
		isSuccess = true;
		// 0x80 is ORed in, so APP_LAUNCH (0) is stored as 0x80. The switches below compare
		// getParserActionId() with APP_LAUNCH rather than mActionId.
		mActionId = 0x80 | actionId;
	}

	/**
	 * 解析bytes数组，data代表具体的数据记录
	 * 
	 * @param data
	 * @param code
	 * @param actionId
	 * @return
	 */
	public static AppHandleResponseCmd createFromBytes(byte[] data, int code,
			int actionId) {
		AppHandleResponseCmd cmd = new AppHandleResponseCmd(actionId);

		// Empty data yields a command with isSuccess still true and no action check.
		if (null == data || data.length == 0) {
			return cmd;
		}

		// 将原始数据赋给{source}
		cmd.source = new byte[data.length];
		System.arraycopy(data, 0, cmd.source, 0, data.length);

		ByteArrayInputStream bIn = new ByteArrayInputStream(data);
		DataInputStream dIn = new DataInputStream(bIn);
		try {
			// 将返回数据赋予{isSuccess}
			cmd.isSuccess = dIn.readBoolean();
			int parserActionId = cmd.getParserActionId();
			switch (parserActionId) {
			case ActionId.APP_LAUNCH:
				break;
			default:
				DMessage.Eprintf(TAG, "actionId error " + actionId);
				// Any action other than APP_LAUNCH makes the result null, even when the flag was
				// read; the log shows the actionId argument, not the stored value.
				cmd = null;
			}
		} catch (IOException e) {
			DMessage.Eprintf(TAG, "data parser fail ");
			cmd = null;
		}

		try {
			dIn.close();
			bIn.close();
		} catch (IOException e) {
			DMessage.Eprintf(TAG, "IOException: " + e.getMessage());
		}
		return cmd;
	}

	/**
	 * 启动app的反馈命令
	 * 
	 * @return
	 */
	public static AppHandleResponseCmd obtainAppLaunchResponseCmd() {
		AppHandleResponseCmd command = new AppHandleResponseCmd(ActionId.APP_LAUNCH);
		return command;
	}

	@Override
	public String toString() {
		String s = super.toString();
		String temp = "unknow TvResponse command mActionId:" + mActionId;
		switch (getParserActionId()) {
		case ActionId.APP_LAUNCH:
			temp = "APP_LAUNCH";
			break;
		default:
			break;
		}
		return s + ": " + temp;
	}

	@Override
	public byte[] writeDataToBytes() {
		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
		DataOutputStream dataOutOutputStream = new DataOutputStream(
				byteOutStream);

		int parserActionId = getParserActionId();
		try {
			// 将我自己的数据写入通道
			dataOutOutputStream.writeBoolean(isSuccess);
			// For an unknown action the flag is still written and only a debug line is logged, so
			// the output is one byte either way.
			switch (parserActionId) {
			case ActionId.APP_LAUNCH:
				break;
			default:
				DMessage.Dprintf(TAG, "error actionId " + parserActionId);
			}
		} catch (IOException e) {
			DMessage.Wprintf(TAG, "error in writing data to bytes ");
		}
		byte[] data = byteOutStream.toByteArray();
		try {
			dataOutOutputStream.close();
			byteOutStream.close();
		} catch (IOException e) {
			DMessage.Wprintf(TAG, "error in close outputStream");
		}

		return data;
	}
}
