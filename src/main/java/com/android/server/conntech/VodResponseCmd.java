/*
 * Carries replies to VOD control requests. Every reply starts with a success boolean. Get-position
 * adds duration, position and state as three ints, get-metadata adds a VodMetaData block, and the
 * other actions add nothing. createFromBytes and writeDataToBytes share this layout; the factories
 * build replies for sending, and the getters expose parsed values.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class VodResponseCmd extends ConnTechCommand {
	
	private static final String TAG = "VodResponseCmd";
	
	/**
	 * Starts as true; within this class only createFromBytes changes it.
	 */
	private boolean isSuccess = true;
	/**
	 * duration, position and vodState stay 0 unless the reply is for get-position.
	 */
	private int duration;
	private int position;
	private int vodState;
	/**
	 * Set only for get-metadata replies.
	 */
	private VodMetaData vodMetaData = null;
	
	private VodResponseCmd(int actionId) {
		super(ModuleId.COMMAND_VOD);
		// responses carry the high bit of the action id
		this.mActionId = actionId | 0x80;
	}	
	
	/**
	 * Null or empty data returns defaults for any action id, unchecked. Otherwise a get-position
	 * payload needs 13 bytes (1 for the boolean, then 3 × 4 for the ints). Fewer bytes throw
	 * EOFException and return null, and an unknown id also returns null.
	 */
	public static VodResponseCmd createFromBytes(byte[] data,int type,int actionId) {
		
		VodResponseCmd cmd = new VodResponseCmd(actionId);
		cmd.source = data;
		if (data == null || data.length == 0) {
			return cmd;
		}
	
		ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		
		try {
			cmd.isSuccess = dataInputStream.readBoolean();
			// The match is made against the plain request constants, although mActionId holds the
			// id with 0x80 set.
			switch(cmd.getParserActionId())
			{
				case VOD_COMMAND_GETPOSITION:
	    			cmd.duration = dataInputStream.readInt();
	    			cmd.position = dataInputStream.readInt();
	    			cmd.vodState = dataInputStream.readInt();
	    			break;
					
				case VOD_COMMAND_SETPOSITION:
				case VOD_COMMAND_RESUME_PLAY:
				case VOD_COMMAND_PAUSE_PLAY:
				case VOD_COMMAND_FORWARD:
				case VOD_COMMAND_BACKWARD:
				case VOD_COMMAND_PLAY_SPECIFIC_VOD:
					break;
				case VOD_COMMAND_GETMETADATA:
					cmd.vodMetaData = VodMetaData.createFromBytes(dataInputStream);
					break;
				default:
					DMessage.Eprintf(TAG, "actionId error " + actionId);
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
	
	/**
	 * The three values are written as ints in the order duration, position, state, and the parser
	 * reads them in that same order.
	 */
	public static VodResponseCmd obtainGetPositionResponseCmd(int duration,int position,int vodstate)
	{
		VodResponseCmd cmd = new VodResponseCmd(VOD_COMMAND_GETPOSITION);
		
		cmd.duration = duration;
		cmd.position = position;
		cmd.vodState = vodstate;
		
		return cmd;
	}
	
	public static VodResponseCmd obtainSetPositionResponseCmd()
	{
		return new VodResponseCmd(VOD_COMMAND_SETPOSITION);
	}
	
	public static VodResponseCmd obtainResumePlayResponseCmd()
	{
		return new VodResponseCmd(VOD_COMMAND_RESUME_PLAY);
	}
	
	public static VodResponseCmd obtainPausePlayResponseCmd()
	{
		return new VodResponseCmd(VOD_COMMAND_PAUSE_PLAY);
	}

	public static VodResponseCmd obtainForwardResponseCmd()
	{
		return new VodResponseCmd(VOD_COMMAND_FORWARD);
	}
	
	public static VodResponseCmd obtainBackwardResponseCmd()
	{
		return new VodResponseCmd(VOD_COMMAND_BACKWARD);
	}
	
	
	public static VodResponseCmd obtainGetMetaDataResponseCmd(VodMetaData data)
	{
		// null is returned for null data, so get-metadata replies built here always have metadata
		// to write.
		VodResponseCmd cmd = new VodResponseCmd(VOD_COMMAND_GETMETADATA);
		
		cmd.vodMetaData = data;
		 
		return (null == data) ? null : cmd;
	}

	public static VodResponseCmd obtainPlaySpecificVodCmd() {
		return new VodResponseCmd(VOD_COMMAND_PLAY_SPECIFIC_VOD);
	}

	
	public int getDuration() {
		return duration;
	}
	
	public int getPosition() {
		return position;
	}

	public VodMetaData getVodMetaData() {
		return vodMetaData;
	}

	public int getVodState() {
		return vodState;
	}

	@Override
	public String toString()
	{
		// As in the request class, numeric literals must be kept in step with the named constants,
		// and id 1 falls through to the fallback text.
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
			// Example: a get-position reply with duration 60000, position 1500 and state 1
			// serializes to 1 + 4 + 4 + 4 = 13 bytes; a pause reply is just the 1-byte flag.
			dataOutputStream.writeBoolean(isSuccess);
			switch(getParserActionId())
			{
				case VOD_COMMAND_GETPOSITION:
	    			dataOutputStream.writeInt(duration);
	    			dataOutputStream.writeInt(position);
	    			dataOutputStream.writeInt(vodState);
	    			break;
					
				case VOD_COMMAND_SETPOSITION:
				case VOD_COMMAND_RESUME_PLAY:
				case VOD_COMMAND_PAUSE_PLAY:
				case VOD_COMMAND_FORWARD:
				case VOD_COMMAND_BACKWARD:
				case VOD_COMMAND_PLAY_SPECIFIC_VOD:
					break;
				case VOD_COMMAND_GETMETADATA:
					vodMetaData.writeDataToBytes(dataOutputStream);
					break;
				default:
					DMessage.Wprintf(TAG, "error actionId " + getParserActionId());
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
