/*
 * Holds one media item's full detail as CinemaJsonParser.parseMediaDetail fills it. That parser
 * sets fields in a fixed order and stops at the first missing required key, so an instance may be
 * only partly filled. Most fields have only setters; getters exist for the few read elsewhere, and
 * toString prints every field. Nested parts (attributes, clip, expense, subitems) are built by the
 * parser's helpers and stored as given.
 */
package com.lenovo.yidian.client.cinema;

import java.io.Serializable;
import java.util.Arrays;

public class MediaDetails implements Serializable {

    private String adletUrl;
    /**
     * Null when the detail has no attributes; inside it, each filter array may also be null when
     * that filter was absent.
     */
    private MovieAttributes attributes;
    private String beanScore;
    private String caption;
    /**
     * Runtime here resolves to this package's own clip type, since a same-package class shadows
     * java.lang.Runtime; the parser fills its length, pk and url. It is null when the clip is
     * absent.
     */
    private Runtime clip;
    private String contentModel;
    private int countingCount;
    private String description;
    private int episode;
    /**
     * Null when the expense key is missing, null or the text "null".
     */
    private PriceInfo expense;
    private String focus;
    private boolean is3d;
    private boolean isComplex;
    private int itemPk;
    /**
     * Stays false when live_video is missing or JSON null, which cannot be told apart from a real
     * false.
     */
    private boolean liveVideo;
    private String logo;
    private String logo3d;
    private int pk;
    /**
     * No method in this class sets points, so it is null on objects built through the setters, and
     * toString prints it as null.
     */
    private String points[];
    private String posterUrl;
    private String publishDate;
    private int quality;
    /**
     * Stays 0 when rated is absent.
     */
    private int rated;
    /**
     * Filled through getInt, so the fractional part of the server's average is lost; it stays 0
     * when absent.
     */
    private int ratingAverage;
    private int ratingCount;
    /**
     * Has one slot per server entry, and a slot may be null or only partly filled when that entry
     * was malformed.
     */
    private SubItem subitems[];
    private String thumbUrl;
    private String title;
    private String vendor;

    public MediaDetails() {
    }

    public MovieAttributes getAttributes() {
        return attributes;
    }

    public void setCountingCount(int countingCount) {
        this.countingCount = countingCount;
    }

    public void setAttributes(MovieAttributes attributes) {
        this.attributes = attributes;
    }

    public void setClip(Runtime clip) {
        this.clip = clip;
    }

    public void setExpense(PriceInfo expense) {
        this.expense = expense;
    }

    public void setAdletUrl(String adletUrl) {
        this.adletUrl = adletUrl;
    }

    public void setIs3d(boolean is3d) {
        this.is3d = is3d;
    }

    public void setSubitems(SubItem subitems[]) {
        this.subitems = subitems;
    }

    public String getBeanScore() {
        return beanScore;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setBeanScore(String beanScore) {
        this.beanScore = beanScore;
    }

    public void setIsComplex(boolean isComplex) {
        this.isComplex = isComplex;
    }

    public Runtime getClip() {
        return clip;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setLiveVideo(boolean liveVideo) {
        this.liveVideo = liveVideo;
    }

    public void setItemPk(int itemPk) {
        this.itemPk = itemPk;
    }

    public String getContentModel() {
        return contentModel;
    }

    public void setContentModel(String contentModel) {
        this.contentModel = contentModel;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRated(int rated) {
        this.rated = rated;
    }

    public int getEpisode() {
        return episode;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public int getItemPk() {
        return itemPk;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRatingAverage(int ratingAverage) {
        this.ratingAverage = ratingAverage;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setLogo3d(String logo3d) {
        this.logo3d = logo3d;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public SubItem[] getSubitems() {
        return subitems;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Arrays go through Arrays.toString, so null arrays print as "null" and nested objects use
     * their own toString.
     */
    public String toString() {
        return (new StringBuilder()).append("MediaDetails [adlet_url=").append(adletUrl).append(", attributes=").append(attributes).append(", bean_score=").append(beanScore).append(", caption=").append(caption).append(", clip=").append(clip).append(", content_model=").append(contentModel).append(", counting_count=").append(countingCount).append(", description=").append(description).append(", episode=").append(episode).append(", expense=").append(expense).append(", focus=").append(focus).append(", is_3d=").append(is3d).append(", is_complex=").append(isComplex).append(", item_pk=").append(itemPk).append(", live_video=").append(liveVideo).append(", logo=").append(logo).append(", logo_3d=").append(logo3d).append(", pk=").append(pk).append(", points=").append(Arrays.toString(points)).append(", poster_url=").append(posterUrl).append(", publish_date=").append(publishDate).append(", quality=").append(quality).append(", rated=").append(rated).append(", rating_average=").append(ratingAverage).append(", rating_count=").append(ratingCount).append(", subitems=").append(Arrays.toString(subitems)).append(", thumb_url=").append(thumbUrl).append(", title=").append(title).append(", vendor=").append(vendor).append("]").toString();
    }
}
