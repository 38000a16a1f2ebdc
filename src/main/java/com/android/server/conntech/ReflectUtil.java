/*
 * Answers whether a class name, as Field.getType().getName() gives it, names a given type, and
 * rebuilds a Bundle from its toString() text. Each is* test accepts the primitive keyword and its
 * boxed class name. Each compares names exactly, so a null name simply gives false.
 */
package com.android.server.conntech;

import android.os.Bundle;

/**
 * Type tests on Field.getType().getName() values, and the reading back of a Bundle's toString()
 * text ("Bundle[{key=value, ...}]"), whose values come back as strings.
 */
public class ReflectUtil {

	public static boolean isStringType(String className) {
		return "java.lang.String".equals(className);
	}

	public static boolean isIntegerType(String className) {
		return "int".equals(className) || "java.lang.Integer".equals(className);
	}

	public static boolean isFloatType(String className) {
		return "float".equals(className) || "java.lang.Float".equals(className);
	}

	public static boolean isDoubleType(String className) {
		return "double".equals(className) || "java.lang.Double".equals(className);
	}

	public static boolean isLongType(String className) {
		return "long".equals(className) || "java.lang.Long".equals(className);
	}

	public static boolean isByteType(String className) {
		return "byte".equals(className) || "java.lang.Byte".equals(className);
	}

	public static boolean isBooleanType(String className) {
		return "boolean".equals(className) || "java.lang.Boolean".equals(className);
	}

	/**
	 * Matches only these two exact names, so any other Map type, such as java.util.LinkedHashMap,
	 * gives false.
	 */
	public static boolean isMapType(String className) {
		return "java.util.Map".equals(className) || "java.util.HashMap".equals(className);
	}

	/**
	 * Never returns null. Null text, text without braces and the empty "Bundle[{}]" (where '}'
	 * directly follows '{') all give an empty Bundle.
	 */
	public static Bundle str2Bundle(String text) {
		Bundle bundle = new Bundle();
		if (text == null) {
			return bundle;
		}
		int start = text.indexOf('{');
		// lastIndexOf keeps any braces inside the values within the cut-out content.
		int end = text.lastIndexOf('}');
		if (start < 0 || end <= start + 1) {
			return bundle;
		}
		for (String pair : text.substring(start + 1, end).split(", ")) {
			int eq = pair.indexOf('=');
			// Splits at the first '=', so "b=x=y" gives key "b" and value "x=y". A pair without
			// '=' or with an empty key is skipped. Every value is stored as a String, e.g. "a=1"
			// puts "1", not the int 1.
			if (eq > 0) {
				bundle.putString(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return bundle;
	}
}
