/*
 * Builds and parses the two update-module requests, get-version and prepare-update. Neither
 * request has a payload. obtainGetVersionCmd and obtainPrepareUpdateCmd build them for sending,
 * and writeDataToBytes returns an empty array. createFromBytes keeps the raw bytes in source and
 * only checks the action id.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UpdateRequestCmd extends ConnTechCommand{

	private UpdateRequestCmd(int actionId) {
		
		super(ModuleId.COMMAND_UPDATE);
		this.mActionId = actionId;
	}	
	
	/**
	 * Null or empty data returns the command for any action id, unchecked. Non-empty data returns
	 * null unless the id is UPDATE_GET_VERSION or UPDATE_PREPARE_UPDATE. The payload bytes
	 * themselves are never read.
	 */
	public static UpdateRequestCmd createFromBytes(byte[] data,int type,int actionId) {
		
		UpdateRequestCmd cmd = new UpdateRequestCmd(actionId);
		cmd.source = data;
		if (data == null || data.length == 0) {
			return cmd;
		}
		
		ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		
		switch(cmd.getParserActionId())
		{
			case UPDATE_GET_VERSION:
			case UPDATE_PREPARE_UPDATE:
				break;
			default:
				DMessage.Eprintf(TAG, "actionId error " + actionId);
				cmd = null;
				break;
		}
		
		try {
			dataInputStream.close();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return cmd;
	}
	
	public static UpdateRequestCmd obtainGetVersionCmd(){
		return new UpdateRequestCmd(UPDATE_GET_VERSION);
	}
	
	public static UpdateRequestCmd obtainPrepareUpdateCmd(){
		return new UpdateRequestCmd(UPDATE_PREPARE_UPDATE);
	}
	
	@Override
	public String toString(){
		// The fallback text shows the raw parsed id when neither update action matches.
		String actionstring = "unknow UPDATE command actionId :" + getParserActionId();
		
		switch(getParserActionId()){
			case UPDATE_GET_VERSION:
				actionstring = "UPDATE_GET_VERSION";
				break;
			case UPDATE_PREPARE_UPDATE:
				actionstring = "UPDATE_PREPARE_UPDATE";
				break;
		}
		
		return super.toString() +": " + actionstring;
	}
	
	
	@Override
	public byte[] writeDataToBytes(){
		
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		
		// This switch only logs unknown ids; no case writes, so the returned array always has zero
		// length.
		switch(getParserActionId())
		{
			case UPDATE_GET_VERSION:
			case UPDATE_PREPARE_UPDATE:
				break;
			default:
				DMessage.Dprintf(TAG, "error actionId " + getParserActionId());
		}
			
		// The array is taken before closing, so an error while closing still returns it.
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
