/*
 * Holds the TV's package name, the pad's state code and the pad's package name, sent in that order
 * as UTF, int, UTF. createFromBytes reads the three fields in the same order that writeDataToBytes
 * writes them.
 */
package com.android.server.conntech;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class AppInfo implements Serializable {
	private static String className = "AppInfo";
	private static final long serialVersionUID = 1L;
	private String mTvPackageName;
	private int mPadState;
	private String mPadPackageName;

	private AppInfo() {
		mTvPackageName = "";
		mPadState = CommandConstant.PadState.STATE_UNKNOWN;
		mPadPackageName = "";
	}

	/**
	 * Null package names are replaced by empty strings, so writeUTF never receives null; padState
	 * is stored as given.
	 */
	public AppInfo(String tvPkgName, int padState, String padPkgName) {
		mTvPackageName = "";
		mPadState = CommandConstant.PadState.STATE_UNKNOWN;
		mPadPackageName = "";
		if (tvPkgName != null)
			mTvPackageName = tvPkgName;
		mPadState = padState;
		if (padPkgName != null)
			mPadPackageName = padPkgName;
	}

	/**
	 * A stream shorter than the three fields throws EOFException from readUTF or readInt, and no
	 * AppInfo is returned.
	 */
	public static AppInfo createFromBytes(DataInputStream in)
			throws IOException {
		DMessage.Dprintf(className, "createFromBytes");

		AppInfo meta = new AppInfo();
		
		meta.mTvPackageName = in.readUTF();
		DMessage.Dprintf(className, "meta.mTvPackageName "+meta.mTvPackageName);
		
		meta.mPadState = in.readInt();
		DMessage.Dprintf(className, "meta.mPadState "+meta.mPadState);
		
		meta.mPadPackageName = in.readUTF();
		DMessage.Dprintf(className, "meta.mPadPackageName "+meta.mPadPackageName);
		
		return meta;
	}

	public String getPadPackageName() {
		return mPadPackageName;
	}

	public int getPadState() {
		return mPadState;
	}

	public String getTvPackageName() {
		return mTvPackageName;
	}

	public void writeDataToBytes(DataOutputStream out) throws IOException {
		out.writeUTF(mTvPackageName);
		out.writeInt(mPadState);
		out.writeUTF(mPadPackageName);
	}
}
