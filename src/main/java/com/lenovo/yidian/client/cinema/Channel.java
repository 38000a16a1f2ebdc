/*
 * A plain holder for a channel's id, name and item array; the array is stored and returned as
 * given, not copied.
 */
package com.lenovo.yidian.client.cinema;

/**
 * One front-page channel. The parser sets the id as setChannel (the "channle" key) and the items
 * as setObjects; the adapters read them as getId and getContents.
 */
public class Channel {
	private String channel;
	private String name;
	private MediaContent[] objects;

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Returns the channel field, which is null until setChannel is called.
	 */
	public String getId() {
		return channel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setObjects(MediaContent[] objects) {
		this.objects = objects;
	}

	public MediaContent[] getContents() {
		return objects;
	}
}
