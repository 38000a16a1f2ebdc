/*
 * Carries a batch of touch coordinates as a touch-event command and serializes them as scaled
 * integers; a command marked as the end serializes to no payload at all.
 */
package com.android.server.conntech;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TouchEventCommand extends ConnTechCommand {

	private static final String TAG = "TouchEventCommand";

	private boolean isEnd = false;
	private float[] data = null;

	private TouchEventCommand(int actionId) {
		super(ModuleId.COMMAND_TOUCHEVENT);
		mActionId = actionId;
	}
	
	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	/**
	 * Builds commands in place of the private constructor. It keeps the given array reference
	 * itself, so later changes to that array show up in the bytes.
	 */
	public static TouchEventCommand obtainTouchEventCmd(float[] data, boolean isEnd) {
		TouchEventCommand command = new TouchEventCommand(TOUCHEVENT);
		command.setEnd(isEnd);
		command.setData(data);
		return command;
	}
	
	public float[] getData() {
		return data;
	}

	public void setData(float[] data) {
		this.data = data;
	}
	
	
	
	
	public byte[] writeDataToBytes() {
		ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
		DataOutputStream outputStream  = new DataOutputStream(byteArrayStream);
		float x ,y;
		try {
			// data holds x/y pairs, scaled by 1.5 before sending
			if(data !=null && isEnd() != true) {
				// Each pair becomes two big-endian 4-byte ints, so n pairs give 8n bytes. The data
				// must have even length, since an odd length reads past the end at data[i+1].
				for(int i =0 ; i < data.length; i=i+2) {
					x = data[i];
					y = data[i+1];
					// Scaling then casting truncates toward zero: 10.3 gives 15.45 and sends 15,
					// and -1.3 gives -1.95 and sends -1.
					outputStream.writeInt((int)(x*1.5));
					outputStream.writeInt((int)(y*1.5));
				}
			}
		} catch (IOException e) {
			DMessage.Wprintf(TAG, "error in writing data to bytes ");
			e.printStackTrace();
		}
		
		byte[] ret = byteArrayStream.toByteArray();
		
		try {
			outputStream.close();
			byteArrayStream.close();
		} catch (IOException e) {
			DMessage.Wprintf(TAG, "error in close outputStream");
			e.printStackTrace();
		}
		
		return ret;
	}

}
