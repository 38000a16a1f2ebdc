package com.lenovo.yidian.client.cinema;

import java.io.Serializable;

/**
 * Serializable record filled only through setters. No serialVersionUID is declared, so the default
 * one is derived from the class shape. Adding or removing members changes it, and older serialized
 * data then fails to load.
 */
public class SubItem implements Serializable {
	private String adletUrl;
	private Runtime clip;
	private int pk;
	private int position;
	private String posterUrl;
	private String publishDate;
	private String thumbUrl;
	private String title;
	private String url;

	/**
	 * @param pk
	 *            the pk to set
	 */
	public void setPk(int pk) {
		this.pk = pk;
	}

	/**
	 * @param clip
	 *            the clip to set
	 */
	public void setClip(Runtime clip) {
		this.clip = clip;
	}

	/**
	 * @param adletUrl
	 *            the adletUrl to set
	 */
	public void setAdletUrl(String adletUrl) {
		this.adletUrl = adletUrl;
	}

	/**
	 * @param position
	 *            the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * @param posterUrl
	 *            the posterUrl to set
	 */
	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	/**
	 * @param publishDate
	 *            the publishDate to set
	 */
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	/**
	 * @param thumbUrl
	 *            the thumbUrl to set
	 */
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Labels are snake_case while the fields are camelCase. Renaming a field does not change its
	 * label.
	 */
	@Override
	public String toString() {
		return "Subitem [adlet_url=" + adletUrl + ", clip=" + clip + ", pk="
				+ pk + ", position=" + position + ", poster_url=" + posterUrl
				+ ", publish_date=" + publishDate + ", thumb_url=" + thumbUrl
				+ ", title=" + title + ", url=" + url + "]";
	}
}
