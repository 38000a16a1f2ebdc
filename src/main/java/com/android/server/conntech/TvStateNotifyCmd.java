/*
 * Represents a TV state notification in one of three forms: a numeric state type, a VOD content
 * change with no payload, or an app change carrying an AppInfo. The obtain factories build each
 * form for sending, and writeDataToBytes encodes the payload for the action id. createFromBytes
 * reads it back with the same per-action layout. For app changes, both directions hand the data
 * stream to AppInfo, so its read and write must match.
 */
package com.android.server.conntech;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TvStateNotifyCmd extends ConnTechCommand {

	private static final String TAG = "TVStateCommand";

	/**
	 * Defaults to 0 and is filled only for TV_STATE_NOTIFY; the other actions leave it at 0.
	 */
	private int mStateType = 0;
	/**
	 * Set only for TV_STATE_APP_CHANGED_NOTIFY. It stays null for the other actions, and
	 * getStateData then returns null.
	 */
	private AppInfo mAppInfo = null;

	private TvStateNotifyCmd(int actionId) {
		super(ModuleId.COMMAND_TV_STATE_NOTIFY);
		mActionId = actionId;
	}

	public static TvStateNotifyCmd createFromBytes(byte[] source, int moduleId, int actionId){
		
		DMessage.Dprintf(TAG, "createFromBytes");
		
		TvStateNotifyCmd cmdObj = new TvStateNotifyCmd(actionId);
		cmdObj.source = source;

		// No payload returns the command unchecked, even for an unknown action id.
		if(source ==null || source.length == 0) {
			return cmdObj;
		}
		
		ByteArrayInputStream byteStream = new ByteArrayInputStream(source);
		DataInputStream inputStream = new DataInputStream(byteStream);

		try {
			switch (cmdObj.getParserActionId()) {

			case TV_STATE_NOTIFY:
				// Reads one big-endian 4-byte int. Fewer than four bytes throws EOFException, and
				// the result becomes null.
				cmdObj.mStateType = inputStream.readInt();
				break;
				
			case TV_STATE_VOD_CONTENT_CHANGED_NOTIFY:
				break;
				
			case TV_STATE_APP_CHANGED_NOTIFY:
				cmdObj.mAppInfo = AppInfo.createFromBytes(inputStream);
				break;

			default:
				DMessage.Dprintf(TAG, "actionId Error!: " + actionId);
				cmdObj =null;
				break;
			}
		} catch (IOException e) {
			DMessage.Dprintf(TAG, "Notify--->Data parser Error!: "+e.getMessage());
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
	
	public static TvStateNotifyCmd obtainTvStateNotifyCmd(int stateType) {
		TvStateNotifyCmd cmd = new TvStateNotifyCmd(TV_STATE_NOTIFY);
		cmd.mStateType = stateType;
		return cmd;
	}
	
	public static TvStateNotifyCmd obtainVodContentChangeNotifyCmd() {
		TvStateNotifyCmd cmd = new TvStateNotifyCmd(TV_STATE_VOD_CONTENT_CHANGED_NOTIFY);
		return cmd;
	}
	
	public static TvStateNotifyCmd obtainAppChangeNotifyCmd(AppInfo appInfo) {
		TvStateNotifyCmd cmd = new TvStateNotifyCmd(TV_STATE_APP_CHANGED_NOTIFY);
		cmd.mAppInfo = appInfo;
		// A null AppInfo gives null instead of a command, so this path never reaches
		// writeDataToBytes with a null AppInfo.
		return appInfo==null ? null : cmd;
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
	public String toString() {

		String strName = super.toString();

		String desString = "unknow TvStateNotifyCmd actionId :" + mActionId;

		switch (getParserActionId()) {

		case TV_STATE_NOTIFY:
			desString = "TV_STATE_NOTIFY " + mStateType;
			break;
			
			
		case TV_STATE_VOD_CONTENT_CHANGED_NOTIFY:
			desString = "TV_STATE_VOD_CONTENT_CHANGED_NOTIFY";
			break;
			
		case TV_STATE_APP_CHANGED_NOTIFY:
			desString = "TV_STATE_APP_CHANGED_NOTIFY";
			break;

		default:
			break;
		}

		return strName +": "+ desString;
	}

	public byte[] writeDataToBytes() {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputstream = new DataOutputStream(outputStream);

		try {
			// An unknown action id falls to default and, unlike in the request and response
			// classes, logs nothing before an empty array is returned.
			switch (getParserActionId()) {
			case TV_STATE_NOTIFY:
				dataOutputstream.writeInt(mStateType);
				break;
			
			case TV_STATE_VOD_CONTENT_CHANGED_NOTIFY:
				break;
			
			case TV_STATE_APP_CHANGED_NOTIFY:
				if(mAppInfo != null) {
					mAppInfo.writeDataToBytes(dataOutputstream);
				} else {
					DMessage.Wprintf(TAG, "STATE_APP, AppInfo is null !!");
				}
				break;
				
			default:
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
