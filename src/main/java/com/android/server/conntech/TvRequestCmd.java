/*
 * Represents a TV content request whose only recognised action asks for the current programme id
 * and carries no payload. createFromBytes rebuilds a received request, and obtainGetProgrammeIdCmd
 * builds one to send. writeDataToBytes then yields an empty array for every action.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TvRequestCmd extends ConnTechCommand {

	private static final String TAG = "TvRequestCmd";


	private TvRequestCmd(int actionId) {
		super(ModuleId.COMMAND_TV_CONTENT_ID);
		mActionId = actionId;
	}

	public static TvRequestCmd createFromBytes(byte[] source, int moduleId, int actionId){

		TvRequestCmd cmdObj = new TvRequestCmd(actionId);
		cmdObj.source = source;

		// An empty or missing payload returns the command without checking the action id, so even
		// an unknown action yields a non-null object here.
		if(source ==null || source.length == 0) {
			return cmdObj;
		}

		ByteArrayInputStream byteStream = new ByteArrayInputStream(source);
		DataInputStream inputStream = new DataInputStream(byteStream);

		// When a payload is present, only DTV_GET_PROGRAMME_ID is accepted, and its bytes are
		// never read. Any other action makes the result null.
		switch (cmdObj.getParserActionId()) {
		case DTV_GET_PROGRAMME_ID:
			break;
		default:
			DMessage.Eprintf(TAG, "actionId error " + actionId);
			cmdObj =null;
			break;
		}

		try {
			inputStream.close();
			byteStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return cmdObj;
	}

	public static TvRequestCmd obtainGetProgrammeIdCmd() {
		TvRequestCmd cmd = new TvRequestCmd(DTV_GET_PROGRAMME_ID);
		return cmd;
	}




	@Override
	public String toString() {
		String temp = super.toString();

		String desString = "unknow TVRequest command actionId :" + mActionId;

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

		switch (getParserActionId()) {
		//no data to send for this commands
		case DTV_GET_PROGRAMME_ID:
			break;
		default:
			DMessage.Dprintf(TAG, "error actionId " +getParserActionId());
			break;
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
