/*
 * Builds and parses VOD control requests: get and set position, resume, pause, forward, backward,
 * get metadata, and play a specific item. Set-position and resume carry one int position,
 * play-specific carries a VodMetaData block, and the other actions carry nothing. createFromBytes
 * and writeDataToBytes follow this same per-action layout. The obtain factories build requests for
 * sending, and getVodPos and getVodMetaData expose parsed values on the receiving side.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class VodRequestCmd extends ConnTechCommand{
	
	private static final String TAG = "VodRequestCmd";
	
	/**
	 * Set only for VOD_COMMAND_PLAY_SPECIFIC_VOD; null for every other action.
	 */
	private VodMetaData meta;
	/**
	 * Stays 0 unless the action is set-position or resume-play.
	 */
	private int vodPos;

	private VodRequestCmd(int actionId) {
		super(ModuleId.COMMAND_VOD);
		this.mActionId = actionId;
	}	
	
	
	/**
	 * Null or empty data returns a command with defaults for any action id, unchecked. Non-empty
	 * data with an unknown id returns null. A payload too short for its fields throws
	 * EOFException, which also gives null. Bytes after the expected fields are ignored.
	 */
	public static VodRequestCmd createFromBytes(byte[] data,int type,int actionId) {
		
		VodRequestCmd cmd = new VodRequestCmd(actionId);
		
		cmd.source = data;
		if (data == null || data.length == 0) {
			return cmd;
		}
		ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		
		try {
			switch(cmd.getParserActionId())
			{
				case VOD_COMMAND_GETPOSITION:
					break;
					
				case VOD_COMMAND_SETPOSITION:
	    			// The position is a 4-byte big-endian int; set-position and resume-play read
	    			// it the same way.
	    			cmd.vodPos = dataInputStream.readInt();
	    			break;
				case VOD_COMMAND_RESUME_PLAY:
					cmd.vodPos = dataInputStream.readInt();
					break;
				case VOD_COMMAND_PAUSE_PLAY:
				case VOD_COMMAND_FORWARD:
				case VOD_COMMAND_BACKWARD:
				case VOD_COMMAND_GETMETADATA:
					break;
				case VOD_COMMAND_PLAY_SPECIFIC_VOD:
					// The metadata is read straight from the same stream, so it must be the whole
					// payload of this action.
					cmd.meta = VodMetaData.createFromBytes(dataInputStream);
					break;					
				default:
					DMessage.Eprintf(TAG,"actionId error " + actionId);
					cmd = null;
					break;
			}
		} catch (IOException e) {
			DMessage.Eprintf(TAG, "data parser fail ");
			e.printStackTrace();
			cmd = null;
		}
		
		try {
			dataInputStream.close();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return cmd;
	}
	
	
	public static VodRequestCmd obtainGetPositionCmd()
	{
		return new VodRequestCmd(VOD_COMMAND_GETPOSITION);
	}
	
	public static VodRequestCmd obtainSetPositionCmd(int pos)
	{
		// The stored position is later written as a 4-byte int by writeDataToBytes.
		VodRequestCmd cmd = new VodRequestCmd(VOD_COMMAND_SETPOSITION);
		
		cmd.vodPos = pos;
		
		return cmd;
	}
	
	public static VodRequestCmd obtainResumePlayCmd(int pos)
	{
		// As with set-position, the position is sent as one 4-byte int.
		VodRequestCmd cmd = new VodRequestCmd(VOD_COMMAND_RESUME_PLAY);
		
		cmd.vodPos = pos;
		
		return cmd;
	}
	
	public static VodRequestCmd obtainPausePlayCmd()
	{
		return new VodRequestCmd(VOD_COMMAND_PAUSE_PLAY);
	}

	public static VodRequestCmd obtainForwardCmd()
	{
		return new VodRequestCmd(VOD_COMMAND_FORWARD);
	}
	
	public static VodRequestCmd obtainBackwardCmd()
	{
		return new VodRequestCmd(VOD_COMMAND_BACKWARD);
	}
	
	public static VodRequestCmd obtainGetMetaDataCmd()
	{
		return new VodRequestCmd(VOD_COMMAND_GETMETADATA);
	}
	
	public static VodRequestCmd obtainPlaySpecificVodCmd(VodMetaData data)
	{
		// The command is built first, but null is returned when data is null, so every
		// play-specific request from this factory has metadata to write.
		VodRequestCmd cmd = new VodRequestCmd(VOD_COMMAND_PLAY_SPECIFIC_VOD);
		
		cmd.meta = data; 
		 
		return (null == data) ? null : cmd;
	}
	
	public VodMetaData getVodMetaData()
	{
		return meta;
	}
	
	public int getVodPos() {
		return vodPos;
	}

	@Override
	public String toString()
	{
		// This switch uses numeric literals instead of the named constants, so it must be kept in
		// step with those constants. A parsed id of 1 has no case and gets the fallback text.
		String vodString = "unknow VOD command mActionId :" + getParserActionId();
		
		switch(getParserActionId())
		{
			case 0:
				vodString = "VOD_COMMAND_GETPOSITION";
				break;
			case 2: 
				vodString = "VOD_COMMAND_SETPOSITION";
				break;
			case 3:
				vodString = "VOD_COMMAND_RESUME_PLAY";
				break;
			case 4:
				vodString = "VOD_COMMAND_PAUSE_PLAY";
				break;
			case 5:
				vodString = "VOD_COMMAND_FORWARD";
				break;
			case 6:
				vodString = "VOD_COMMAND_BACKWARD";
				break;
			case 7:
				vodString = "VOD_COMMAND_GETMETADATA";
				break;	
			case 8:
				vodString = "VOD_COMMAND_PLAY_SPECIFIC_VOD";
				break;
		}
		return super.toString() +": " + vodString;
	}
	
	@Override
	public byte[] writeDataToBytes() {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
		
		try
		{			
			// Example: set-position with pos 1500 writes 4 bytes, play-specific writes the
			// VodMetaData layout, and get-position writes nothing. Unlike the responses, requests
			// have no leading success flag.
			switch(getParserActionId())
			{
				case VOD_COMMAND_GETPOSITION:
					break;
					
				case VOD_COMMAND_SETPOSITION:
					dataOutputStream.writeInt(vodPos);
					break;
				case VOD_COMMAND_RESUME_PLAY:
					dataOutputStream.writeInt(vodPos);
					break;
				case VOD_COMMAND_PAUSE_PLAY:
					break;
				case VOD_COMMAND_FORWARD:
					break;
				case VOD_COMMAND_BACKWARD:
					break;
				case VOD_COMMAND_GETMETADATA:
					break;	
				case VOD_COMMAND_PLAY_SPECIFIC_VOD:
					meta.writeDataToBytes(dataOutputStream);
					break;
				default:
					DMessage.Dprintf(TAG,"error actionId " + getParserActionId());
			}
		}catch (IOException e) {
			DMessage.Wprintf(TAG, "error in writing data to bytes ");
			e.printStackTrace();
		}
		
		// If a write threw, the bytes written before the failure are still returned.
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
