/*
 * Shows a toast only when both the caller's flag and the class-wide switch allow it.
 */
package com.lenovo.yidian.client.view;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	private static boolean toastEnabled = true;

	public static void showToast(Context context, CharSequence message,
			int duration, boolean isToastEnable) {

		if (isToastEnable && toastEnabled) {
			Toast.makeText(context, message, duration).show();
		}
	}

}
