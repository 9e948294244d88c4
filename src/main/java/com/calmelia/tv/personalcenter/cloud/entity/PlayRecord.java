/*
 * Holds one watch-history entry as a serializable bean: year, month, episode and period strings,
 * nested attachment and album objects, and the video's link, title, id, picture, tv id and site.
 * Accessors only read or write fields. The nested objects are stored and returned by reference, so
 * changes made through getAttachment or getAlbum affect this record too.
 */
package com.calmelia.tv.personalcenter.cloud.entity;

import java.io.Serializable;

/**
 * 观看记录 
 */
public class PlayRecord implements Serializable {
    private static final long serialVersionUID = -3660298769255984303L;
    private String year;
    private String month;
    private String episode;
    private String period;
    private PlayRecordAttachment attachment;
    private PlayRecordAlbum album;
    private String video_url;
    private String video_title;
    private int video_id;
    private String video_hor_pic;
    private int tv_id;
    private int site;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getEpisode() {
        return episode;
    }

    /**
     * Stores the play_order argument in episode unchanged.
     */
    public void setEpisode(String play_order) {
        this.episode = play_order;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String play_period) {
        this.period = play_period;
    }

    public PlayRecordAlbum getAlbum() {
        return album;
    }

    public void setAlbum(PlayRecordAlbum album) {
        this.album = album;
    }

    /**
     * Exposes the video_url field under the property name tv_url. No accessor is named after
     * video_url, so tools that map by getter and setter names see tv_url, while tools that map by
     * field names see video_url.
     */
    public String getTv_url() {
        return video_url;
    }

    public void setTv_url(String tv_url) {
        this.video_url = tv_url;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public PlayRecordAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(PlayRecordAttachment attachment) {
        this.attachment = attachment;
    }

    public String getVideo_hor_pic() {
        return video_hor_pic;
    }

    public void setVideo_hor_pic(String video_hor_pic) {
        this.video_hor_pic = video_hor_pic;
    }

    /**
     * Static getter for the fixed serialization id, so it is not a property of any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getTv_id() {
        return tv_id;
    }

    public void setTv_id(int tv_id) {
        this.tv_id = tv_id;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }
}
