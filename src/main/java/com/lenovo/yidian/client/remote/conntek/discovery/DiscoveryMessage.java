/*
 * Models one discovery packet and converts it to and from the JSON carried in UDP payloads, and
 * into a TvInfo. parseFromJson reads every key and rejects the message when a key is absent or the
 * IP or ID is empty. toJson writes the same keys plus EXPECT_IP. Senders prepend a LENOVO header
 * to toJson's output, and ReceiveThread strips it before parsing.
 */
package com.lenovo.yidian.client.remote.conntek.discovery;

import android.os.Bundle;
import android.util.Log;

import com.android.server.conntech.ReflectUtil;
import com.lenovo.yidian.client.remote.conntek.TvInfo;
import com.android.server.conntech.DMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryMessage {

	public DiscoveryMessage(String type, String id, String ip, String expectIp,
			String priority, String model, String version, String minPadVersion, String deviceName, Bundle extras) {
		super();
		this.type = type;
		this.ip = ip;		
		this.expectIp = expectIp;		
		this.priority = priority;		
		this.id = id;		
		this.model = model;		
		this.minPadVersion = minPadVersion;
		this.version = version;
		this.deviceName=deviceName;
		Log.d("msgtrace","DiscoveryMessage init :"+extras);
		// A null extras keeps the empty Bundle from the field initializer, which runs before this
		// body, so toJson and toTvInfo can call extras.toString(). The string fields, by contrast,
		// are overwritten even with null.
		if(extras != null){
			Log.d("msgtrace","DiscoveryMessage init :"+extras.toString());
			this.extras=extras;
		}
	}

	private String type = "";
	private String ip = "";
	private String id = "";
	private String priority = "";
	private String model = "";
	private String version = "";
	private String minPadVersion = "";
	private String expectIp = "";
	private String deviceName = "";
	private Bundle extras = new Bundle();

	public static DiscoveryMessage parseFromJson(JSONObject jsonObj) {

		if (jsonObj == null) {
			return null;
		}
		DiscoveryMessage info = null;
		try {
			// getString throws JSONException when a key is missing, so a packet lacking any of
			// these keys, EXTRAS included, is rejected as a whole.
			String type = jsonObj.getString("TYPE");
			String ip = jsonObj.getString("IP");
			String id = jsonObj.getString("ID");
			String model = jsonObj.getString("MODEL");
			String version = jsonObj.getString("VERSION");
			String minPadVersion = jsonObj.getString("MIN_PAD_VERSION");
			String priority = jsonObj.getString("PRIORITY");
			String deviceName = jsonObj.getString("DEVICE_NAME");
			
			String ext = jsonObj.getString("EXTRAS");
			Log.d("jsontrace", "parceFromJson" + ext);
			// EXTRAS carries the Bundle's string form written by toJson and is handed to
			// ReflectUtil.str2Bundle to rebuild a Bundle.
			Bundle extras =ReflectUtil.str2Bundle(ext);
			Log.d("jsontrace", "parceFromJson extras" + extras);
			
			if (ip == null || ip.equals("") || id == null || id.equals("")) {
				DMessage.Eprintf("DiscoveryMessage", "MESSAGE HAS NO ID OR IP");
				return null;
			} else {
				// EXPECT_IP is not read back, so a parsed message always has a null expected IP.
				info = new DiscoveryMessage(type, id, ip, null, priority,
						model, version, minPadVersion, deviceName, extras);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			DMessage.Eprintf("DiscoveryMessage", "MESSAGE ILLEGAL");
			return null;
		}

		return info;
	}

	public String toJson() {

		JSONObject json = new JSONObject();
		String jsonStr = null;
		try {
			// With a null type or ip nothing is written, and the result is the empty object "{}".
			if (type != null && ip != null) {
				json.put("IP", ip);
				json.put("EXPECT_IP", expectIp);
				json.put("ID", id);
				json.put("TYPE", type);
				json.put("PRIORITY", priority);
				json.put("MODEL", model);
				json.put("VERSION", version);
				json.put("MIN_PAD_VERSION", minPadVersion);
				json.put("DEVICE_NAME", deviceName);
				json.put("EXTRAS",extras.toString());
				Log.d("jsontrace", extras.toString());
				
			}
			jsonStr = json.toString();

		} catch (JSONException e) {
			DMessage.Eprintf("DiscoveryMessage", "TO JsonString Fail!!!");	
		}
		return jsonStr;

	}

	public TvInfo toTvInfo() {
		Log.d("msgtrace","DiscoveryMessage getTvInfo :"+extras.toString());
		// The port is always the fixed discovery port 5001, never a value from the packet.
		return new TvInfo(priority, ip, "5001", id, model, version, minPadVersion, deviceName, extras);
	}

	public String getType() {
		return type;
	}

}
