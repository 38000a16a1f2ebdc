/*
 * Builds the client registration call: a POST whose body is a hand-assembled JSON object
 * describing the device, screen, SIM and client. getPostBody draws on DeviceUtils, the telephony
 * service and the default display. getRequestType returns 1, while the body-less requests return
 * 0.
 */
package com.lenovo.yidian.client.app;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegisterRequest implements ApiRequest {

	private Context context;
	/**
	 * Shared buffer: getDpi and getDensity refill it from the display, and getPostBody reads its
	 * width and height afterwards.
	 */
	private DisplayMetrics metrics = new DisplayMetrics();
	private TelephonyManager telephony; 

	public RegisterRequest(Context context) {
		this.context = context;
		// Looked up once and reused for the line-number and SIM-operator fields.
		this.telephony = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getDeviceModel(){
		String deviceModel;
		try {
			// Keeps only the last space-separated word of the model: "Brand TV 55" gives "55";
			// with no space, lastIndexOf is -1, so index 0 keeps the whole model.
			int idxS = Build.MODEL.lastIndexOf(" ") + 1;
			deviceModel = URLEncoder.encode(Build.MODEL.substring(idxS), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The fallback is the raw, unencoded manufacturer.
			deviceModel = Build.MANUFACTURER;
		}
		return deviceModel;
	}

	@Override
	public String getUrl() {
		String url = "https://ams.lenovomm.com/ams/api/register?l=" + DeviceUtils.getLocale(this.context);
		return url;
	}

	@Override
	public String getPostBody() {
		StringBuilder postString = new StringBuilder();
		try{
			// Most values go through URLEncoder rather than JSON escaping, which turns quotes into
			// %22 and spaces into '+'; osVersion and sdkVersion are appended raw.
			postString.append("{\"channel\":\"").append(URLEncoder.encode("88888", "UTF-8")).append("\"");
			postString.append(",\"deviceBrand\":\"").append(DeviceUtils.getBrand(this.context)).append("\"");
			postString.append(",\"deviceId\":\"").append(URLEncoder.encode(DeviceUtils.getDeviceId(this.context), "UTF-8")).append("\"");
			postString.append(",\"deviceIdType\":\"").append("imei").append("\"");
			postString.append(",\"deviceManufacturer\":\"").append(DeviceUtils.getManufacturer(this.context)).append("\"");
			postString.append(",\"deviceModel\":\"").append(getDeviceModel()).append("\"");
			// getDpi must run before the two resolution lines below: it is what fills metrics,
			// which otherwise still holds the zeros it had at construction.
			postString.append(",\"dpi\":\"").append(URLEncoder.encode(String.valueOf(getDpi()), "UTF-8")).append("\"");
			postString.append(",\"horizontalResolution\":\"").append(URLEncoder.encode(String.valueOf(metrics.widthPixels), "UTF-8")).append("\"");
			postString.append(",\"verticalResolution\":\"").append(URLEncoder.encode(String.valueOf(metrics.heightPixels), "UTF-8")).append("\"");
			postString.append(",\"lang\":\"").append(URLEncoder.encode(DeviceUtils.getLocale(this.context), "UTF-8")).append("\"");
			postString.append(",\"latitude\":\"").append("").append("\"");
			postString.append(",\"longitude\":\"").append("").append("\"");
			postString.append(",\"os\":\"android").append("\"");
			postString.append(",\"osVersion\":\"").append(DeviceUtils.getOsVersion(this.context)).append("\"");
			postString.append(",\"sdkVersion\":\"").append(DeviceUtils.getSdkVersion(this.context)).append("\"");
			postString.append(",\"clientVersion\":\"").append("6.1.0.77").append("\"");
			postString.append(",\"packageName\":\"").append("android:com.lenovo.tv.appstore-6.1.0.77").append("\"");
			// Empty or null telephony values are sent as "" rather than passed to URLEncoder.
			postString.append(",\"phoneNumber1\":\"").append(URLEncoder.encode(TextUtils.isEmpty(this.telephony.getLine1Number()) ? "" : this.telephony.getLine1Number(), "UTF-8")).append("\"");
			postString.append(",\"phoneNumber2\":\"").append("").append("\"");
			postString.append(",\"simoperator1\":\"").append(URLEncoder.encode(TextUtils.isEmpty(this.telephony.getSimOperator()) ? "" : this.telephony.getSimOperator(), "UTF-8")).append("\"");
			postString.append(",\"simoperator2\":\"").append("").append("\"");
			postString.append(",\"st\":\"").append(URLEncoder.encode(TextUtils.isEmpty(getStatusParam()) ? "" : getStatusParam(), "UTF-8")).append("\"");
			// Uses the one-argument URLEncoder.encode, which applies the platform default charset.
			postString.append(",\"cpu\":\"").append(URLEncoder.encode(DeviceUtils.getCpuAbi(this.context))).append("\"");
			postString.append(",\"od\":\"").append(URLEncoder.encode(String.valueOf(Build.VERSION.SDK_INT), "UTF-8")).append("\"");
			postString.append(",\"density\":\"").append(URLEncoder.encode(String.valueOf(getDensity()), "UTF-8")).append("\"");
			postString.append(",\"fsp\":\"").append("1").append("\"");
			postString.append("}");
		} catch (UnsupportedEncodingException e) {
		}
		Log.d("zz","RegistClientInfoRequest PostString : " + postString.toString());
		return postString.toString();
	}

	@Override
	public int getRequestType() {
		// 1 pairs with the non-null body returned above; the body-less requests return 0.
		return 1;
	}
 
    public int getDpi() {
    	WindowManager windowMgr = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
    	Display display = windowMgr.getDefaultDisplay();
    	// Fills the shared metrics as a side effect.
    	display.getMetrics(this.metrics);
        return metrics.densityDpi;
    }

    public float getDensity() {
    	WindowManager windowMgr = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
    	Display display = windowMgr.getDefaultDisplay();
    	display.getMetrics(this.metrics);
        return metrics.density;
    }
	
	/**
     * st 参数，目前始终为空
     * 
     * @return
     */
    public String getStatusParam() {
        String param = "";
        return param;
    }
}
