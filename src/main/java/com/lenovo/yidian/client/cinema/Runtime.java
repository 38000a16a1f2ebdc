/*
 * Clip data filled by Gson or the setters and Serializable, so it can go into a Bundle; only
 * length is readable here, and it stays the String that was set, unparsed.
 */
package com.lenovo.yidian.client.cinema;

import java.io.Serializable;

/**
 * A clip {"length" (seconds), "pk", "url"} of a detail or an episode. Not java.lang.Runtime: this
 * package's class shadows it here.
 */
public class Runtime implements Serializable {
	private String length;
	private int pk;
	private String url;

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setPk(int pk) {
		this.pk = pk;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
