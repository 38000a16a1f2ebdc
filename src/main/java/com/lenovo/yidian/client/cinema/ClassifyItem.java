/*
 * Holds one filter attribute's values in two parallel lists, keys and labels, indexed alike, plus
 * the index chosen from them. The getters turn that index back into a key or a label.
 */
package com.lenovo.yidian.client.cinema;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter attribute: its id, label, position and (key, label) values, with ("", "不限") first
 * as the parser adds it. The selection is the index of a value; the filter panel gives each value's
 * radio button that index as its id, so SetSelected takes the checked button's id.
 */
public class ClassifyItem {
	private String classifyId;
	private String classifyName;
	private int classifyPosition;
	/**
	 * AddAttribute appends to both lists together, so one index means the same value in each.
	 */
	private final List<String> keys = new ArrayList<String>();
	private final List<String> labels = new ArrayList<String>();
	/**
	 * -1 means nothing chosen, and both getters then return the empty string.
	 */
	private int selected = -1;

	public void SetClassifyId(String id) {
		classifyId = id;
	}

	public void SetClassifyName(String name) {
		classifyName = name;
	}

	public void SetClassifyPosition(int position) {
		classifyPosition = position;
	}

	public void AddAttribute(String key, String label) {
		keys.add(key);
		labels.add(label);
	}

	public String GetClassifyName() {
		return classifyName;
	}

	public int GetAttributeCount() {
		return labels.size();
	}

	public String GetAttributeLabel(int index) {
		// Throws IndexOutOfBoundsException outside 0 to GetAttributeCount() - 1.
		return labels.get(index);
	}

	public void SetSelected(int id) {
		selected = id;
	}

	/** The chosen value's key, "" when nothing (or "不限") is chosen. */
	public String GetClassifyFactor() {
		// An out-of-range index, say 7 with five values, also gives "".
		return selected >= 0 && selected < keys.size() ? keys.get(selected) : "";
	}

	public String GetSelectedString() {
		return selected >= 0 && selected < labels.size() ? labels.get(selected) : "";
	}
}
