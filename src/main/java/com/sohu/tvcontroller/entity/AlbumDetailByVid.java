/*
 * Plain bean of sixteen fields describing a single video and its album title, with getter and
 * setter pairs that store and return values unchanged. Only tv_id and site are ints; every other
 * field, including episode, video_order, tv_length and sid, is a String, so any numeric use needs
 * parsing by the caller.
 */
package com.sohu.tvcontroller.entity;

public class AlbumDetailByVid {
    private String episode;
    private String album_title;
    /**
     * tv_id is an int here, whereas EntVideo holds tv_id as a String, so moving values between the
     * two needs conversion.
     */
    private int tv_id;
    private int site;
    private String video_hor_pic;
    /**
     * video_order is text, so sorting by it compares characters: "10" sorts before "9" unless the
     * values are parsed first.
     */
    private String video_order;
    private String month;
    private String period;
    private String actor;
    private String year;
    private String issue_time;
    private String video_title;
    /**
     * tv_length is a String here but an int in EntVideo.
     */
    private String tv_length;
    private String desc;
    /**
     * videoImage and video_hor_pic are separate fields; neither is derived from the other.
     */
    private String videoImage;
    /**
     * sid is a String here and a long in AlbumDetail; parsing it can fail on non-numeric or empty
     * text.
     */
    private String sid;

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIssue_time() {
        return issue_time;
    }

    public void setIssue_time(String issue_time) {
        this.issue_time = issue_time;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getTv_length() {
        return tv_length;
    }

    public void setTv_length(String tv_length) {
        this.tv_length = tv_length;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public int getTv_id() {
        return tv_id;
    }

    public void setTv_id(int tv_id) {
        this.tv_id = tv_id;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVideo_order() {
        return video_order;
    }

    public void setVideo_order(String video_order) {
        this.video_order = video_order;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public void setAlbum_title(String album_title) {
        this.album_title = album_title;
    }

    public String getVideo_hor_pic() {
        return video_hor_pic;
    }

    public void setVideo_hor_pic(String video_hor_pic) {
        this.video_hor_pic = video_hor_pic;
    }

}
