/*
 * Banner entry with getters for what the banner shows; adlet_url can be set but has no getter
 * here.
 */
package com.lenovo.yidian.client.cinema;

/**
 * A banner video. Gson maps a promotion's attributes onto the fields of the same names; fromPush
 * marks the ones merged in from the pushed-videos cache.
 */
public class TopVideo {
	private int pk;
	private String title;
	private String poster_url;
	private String adlet_url;
	/**
	 * Defaults to false, so entries parsed from promotions count as server ones until
	 * setFromPush(true) marks a merged pushed video.
	 */
	private boolean fromPush;

	public int getPk() {
		return pk;
	}

	public String getTitle() {
		return title;
	}

	public String getPoster_url() {
		return poster_url;
	}

	public boolean isFromPush() {
		return fromPush;
	}

	public void setPk(int pk) {
		this.pk = pk;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPoster_url(String poster_url) {
		this.poster_url = poster_url;
	}

	public void setAdlet_url(String adlet_url) {
		this.adlet_url = adlet_url;
	}

	public void setFromPush(boolean fromPush) {
		this.fromPush = fromPush;
	}
}
