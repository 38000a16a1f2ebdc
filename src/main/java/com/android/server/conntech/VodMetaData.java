/*
 * Describes one VOD item: its id, content model string, index, play position and free flag. It is
 * read from and written to a stream owned by the caller, as a nested block inside VOD commands.
 * createFromBytes reads the fields in the exact order writeDataToBytes writes them.
 */
package com.android.server.conntech;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class VodMetaData {
	private int mVodId = 0;
	private String mContentModel = "";
	private int mIndex = 0;
	private int mPlayPosition = 0;
	private boolean isFree =false;

	/**
	 * Used by createFromBytes, which then fills every field from the stream.
	 */
	private VodMetaData() {};
	
	/**
	 * A null contentModel keeps "", so writeDataToBytes never passes null to writeUTF.
	 */
	public VodMetaData(int vodId, String contentModel,int index, int playPosition,boolean isFree) {
		this.mVodId = vodId;
		
		if (contentModel != null )
			this.mContentModel = contentModel;
		
		this.mIndex = index;
		this.mPlayPosition = playPosition;
		this.isFree = isFree;
	}
	
	/**
	 * If the stream ends early, this throws EOFException. On success the stream is left just after
	 * the boolean, so the caller can read whatever follows.
	 */
	public static VodMetaData createFromBytes(DataInputStream inputStream) throws IOException {
		VodMetaData metaData = new VodMetaData();
		
		metaData.mVodId = inputStream.readInt();	    	
		metaData.mContentModel = inputStream.readUTF();	    	
		metaData.mIndex = inputStream.readInt();
		metaData.mPlayPosition = inputStream.readInt();
		metaData.isFree = inputStream.readBoolean();
		
		return metaData;
	}

	public String getContentModel() {
		return mContentModel;
	}
	
	public int getPlayPosition()
	{
		return this.mPlayPosition;
	}
	
	public int getVodId()
	{
		return this.mVodId;
	}

	public int getVodIndex () {
		return this.mIndex;
	
	}

	public boolean isFree() {
		return isFree;
	}

	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}

	/**
	 * Example: id 7, model "ab", index 1, position 3000 and free true take 4 + (2+2) + 4 + 4 + 1 =
	 * 17 bytes.
	 */
	public void writeDataToBytes(DataOutputStream dataOutputStream)throws IOException {
		dataOutputStream.writeInt(mVodId);
		dataOutputStream.writeUTF(mContentModel);    	
		dataOutputStream.writeInt(mIndex);
		dataOutputStream.writeInt(mPlayPosition);	
		dataOutputStream.writeBoolean(isFree);
	}
}
