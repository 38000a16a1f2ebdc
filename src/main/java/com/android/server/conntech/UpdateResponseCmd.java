/*
 * Carries the update-module replies. Each starts with a success flag; get-version then holds pad
 * and TV version strings, and prepare-update holds a download URL. writeDataToBytes and
 * createFromBytes use the same order (boolean, then length-prefixed UTF strings), so their layouts
 * must change together. The factories build replies for sending, and the getters read parsed
 * values on the receiving side.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UpdateResponseCmd extends ConnTechCommand {
	
	/**
	 * Starts as true; within this class only the parser changes it.
	 */
	private boolean isSuccess = true;
	/**
	 * The string fields start as "", so writeUTF is never passed null for replies built here.
	 */
	private String mPadVersion = "";
	private String mTvVersion = "";
	private String mUrl = "";
	
	private UpdateResponseCmd(int actionId) {
		super(ModuleId.COMMAND_UPDATE);
		// responses carry the high bit of the action id
		this.mActionId = actionId | 0x80;
	}
	
	/**
	 * Null or empty data returns defaults (success true, empty strings) for any action id,
	 * unchecked. readUTF expects a 2-byte length and then that many bytes, so short data throws
	 * EOFException and the method returns null. Unknown ids also give null.
	 */
	public static UpdateResponseCmd createFromBytes(byte[] data, int type, int actionId) {
		
		UpdateResponseCmd cmd = new UpdateResponseCmd(actionId);
		cmd.source = data;
		if (null == data || data.length == 0) {
			return cmd;
		}
		ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		
		try {
			
			cmd.isSuccess = dataInputStream.readBoolean();
			
			// The match is made against the plain request constants, although mActionId holds the
			// id with 0x80 set.
			switch (cmd.getParserActionId()) {
				case UPDATE_GET_VERSION:
					cmd.mPadVersion = dataInputStream.readUTF();
					cmd.mTvVersion = dataInputStream.readUTF();
					break;
				case UPDATE_PREPARE_UPDATE:
					cmd.mUrl = dataInputStream.readUTF();
					break;
				default:
					DMessage.Eprintf(TAG, "actionId error " + actionId + " parserActionId " + cmd.getParserActionId());
					cmd = null;
			}
		}
		catch (IOException e) {
			DMessage.Eprintf(TAG, "data parser fail ");
			e.printStackTrace();
			cmd = null;
		}
		
		try {
			dataInputStream.close();
			inputStream.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return cmd;
	}
	
	/**
	 * A null argument leaves "" in place, so the reply still serializes and sends an empty version
	 * string.
	 */
	public static UpdateResponseCmd obtainGetVersionResponseCmd(String padVersion, String tvVersion) {
		UpdateResponseCmd cmd = new UpdateResponseCmd(UPDATE_GET_VERSION);
		if (padVersion != null) {
			cmd.mPadVersion = padVersion;
		}
		
		if (tvVersion != null) {
			cmd.mTvVersion = tvVersion;
		}
		
		return cmd;
	}
	
	/**
	 * A null url returns null, not a reply with an empty URL.
	 */
	public static UpdateResponseCmd obtainPrepareUpdateCmd(String url) {
		UpdateResponseCmd prepareUpdateCmd = new UpdateResponseCmd(UPDATE_PREPARE_UPDATE);
		if (url == null) {
			prepareUpdateCmd = null;
		}
		else {
			prepareUpdateCmd.mUrl = url;
		}
		return prepareUpdateCmd;
	}
	
	public String getDownloadUrl() {
		return mUrl;
	}
	
	public String getPadVersion() {
		return mPadVersion;
	}
	
	public String getTvVersion() {
		return mTvVersion;
	}
	
	@Override
	public String toString() {
		String actionString = "unknow UPDATE command actionId :" + getParserActionId();
		
		switch(getParserActionId()) {
			case UPDATE_GET_VERSION:
				actionString = "UPDATE_GET_VERSION";
				break;
			case UPDATE_PREPARE_UPDATE:
				actionString = "UPDATE_PREPARE_UPDATE";
				break;
		}
		
		return super.toString() +": " + actionString;
	}
	
	@Override
	public byte[] writeDataToBytes() {
		
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		
		int actionId = getParserActionId();
		try {
			dataOutputStream.writeBoolean(isSuccess);
			// Example: get-version with "1.0" and "2.0" gives 1 + (2+3) + (2+3) = 11 bytes;
			// prepare-update with a 10-character ASCII URL gives 1 + 2 + 10 = 13 bytes.
			switch (actionId) {
				case UPDATE_GET_VERSION:
					dataOutputStream.writeUTF(mPadVersion);
					dataOutputStream.writeUTF(mTvVersion);
					break;
				case UPDATE_PREPARE_UPDATE:
					dataOutputStream.writeUTF(mUrl);
					break;
				default:
					DMessage.Dprintf(TAG, "error actionId " + actionId);
			}
		}catch (IOException e) {
			DMessage.Wprintf(TAG, "error in writing data to bytes ");
			e.printStackTrace();
		}
		
		byte[] data = outputStream.toByteArray();
		
		try {
			dataOutputStream.close();
			outputStream.close();
		}catch (IOException e) {
			DMessage.Wprintf(TAG, "error in close outputStream");
			e.printStackTrace();
		}
		return data;
	}
}
