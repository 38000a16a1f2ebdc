/*
 * Static helpers. The encode methods turn a null object into "{}", and the decode methods build a
 * new object field by field from whatever parse returns.
 */
package com.lenovo.yidian.client.remote.api.util;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guards the byte arrays handed to the sender, and gives EditorInfo and ExtractedText a text form
 * (JSON) that travels through writeUTF and comes back. Decoding never returns null.
 */
public class ArrayGuard {

	public static void check(byte[] data) {
		// Only null is rejected; an empty array passes.
		if (data == null) {
			throw new IllegalArgumentException("no data to send");
		}
	}

	/**
	 * Only these seven fields travel; every other EditorInfo field stays at its default after
	 * decoding.
	 */
	public static String encodeEditorInfo(EditorInfo ei) {
		JSONObject json = new JSONObject();
		if (ei != null) {
			try {
				json.put("inputType", ei.inputType);
				json.put("imeOptions", ei.imeOptions);
				json.put("initialSelStart", ei.initialSelStart);
				json.put("initialSelEnd", ei.initialSelEnd);
				json.put("fieldId", ei.fieldId);
				// putOpt skips a null value, so an absent hint leaves no key and decodes back to
				// null.
				json.putOpt("hintText", ei.hintText == null ? null : ei.hintText.toString());
				json.putOpt("packageName", ei.packageName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	public static EditorInfo decodeEditorInfo(String text) {
		EditorInfo ei = new EditorInfo();
		JSONObject json = parse(text);
		ei.inputType = json.optInt("inputType");
		ei.imeOptions = json.optInt("imeOptions");
		// Absent selection fields decode as -1, not 0; the other ints default to 0.
		ei.initialSelStart = json.optInt("initialSelStart", -1);
		ei.initialSelEnd = json.optInt("initialSelEnd", -1);
		ei.fieldId = json.optInt("fieldId");
		ei.hintText = json.has("hintText") ? json.optString("hintText") : null;
		ei.packageName = json.has("packageName") ? json.optString("packageName") : null;
		return ei;
	}

	/**
	 * The text goes as a plain String, so any spans in the original CharSequence are lost.
	 */
	public static String encodeExtractedText(ExtractedText et) {
		JSONObject json = new JSONObject();
		if (et != null) {
			try {
				json.putOpt("text", et.text == null ? null : et.text.toString());
				json.put("startOffset", et.startOffset);
				json.put("partialStartOffset", et.partialStartOffset);
				json.put("partialEndOffset", et.partialEndOffset);
				json.put("selectionStart", et.selectionStart);
				json.put("selectionEnd", et.selectionEnd);
				json.put("flags", et.flags);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	public static ExtractedText decodeExtractedText(String text) {
		ExtractedText et = new ExtractedText();
		JSONObject json = parse(text);
		// optString gives an empty string for an absent key, so a null text comes back as "",
		// unlike hintText, which comes back as null.
		et.text = json.optString("text");
		et.startOffset = json.optInt("startOffset");
		et.partialStartOffset = json.optInt("partialStartOffset");
		et.partialEndOffset = json.optInt("partialEndOffset");
		et.selectionStart = json.optInt("selectionStart");
		et.selectionEnd = json.optInt("selectionEnd");
		et.flags = json.optInt("flags");
		return et;
	}

	private static JSONObject parse(String text) {
		try {
			// Null, empty or malformed text all yield an empty object, so every field takes its
			// default.
			return new JSONObject(text == null || text.isEmpty() ? "{}" : text);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
