/*
 * Builds and parses the TV-state request in the COMMAND_TV_STATE module. The request has no
 * payload. obtainTvStateCommand creates it for sending, and writeDataToBytes returns an empty
 * array for it. On the receiving side, createFromBytes only keeps the raw bytes in source and
 * checks the action id.
 */
package com.android.server.conntech;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TvStateRequestCmd extends ConnTechCommand {
	
	private TvStateRequestCmd(int actionId) {
		super(ModuleId.COMMAND_TV_STATE);
		this.mActionId = actionId;
	}	
	
	/**
	 * Any action id other than TV_STATE_REQUEST gives null, even when data is null or empty; data
	 * is kept in source but never read, because the request has no fields.
	 */
	public static TvStateRequestCmd createFromBytes(byte[] data,int type,int actionId) {
		
		TvStateRequestCmd cmd = new TvStateRequestCmd(actionId);
		cmd.source = data;
		
		switch(cmd.getParserActionId())
		{
			case TV_STATE_REQUEST:
				break;
			default:
				DMessage.Eprintf(TAG, " error actionId " + actionId);
				cmd = null; 
		}
		
		return cmd;
	}
	
	public static TvStateRequestCmd obtainTvStateCommand()
	{		
		return new TvStateRequestCmd(TV_STATE_REQUEST);
	}
	
	
	@Override
	public String toString()
	{
		// The fallback text keeps the raw parsed action id visible in logs when no case matches.
		String stateString = "unknow TvStateRequest command actionId :" + getParserActionId();
		
		switch(getParserActionId())
		{
			case TV_STATE_REQUEST:
				stateString = "TV_STATE_REQUEST";
				break;
		}
		
		return super.toString() +": " + stateString;
	}
	
	@Override
	public byte[] writeDataToBytes() {

		DMessage.Dprintf(TAG, "writeDataToBytes");
		
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		
		 // This switch only logs unknown ids; no case writes anything, so every call returns a
		 // zero-length array, whatever the action id.
		 switch(getParserActionId())
		 {
		 	case TV_STATE_REQUEST:
				break;
			default:
				DMessage.Wprintf(TAG, "error actionId " + getParserActionId());
		 }
		 
		 // The array is taken before the streams are closed, so a failure while closing still
		 // returns the bytes.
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
