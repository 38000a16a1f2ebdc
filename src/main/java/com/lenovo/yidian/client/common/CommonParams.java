/*
 * Process-wide static holder; pa reads as an empty string until setPa stores the value from the
 * register answer.
 */
package com.lenovo.yidian.client.common;

/**
 * Parameters shared by the app-store calls: pa is the value that the register answer gives.
 */
public class CommonParams {
	private static String pa = "";

	public static String getPa() {
		return pa;
	}

	public static void setPa(String pa) {
		CommonParams.pa = pa;
	}
}
