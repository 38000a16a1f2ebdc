package com.lenovo.yidian.client.remote.conntek;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A TV as discovery or a connect request names it.
 */
public class TvInfo implements Parcelable {

	private String priority;
	private String ip;
	private String port;
	private String id;
	private String model;
	private String version;
	private String minPadVersion;
	private String deviceName;
	private Bundle extras;

	public TvInfo(String priority, String ip, String port, String id, String model, String version,
			String minPadVersion, String deviceName, Bundle extras) {
		this.priority = priority;
		this.ip = ip;
		this.port = port;
		this.id = id;
		this.model = model;
		this.version = version;
		this.minPadVersion = minPadVersion;
		this.deviceName = deviceName;
		this.extras = extras;
	}

	public String getId() {
		return id;
	}

	public String getIp() {
		return ip;
	}

	public String getName() {
		return deviceName;
	}

	public String getPriority() {
		return priority;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public String toString() {
		return "TvInfo[" + id + " " + ip + " " + deviceName + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(priority);
		out.writeString(ip);
		out.writeString(port);
		out.writeString(id);
		out.writeString(model);
		out.writeString(version);
		out.writeString(minPadVersion);
		out.writeString(deviceName);
		out.writeBundle(extras);
	}

	public static final Parcelable.Creator<TvInfo> CREATOR = new Parcelable.Creator<TvInfo>() {
		@Override
		public TvInfo createFromParcel(Parcel in) {
			return new TvInfo(in.readString(), in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString(), in.readString(), in.readBundle());
		}

		@Override
		public TvInfo[] newArray(int size) {
			return new TvInfo[size];
		}
	};
}
