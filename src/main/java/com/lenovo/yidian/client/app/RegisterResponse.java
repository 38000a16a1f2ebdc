/*
 * Parses the registration reply into a client id, extra key/value params and the pa token. On
 * success it publishes pa through CommonParams, so that later request URLs carry it.
 */
package com.lenovo.yidian.client.app;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lenovo.yidian.client.common.CommonParams;

public final class RegisterResponse {
	private boolean success = false;

	private String error;

	private String clientId;

	private HashMap<String, String> params = new HashMap<String, String>();

	private String pa;

	public String getPa() {
		return pa;
	}

	public void parse(byte[] data) {
		String jsonData;
		if (data == null || data.length == 0) {
			this.success = false;
			return;
		}

		try {
			jsonData = new String(data);
			Log.i("response", "RegistClientInfoResponse.JsonData=" + jsonData);

			JSONObject jsonObject = new JSONObject(jsonData);
			if (jsonObject.has("clientid")) {
				clientId = jsonObject.getString("clientid");
				// pa is required once clientid is present; if it is absent, the call throws and
				// the parse fails. Spaces become %20 for use in query strings.
				pa = jsonObject.getString("pa").replace(" ", "%20");
				if (jsonObject.has("params")) {
					JSONArray jsonarray = jsonObject.getJSONArray("params");
					if (jsonarray.length() != 0) {
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject json_data = jsonarray.getJSONObject(i);
							if (json_data.has("key")) {
								String key = json_data.getString("key");
								// An entry with a key but no value throws; a repeated key keeps
								// the last value.
								String value = json_data.getString("value");
								params.put(key, value);
							}
						}
					}
				}

			}

			this.success = true;
			// An error key overrides success even when clientid was parsed, and then pa is not
			// published.
			if (jsonObject.has("error")) {
				error = jsonObject.getString("error");
				this.success = false;
			}
			if (this.success && pa != null) {
				CommonParams.setPa(pa);
			}

		} catch (JSONException e) {
			this.success = false;
		}
	}

	public String getClientId() {
		return clientId;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

}
