/*
 * Carries the reply to a TV-state request: a success flag, an int state type and an AppInfo.
 * writeDataToBytes writes boolean, int, then the AppInfo's own bytes, and createFromBytes reads
 * them back in that order, so the two methods must change together. obtainGetTvStateCmd builds a
 * reply for sending, and getStateType and getStateData expose the parsed values on the receiving
 * side.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TvStateResponseCmd extends ConnTechCommand {
		
	private static final String TAG = "TVStateCommand";
	/**
	 * Starts as true; within this class only createFromBytes changes it, so replies built by
	 * obtainGetTvStateCmd always report success.
	 */
	private boolean isSuccess = true;
	
	private AppInfo mAppInfo = null;
	/**
	 * Stays 0 when the reply was parsed from empty data.
	 */
	private int mStateType = 0;
	
	private TvStateResponseCmd(int actionId) {
		
		super(ModuleId.COMMAND_TV_STATE);
		// responses carry the high bit of the action id
		this.mActionId = 0x80 | actionId;
	}
	
	
	/**
	 * Null or empty data returns a command with defaults (success true, state 0, null AppInfo) and
	 * no action-id check. Non-empty data with any id other than TV_STATE_REQUEST returns null. A
	 * payload too short for the boolean or int makes the read throw EOFException, an IOException,
	 * which also returns null.
	 */
	public static TvStateResponseCmd createFromBytes(byte[] data, int type, int actionId) {
		TvStateResponseCmd cmd = new TvStateResponseCmd(actionId);
		
		cmd.source = data;
		if (null == data || data.length == 0) {
			return cmd;
		}
		
		ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		
		try {
			cmd.isSuccess = dataInputStream.readBoolean();
			
			// The match is made against the plain request constant, although the constructor
			// stored the id with 0x80 set.
			switch (cmd.getParserActionId()) {
				case TV_STATE_REQUEST:
					cmd.mStateType = dataInputStream.readInt();
					cmd.mAppInfo = AppInfo.createFromBytes(dataInputStream);
					break;
				default:
					DMessage.Eprintf(TAG, " error actionId " + actionId);
					cmd = null;
			}
		}
		catch (IOException e) {
			cmd = null;
			DMessage.Eprintf(TAG, "data parser fail ");
			e.printStackTrace();
		}
		
		// The streams are closed whether parsing succeeded or failed.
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
	 * appInfo may be null; writeDataToBytes then writes a placeholder in its place.
	 */
	public static TvStateResponseCmd obtainGetTvStateCmd(int stateType,AppInfo appInfo) {
		TvStateResponseCmd cmd = new TvStateResponseCmd(TV_STATE_REQUEST);
		
		cmd.mStateType = stateType;
		cmd.mAppInfo = appInfo;
		
		return cmd;
	}

	public AppInfo getStateData()
	{
		return mAppInfo;
	}
	
	
	public int getStateType()
	{
		return mStateType;
	}
	
	
	@Override
	public String toString()
	{
		String stateString = "unknow TvStateResponse command actionId :" + getParserActionId();
		
		switch(getParserActionId())
		{
			case TV_STATE_REQUEST:
				stateString = "TV_STATE_GET_STATE " + mStateType;
				break;
		}
		
		return super.toString() +": " + stateString;
		
	}



	@Override
	public byte[] writeDataToBytes() {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		
		try {
			dataOutputStream.writeBoolean(isSuccess);
			
			switch (getParserActionId()) {
				case TV_STATE_REQUEST:
					// After the 4-byte state type, a null mAppInfo is replaced by an AppInfo with
					// PadState.STATE_UNKNOWN, because the reader always expects an AppInfo after
					// the int.
					dataOutputStream.writeInt(mStateType);
					(mAppInfo != null ? mAppInfo : new AppInfo(null, CommandConstant.PadState.STATE_UNKNOWN, null)).writeDataToBytes(dataOutputStream);
					break;
				default:
					DMessage.Dprintf(TAG, "error actionId " + mActionId);
			}
		}
		catch (IOException e) {
			DMessage.Wprintf(TAG, "error in writing data to bytes ");
			e.printStackTrace();
		}
		
		// If a write threw, the bytes written before the failure are still returned.
		byte[] data = outputStream.toByteArray();
		
		try {
			dataOutputStream.close();
			outputStream.close();
		}
		catch (IOException e) {
			DMessage.Wprintf(TAG, "error in close outputStream");
			e.printStackTrace();
		}
		
		return data;
	}


	
}
