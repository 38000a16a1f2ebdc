/*
 * A serialisable holder for one catalogue item's fields. Most fields have setters only, and
 * screens read a few through getters such as getItem_pk, getEpisode and isIs_complex.
 */
package com.lenovo.yidian.client.cinema;

import java.io.Serializable;

/**
 * One catalogue item. Gson maps the JSON keys onto the fields of the same names; CinemaJsonParser
 * and PushVideoDatabase fill it through the setters.
 */
public class MediaContent implements Serializable {
	/**
	 * Field names are the JSON keys, so renaming one stops Gson from filling it. Keys missing from
	 * the JSON leave null, 0 or false.
	 */
	private String image;
	private String focus;
	private String bean_score;
	private String content_model;
	private String title;
	private String adlet_url;
	private String poster_url;
	private String item_url;
	private String thumb_url;
	private String url;
	private String caption;
	private String publish_date;
	private String model_name;
	private int quality;
	private int rated;
	/**
	 * pk and item_pk are separate values; opening or playing an item uses item_pk.
	 */
	private int pk;
	/**
	 * Passed with item_pk to the detail page as its "episode" argument.
	 */
	private int episode;
	private int position;
	private int item_pk;
	private boolean live_video;
	/**
	 * False makes BaseFragment.showMediaDetail play the item on the TV at once; true opens its
	 * detail page.
	 */
	private boolean is_complex;
	private MovieAttributes attributes;
	private PriceInfo expense;

	public String getFocus() {
		return focus;
	}

	public String getBean_score() {
		return bean_score;
	}

	public String getContent_model() {
		return content_model;
	}

	public String getTitle() {
		return title;
	}

	public String getAdlet_url() {
		return adlet_url;
	}

	public String getPoster_url() {
		return poster_url;
	}

	public int getEpisode() {
		return episode;
	}

	public int getItem_pk() {
		return item_pk;
	}

	public boolean isIs_complex() {
		return is_complex;
	}

	public PriceInfo getExpense() {
		return expense;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public void setBean_score(String bean_score) {
		this.bean_score = bean_score;
	}

	public void setContent_model(String content_model) {
		this.content_model = content_model;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAdlet_url(String adlet_url) {
		this.adlet_url = adlet_url;
	}

	public void setPoster_url(String poster_url) {
		this.poster_url = poster_url;
	}

	public void setItem_url(String item_url) {
		this.item_url = item_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setPublish_date(String publish_date) {
		this.publish_date = publish_date;
	}

	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public void setRated(int rated) {
		this.rated = rated;
	}

	public void setPk(int pk) {
		this.pk = pk;
	}

	public void setEpisode(int episode) {
		this.episode = episode;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setItem_pk(int item_pk) {
		this.item_pk = item_pk;
	}

	public void setLive_video(boolean live_video) {
		this.live_video = live_video;
	}

	public void setIs_complex(boolean is_complex) {
		this.is_complex = is_complex;
	}

	public void setAttributes(MovieAttributes attributes) {
		this.attributes = attributes;
	}

	public void setExpense(PriceInfo expense) {
		this.expense = expense;
	}
}
