/*
 * Request with no payload under the common module; COMMON_GET_ACCOUNT_INFO is the only action
 * recognized. createFromBytes checks the action id and keeps the raw data, and writeDataToBytes
 * always returns an empty array.
 */
package com.android.server.conntech;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 通用请求命令
 */
public class CommonRequestCmd extends ConnTechCommand {
	private CommonRequestCmd(int actionId) {
		super(ModuleId.COMMAND_COMMON);
		mActionId = actionId;
	}

	/**
	 * 只需要解析{@link #mActionId}
	 * 
	 * @param data
	 * @param code
	 * @param actionId
	 * @return
	 */
	public static CommonRequestCmd createFromBytes(byte[] data, int code,
			int actionId) {
		// Unlike the other parsers, this one has no empty-data shortcut. The action check runs for
		// every input, and any id except COMMON_GET_ACCOUNT_INFO returns null. source holds the
		// caller's array without a copy.
		CommonRequestCmd cmd = new CommonRequestCmd(actionId);
		cmd.source = data;
		switch (cmd.getParserActionId()) {
		case ActionId.COMMON_GET_ACCOUNT_INFO:
			break;
		default:
			cmd = null;
			break;
		}
		return cmd;
	}

	/**
	 * CMD COMMON_GET_ACCOUNT_INFO
	 * 
	 * @return
	 */
	public static CommonRequestCmd obtainGetAccountInfoCmd() {
		CommonRequestCmd command = new CommonRequestCmd(
				ActionId.COMMON_GET_ACCOUNT_INFO);
		return command;
	}

	@Override
	public String toString() {
		String s = super.toString();
		String temp = "unknow common command mActionId :"+getParserActionId();
		switch (getParserActionId()) {
		case ActionId.COMMON_GET_ACCOUNT_INFO:
			temp = "COMMON_GET_ACCOUNT_INFO";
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
		// An unknown action is only logged; the result is a zero-length array in every case.
		switch (getParserActionId()) {
		case ActionId.COMMON_GET_ACCOUNT_INFO:
			break;
		default:
			DMessage.Dprintf(TAG, "writeDataToBytes error actionId "+getParserActionId());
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
