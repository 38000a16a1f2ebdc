/*
 * Read-only tab record; Gson sets the private fields by reflection, so it needs no setters.
 */
package com.lenovo.yidian.client.cinema;

/**
 * One section (tab) of a channel, mapped by Gson from {"slug", "title"}.
 */
public class Section {
	private String slug;
	private String title;

	public String getSlug() {
		return slug;
	}

	public String getTitle() {
		return title;
	}
}
