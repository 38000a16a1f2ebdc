/*
 * Describes an app to launch, download or install, and moves it over a byte stream by reflection.
 * readFromDis and writeToDos both walk getDeclaredFields and pick a DataInput or DataOutput call
 * by each field's type name, so the wire format is the field order, and both ends must see the
 * same declarations in the same order. Strings go as modified UTF, the int type as four bytes, and
 * the extras map as one UTF string of JSON, which str2Map turns back into a map.
 */
package com.android.server.conntech;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppEntity {
	/**
	 * 包名
	 */
	private String packageName = "";
	/**
	 * 主界面Activity类名
	 */
	private String activityName = "";
	/**
	 * 要传给app的参数,以k-v对的形式传递
	 */
	private Map<String, String> extras = new HashMap<String, String>();
	private String downloadUrl = "";
	private String appName = "";
	private String versionCode = "";

	/**
	 * app类型，0表示默认type
	 */
	private int type = 0;
	/**
	 * action 通过隐式intent的方式启动app需要的ActionName
	 */
	private String actionName = "";

	/**
	 * Builds an empty entity and fills it from the stream; an IOException from a short stream
	 * propagates to the caller, and no partial entity is returned.
	 */
	public static AppEntity createFromBytes(DataInputStream in)
			throws IOException {
		AppEntity entity = new AppEntity();
		entity.readFromDis(in);
		return entity;
	}
	
	/**
	 * Parses a JSON object string into a flat map, turning each value into its string form with
	 * getString; for input {"id":5} the map holds "id" -> "5". On malformed JSON it logs the error
	 * and returns null rather than an empty map.
	 */
	private static Map<String, String> str2Map(String str) {
		Log.d("devlog1", "str2Map:" + str);
		Map<String, String> map = null;// 定义一个map用来存放解析出来的数据
		// 将json字符串转换成jsonObject
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(str);

			map = new HashMap<String, String>();
			Iterator iterator = jsonObject.keys();
			String key = null;
			String value = null;
			// 遍历jsonObject数据，添加到Map对象
			while (iterator.hasNext()) {
				key = (String) iterator.next();
				value = jsonObject.getString(key);
				map.put(key, value);
			}
			Set<String> keyset = map.keySet();
			for (String key1 : keyset) {
				Log.d("devlog1", " key:" + key1 + " value:" + map.get(key1));
				System.out.println(" key:" + key1 + " value:" + map.get(key1));
			}
		} catch (JSONException e) {
			Log.d("devlog1", "extras parse error.......");
			e.printStackTrace();
		}
		return map;
	}

	public String getActionName() {
		return actionName;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getAppName() {
		return appName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public Map<String, String> getExtras() {
		return extras;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getType() {
		return type;
	}

	public String getVersionCode() {
		return versionCode;
	}

	/**
	 * Fills the fields in getDeclaredFields order. The checks are separate ifs, so a field whose
	 * type matches no check is skipped without consuming bytes. A reflection error is printed and
	 * leaves the remaining fields unread.
	 */
	public void readFromDis(DataInputStream dis) throws IOException {
		Class<?> clazz = this.getClass();
		Field[] fields = clazz.getDeclaredFields();
		try {
			for (Field field : fields) {
				String fieldType = field.getType().getName();
				Log.d("devlog1", "fieldType:" + fieldType);
				if (ReflectUtil.isStringType(fieldType)) {
					field.set(this, dis.readUTF());
				}
				if (ReflectUtil.isIntegerType(fieldType)) {
					field.set(this, dis.readInt());
				}
				if (ReflectUtil.isFloatType(fieldType)) {
					field.set(this, dis.readFloat());
				}
				if (ReflectUtil.isDoubleType(fieldType)) {
					field.set(this, dis.readDouble());
				}
				if (ReflectUtil.isLongType(fieldType)) {
					field.set(this, dis.readLong());
				}
				if (ReflectUtil.isByteType(fieldType)) {
					field.set(this, dis.readByte());
				}
				if (ReflectUtil.isBooleanType(fieldType)) {
					field.set(this, dis.readBoolean());
				}
				if (ReflectUtil.isMapType(fieldType)) {
					// The extras map is read only while bytes remain, so a stream that ends before
					// it leaves the default empty map; a JSON error sets extras to null through
					// str2Map.
					if (dis.available() > 0) {
						field.set(this, AppEntity.str2Map(dis.readUTF()));
					}
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * A null argument is ignored and the current map kept, so this setter never makes extras null.
	 */
	public void setExtras(Map<String, String> extras) {
		if (extras != null) {
			this.extras = extras;
		}
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	@Override
	public String toString() {
		return "AppEntity [packageName=" + packageName + ", activityName="
				+ activityName + ", extras=" + extras + ", downloadUrl="
				+ downloadUrl + ", appName=" + appName + ", versionCode="
				+ versionCode + ", type=" + type + "]";
	}

	/**
	 * Writes each field in the same order that readFromDis reads them. writeUTF throws
	 * NullPointerException for a null String field and UTFDataFormatException once a string,
	 * including the extras JSON, encodes to more than 65535 bytes.
	 */
	public void writeToDos(DataOutputStream dos) throws IOException {
		Class<?> clazz = this.getClass();
		Field[] fields = clazz.getDeclaredFields();
		try {
			for (Field field : fields) {
				String fieldType = field.getType().getName();
				Log.d("devlog1", "fieldType:" + fieldType);
				if (ReflectUtil.isStringType(fieldType)) {
					dos.writeUTF((String) field.get(this));
				}
				if (ReflectUtil.isIntegerType(fieldType)) {
					dos.writeInt((Integer) field.get(this));
				}
				if (ReflectUtil.isFloatType(fieldType)) {
					dos.writeFloat((Float) field.get(this));
				}
				if (ReflectUtil.isDoubleType(fieldType)) {
					dos.writeDouble((Double) field.get(this));
				}
				if (ReflectUtil.isLongType(fieldType)) {
					dos.writeLong((Long) field.get(this));
				}
				if (ReflectUtil.isByteType(fieldType)) {
					dos.writeByte((Byte) field.get(this));
				}
				if (ReflectUtil.isBooleanType(fieldType)) {
					dos.writeBoolean((Boolean) field.get(this));
				}
				if (ReflectUtil.isMapType(fieldType)) {
					// The map is wrapped in a JSONObject and sent as its JSON text, the form that
					// str2Map expects on the reading side.
					dos.writeUTF(new JSONObject((Map) field.get(this)).toString());
				}
			}
		} catch (IllegalArgumentException e) {
			Log.d("devlog1", "IllegalArgumentException error......." + e);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			Log.d("devlog1", "IllegalAccessException error......." + e);
			e.printStackTrace();
		}
	}
}
