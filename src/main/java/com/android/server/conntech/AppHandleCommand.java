/*
 * Carries one AppEntity under the app module. The AppEntity is either built locally by the obtain
 * factories for launch or download, or parsed from a received payload by createFromBytes.
 * writeDataToBytes serializes mApp through AppEntity.writeToDos, so the bytes it produces are what
 * createFromBytes reads back into a new AppEntity.
 */
package com.android.server.conntech;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 与应用相关的操作command，command在原基础上增加操作枚举{mActionId}
 */

public class AppHandleCommand extends ConnTechCommand {
	private static final String TAG = "AppHandleCommand";
	public AppEntity mApp;

	/**
	 * Private, so instances come only from the static factories, which set the action id and,
	 * except for empty parsed data, mApp.
	 */
	private AppHandleCommand(int actionId) {
		super(ModuleId.COMMAND_APP);
		mActionId = actionId;
	}

	/**
	 * 解析bytes数组，data代表具体的数据记录
	 * 
	 * @param data
	 * @param code
	 * @param actionId
	 * @return
	 */
	public static AppHandleCommand createFromBytes(byte[] data, int code,
			int actionId) {
		AppHandleCommand cmd = new AppHandleCommand(actionId);
		Log.d("devlog1", "createFromBytes.......");

		// For null or empty data the command returns with mApp still null and source unset.
		if (null == data || data.length == 0) {
			return cmd;
		}

		// 将原始数据赋给{source}
		cmd.source = new byte[data.length];
		// The payload is copied into source, so later changes to the caller's array do not reach
		// it.
		System.arraycopy(data, 0, cmd.source, 0, data.length);

		ByteArrayInputStream bIn = new ByteArrayInputStream(data);
		DataInputStream dIn = new DataInputStream(bIn);
		try {
			cmd.mApp = AppEntity.createFromBytes(dIn);
			Log.d("devlog1", "...createFromBytes:" + cmd.mApp);
		} catch (IOException e) {
			// A parse failure discards the whole command and returns null, so callers must check
			// for null; the streams are still closed below.
			cmd = null;
			e.printStackTrace();
			DMessage.Eprintf(TAG, "data parser fail ");
			Log.d("devlog1", "data parser fail .......");
		}

		try {
			dIn.close();
			bIn.close();
		} catch (IOException e) {
			DMessage.Eprintf(TAG, "IOException: " + e.getMessage());
		}

		return cmd;
	}

	/**
	 * app 下载
	 * 
	 * @param url
	 * @param appName
	 * @param versionCode
	 * @param type
	 * @return
	 */
	public static AppHandleCommand obtainAppDownloadCommand(String url,
			String appName, String versionCode, int type) {
		// Only the download fields are set; packageName, activityName and actionName stay empty
		// strings and are written as such.
		AppHandleCommand command = new AppHandleCommand(ActionId.APP_DOWNLOAD);
		command.mApp = new AppEntity();
		command.mApp.setDownloadUrl(url);
		command.mApp.setAppName(appName);
		command.mApp.setVersionCode(versionCode);
		command.mApp.setType(type);
		return command;
	}

	/**
	 * 启动应用，通过显示intent的形式
	 * 
	 * @return
	 */
	public static AppHandleCommand obtainAppLaunchCommand(String packageName,
			String activityName) {
		AppHandleCommand command = new AppHandleCommand(ActionId.APP_LAUNCH);
		command.mApp = new AppEntity();
		command.mApp.setPackageName(packageName);
		command.mApp.setActivityName(activityName);
		return command;
	}

	/**
	 * 启动应用，显示intent携带extras的形式，extras应尽量避免大量数据的存取
	 * 
	 * @param packageName
	 * @param activityName
	 * @param extras
	 * @return
	 */
	public static AppHandleCommand obtainAppLaunchCommand(String packageName,
			String activityName, Map<String, String> extras) {
		AppHandleCommand command = new AppHandleCommand(ActionId.APP_LAUNCH);
		command.mApp = new AppEntity();
		command.mApp.setPackageName(packageName);
		command.mApp.setActivityName(activityName);
		command.mApp.setExtras(extras);
		return command;
	}

	/**
	 * 启动应用，通过ACTION隐式intent的形式
	 * 
	 * @param actionName
	 * @param extras
	 * @return
	 */
	public static AppHandleCommand obtainAppLaunchCommand(String actionName,
			Map<String, String> extras) {
		// Fills actionName and leaves packageName and activityName empty; a null extras map keeps
		// the entity's default empty map.
		AppHandleCommand command = new AppHandleCommand(ActionId.APP_LAUNCH);
		command.mApp = new AppEntity();
		command.mApp.setActionName(actionName);
		command.mApp.setExtras(extras);
		return command;
	}

	@Override
	public byte[] writeDataToBytes() {
		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
		DataOutputStream dataOutOutputStream = new DataOutputStream(
				byteOutStream);
		try {
			// mApp must be non-null here; a command parsed from empty data has none and would
			// throw NullPointerException. On IOException the bytes written so far are still
			// returned.
			mApp.writeToDos(dataOutOutputStream);
		} catch (IOException e) {
			DMessage.Wprintf(TAG, "error in writing data to bytes ");
			e.printStackTrace();
		}

		// The byte array is taken before the streams are closed; closing a ByteArrayOutputStream
		// does not clear its contents.
		byte[] data = byteOutStream.toByteArray();
		try {
			dataOutOutputStream.close();
			byteOutStream.close();
		} catch (IOException e) {
			DMessage.Wprintf(TAG, "error in close outputStream");
			e.printStackTrace();
		}

		return data;
	}
}
