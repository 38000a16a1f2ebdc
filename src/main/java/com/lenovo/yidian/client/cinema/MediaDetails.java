package com.lenovo.yidian.client.cinema;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One media detail record, filled field by field by CinemaJsonParser.parseMediaDetail; when
 * parsing stops early, later fields keep Java defaults: null, 0 or false.
 */
public class MediaDetails implements Serializable {

    private String adletUrl;
    private MovieAttributes attributes;
    private String beanScore;
    private String caption;
    /**
     * Runtime resolves to this package's class, which shadows java.lang.Runtime because
     * same-package types win over the implicit java.lang import.
     */
    private Runtime clip;
    private String contentModel;
    private int countingCount;
    private String description;
    private int episode;
    private PriceInfo expense;
    private String focus;
    private boolean is3d;
    private boolean isComplex;
    private int itemPk;
    /**
     * Stays false when live_video is missing or null.
     */
    private boolean liveVideo;
    private String logo;
    private String logo3d;
    private int pk;
    private String points[];
    private String posterUrl;
    private String publishDate;
    private int quality;
    /**
     * rated and ratingAverage stay 0 when their keys are absent, so 0 cannot be told apart from
     * missing.
     */
    private int rated;
    private int ratingAverage;
    private int ratingCount;
    private SubItem subitems[];
    private String thumbUrl;
    private String title;
    private String vendor;

    public MediaDetails() {
    }

    public MovieAttributes getAttributes() {
        return attributes;
    }

    public void setCountingCount(int i) {
        countingCount = i;
    }

    public void setAttributes(MovieAttributes movieattributes) {
        attributes = movieattributes;
    }

    public void setClip(Runtime runtime) {
        clip = runtime;
    }

    public void setExpense(PriceInfo priceinfo) {
        expense = priceinfo;
    }

    public void setAdletUrl(String s) {
        adletUrl = s;
    }

    public void setIs3d(boolean flag) {
        is3d = flag;
    }

    public void setSubitems(SubItem asubitem[]) {
        subitems = asubitem;
    }

    public String getBeanScore() {
        return beanScore;
    }

    public void setEpisode(int i) {
        episode = i;
    }

    public void setBeanScore(String s) {
        beanScore = s;
    }

    public void setIsComplex(boolean flag) {
        isComplex = flag;
    }

    public Runtime getClip() {
        return clip;
    }

    public void setQuality(int i) {
        quality = i;
    }

    public void setCaption(String s) {
        caption = s;
    }

    public void setLiveVideo(boolean flag) {
        liveVideo = flag;
    }

    public void setItemPk(int i) {
        itemPk = i;
    }

    public String getContentModel() {
        return contentModel;
    }

    public void setContentModel(String s) {
        contentModel = s;
    }

    public void setPk(int i) {
        pk = i;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String s) {
        description = s;
    }

    public void setRated(int i) {
        rated = i;
    }

    public int getEpisode() {
        return episode;
    }

    public void setFocus(String s) {
        focus = s;
    }

    public int getItemPk() {
        return itemPk;
    }

    public void setLogo(String s) {
        logo = s;
    }

    public void setRatingAverage(int i) {
        ratingAverage = i;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setLogo3d(String s) {
        logo3d = s;
    }

    public void setRatingCount(int i) {
        ratingCount = i;
    }

    public SubItem[] getSubitems() {
        return subitems;
    }

    public void setPosterUrl(String s) {
        posterUrl = s;
    }

    public String getTitle() {
        return title;
    }

    public void setPublishDate(String s) {
        publishDate = s;
    }

    public void setThumbUrl(String s) {
        thumbUrl = s;
    }

    public void setTitle(String s) {
        title = s;
    }

    public void setVendor(String s) {
        vendor = s;
    }

    /**
     * Labels use the JSON key names. Arrays print through Arrays.toString, which gives "null" for
     * a null array, and nested objects print through their own toString.
     */
    public String toString() {
        return (new StringBuilder()).append("MediaDetails [adlet_url=").append(adletUrl).append(", attributes=").append(attributes).append(", bean_score=").append(beanScore).append(", caption=").append(caption).append(", clip=").append(clip).append(", content_model=").append(contentModel).append(", counting_count=").append(countingCount).append(", description=").append(description).append(", episode=").append(episode).append(", expense=").append(expense).append(", focus=").append(focus).append(", is_3d=").append(is3d).append(", is_complex=").append(isComplex).append(", item_pk=").append(itemPk).append(", live_video=").append(liveVideo).append(", logo=").append(logo).append(", logo_3d=").append(logo3d).append(", pk=").append(pk).append(", points=").append(Arrays.toString(points)).append(", poster_url=").append(posterUrl).append(", publish_date=").append(publishDate).append(", quality=").append(quality).append(", rated=").append(rated).append(", rating_average=").append(ratingAverage).append(", rating_count=").append(ratingCount).append(", subitems=").append(Arrays.toString(subitems)).append(", thumb_url=").append(thumbUrl).append(", title=").append(title).append(", vendor=").append(vendor).append("]").toString();
    }
}
