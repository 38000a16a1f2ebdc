/*
 * Represents the reply to a TV content request: a success flag, followed by the content id string
 * for the programme-id action. createFromBytes decodes what writeDataToBytes encodes, in the same
 * order, so the two must change together.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TvResponseCmd extends ConnTechCommand {

	private static final String TAG = "TvResponseCmd";
	/**
	 * Starts true, and no factory here changes it, so responses built locally always report
	 * success.
	 */
	private boolean isSuccess = true;

	/**
	 * Empty by default, so an unset id is written as just the two length bytes 00 00.
	 */
	private String mContentId="";

	private TvResponseCmd(int actionId) {
		super(ModuleId.COMMAND_TV_CONTENT_ID);
		mActionId = actionId;
	}


	public static TvResponseCmd createFromBytes(byte[] source, int moduleId, int actionId){

		TvResponseCmd cmdObj = new TvResponseCmd(actionId);
		cmdObj.source = source;

		// An empty or missing payload keeps the defaults: success true and an empty content id.
		if(source ==null || source.length == 0) {
			return cmdObj;
		}

		ByteArrayInputStream byteStream = new ByteArrayInputStream(source);
		DataInputStream inputStream = new DataInputStream(byteStream);
		try {
			// A payload that ends before the string is complete throws EOFException, which the
			// catch turns into a null result.
			cmdObj.isSuccess = inputStream.readBoolean();
			switch (cmdObj.getParserActionId()) {
			case DTV_GET_PROGRAMME_ID:
				cmdObj.mContentId = inputStream.readUTF();
				break;
			default:
				DMessage.Eprintf(TAG, "actionId error " + actionId);
				cmdObj =null;
				break;
			}
		} catch (IOException e) {
			DMessage.Eprintf(TAG, "data parser fail ");
			e.printStackTrace();
			cmdObj = null;
		}

		try {
			inputStream.close();
			byteStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return cmdObj;
	}

	public static TvResponseCmd obtainGetProgrammeIdResponseCmd(String contentId) {
		TvResponseCmd cmdObj = new TvResponseCmd(DTV_GET_PROGRAMME_ID);
		cmdObj.mContentId = contentId;
		return cmdObj;
	}

	public String getProgrammeContentId()
	{
		return mContentId;
	}

	@Override
	public String toString() {
		String temp = super.toString();

		String desString = "unknow TvResponse command mActionId:" + mActionId;

		switch (getParserActionId()) {
		case DTV_GET_PROGRAMME_ID:
			desString = "DTV_GET_PROGRAMME_ID";
			break;
		default:
			break;
		}

		return temp +": "+ desString;
	}


	public byte[] writeDataToBytes() {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputstream = new DataOutputStream(outputStream);
		int actionId = getParserActionId();
		try {
			//all write isSucess
			dataOutputstream.writeBoolean(isSuccess);

			// For "ab" this writes 01 00 02 61 62: one flag byte, a two-byte length, then the
			// modified UTF-8 bytes. An encoded id over 65535 bytes throws before anything is
			// written, leaving only the flag byte in the result.
			switch (actionId) {
			case DTV_GET_PROGRAMME_ID:
				dataOutputstream.writeUTF(mContentId);
				break;
			default:
				DMessage.Dprintf(TAG, "error actionId " + actionId);
				break;
			}
		} catch (IOException e) {
			DMessage.Wprintf(TAG, "error in writing data to bytes ");
			e.printStackTrace();
		}

		byte[] ret = outputStream.toByteArray();
		try {
			dataOutputstream.close();
			outputStream.close();
		} catch (IOException e) {
			DMessage.Wprintf(TAG, "error in close outputStream");
			e.printStackTrace();
		}
		return ret;
	}

}
