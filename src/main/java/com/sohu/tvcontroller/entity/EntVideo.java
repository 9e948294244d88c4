/*
 * Bean for one video entry carrying ids, description text, four groups of url_*, *Vid and
 * file_size_* strings (high, nor, super, ori), a length, year and month, a site int, six picture
 * strings, a download URL and a sub name. Every field has a getter and setter that store and
 * return the value unchanged, with no defaults, so unset String fields read as null and unset ints
 * as 0.
 */
package com.sohu.tvcontroller.entity;

public class EntVideo {
    /**
     * video_id and tv_id are both Strings here; AlbumDetailByVid keeps tv_id as an int.
     */
    private String video_id;
    private String tv_desc;
    private String tv_id;
    private String video_period;
    /**
     * Grouped by suffix: url_high with file_size_high and highVid (declared further down), url_nor
     * with norVid, url_super with superVid and file_size_super, url_ori with oriVid and
     * file_size_ori.
     */
    private String url_high;
    /**
     * File sizes are Strings, so comparing or summing them needs parsing; an unset size is null,
     * not 0.
     */
    private String file_size_high;
    private String url_nor;
    /**
     * The nor group has a vid but no file size field.
     */
    private String norVid;
    private String superVid;
    private String url_super;
    private String file_size_super;
    private String url_ori;
    private String oriVid;
    private String file_size_ori;
    /**
     * Held as an int, unlike the String tv_length in AlbumDetailByVid; it reads 0 when unset.
     */
    private int tv_length;

    /**
     * year and month are separate Strings, so any date built from them has to be assembled by the
     * caller.
     */
    private String year;
    private String month;

    /**
     * An int with no constants defined here; 0 is the unset default.
     */
    private int site;

    // pic
    private String ver_big_pic;
    /**
     * Six picture strings in ver/hor and big/middle/small combinations; each is set on its own and
     * may be null.
     */
    private String hor_big_pic;
    private String ver_middle_pic;
    private String hor_middle_pic;
    private String ver_small_pic;
    private String hor_small_pic;

    /**
     * downloadurl is a field of its own, separate from the four url_* fields; setting one does not
     * fill the others.
     */
    private String downloadurl;

    private String highVid;

    /**
     * video_sub_name is independent of video_title; neither is derived from the other.
     */
    private String video_sub_name;

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    /**
     * video_title is declared after its accessors; field order has no effect on behaviour.
     */
    private String video_title;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTv_desc() {
        return tv_desc;
    }

    public void setTv_desc(String tv_desc) {
        this.tv_desc = tv_desc;
    }

    public String getVideo_sub_name() {
        return video_sub_name;
    }

    public void setVideo_sub_name(String video_sub_name) {
        this.video_sub_name = video_sub_name;
    }

    public String getTv_id() {
        return tv_id;
    }

    public void setTv_id(String tv_id) {
        this.tv_id = tv_id;
    }

    public String getVideo_period() {
        return video_period;
    }

    public void setVideo_period(String video_period) {
        this.video_period = video_period;
    }

    public String getVer_big_pic() {
        return ver_big_pic;
    }

    public void setVer_big_pic(String ver_big_pic) {
        this.ver_big_pic = ver_big_pic;
    }

    public String getHor_big_pic() {
        return hor_big_pic;
    }

    public void setHor_big_pic(String hor_big_pic) {
        this.hor_big_pic = hor_big_pic;
    }

    public String getVer_middle_pic() {
        return ver_middle_pic;
    }

    public void setVer_middle_pic(String ver_middle_pic) {
        this.ver_middle_pic = ver_middle_pic;
    }

    public String getHor_middle_pic() {
        return hor_middle_pic;
    }

    public void setHor_middle_pic(String hor_middle_pic) {
        this.hor_middle_pic = hor_middle_pic;
    }

    public String getVer_small_pic() {
        return ver_small_pic;
    }

    public void setVer_small_pic(String ver_small_pic) {
        this.ver_small_pic = ver_small_pic;
    }

    public String getHor_small_pic() {
        return hor_small_pic;
    }

    public void setHor_small_pic(String hor_small_pic) {
        this.hor_small_pic = hor_small_pic;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getHighVid() {
        return highVid;
    }

    public void setHighVid(String highVid) {
        this.highVid = highVid;
    }

    public String getUrl_high() {
        return url_high;
    }

    public void setUrl_high(String url_high) {
        this.url_high = url_high;
    }

    public String getFile_size_high() {
        return file_size_high;
    }

    public void setFile_size_high(String file_size_high) {
        this.file_size_high = file_size_high;
    }

    public String getUrl_nor() {
        return url_nor;
    }

    public void setUrl_nor(String url_nor) {
        this.url_nor = url_nor;
    }

    public String getNorVid() {
        return norVid;
    }

    public void setNorVid(String norVid) {
        this.norVid = norVid;
    }

    public String getUrl_super() {
        return url_super;
    }

    public void setUrl_super(String url_super) {
        this.url_super = url_super;
    }

    public String getSuperVid() {
        return superVid;
    }

    public void setSuperVid(String superVid) {
        this.superVid = superVid;
    }

    public String getFile_size_super() {
        return file_size_super;
    }

    public void setFile_size_super(String file_size_super) {
        this.file_size_super = file_size_super;
    }

    public String getUrl_ori() {
        return url_ori;
    }

    public void setUrl_ori(String url_ori) {
        this.url_ori = url_ori;
    }

    public String getOriVid() {
        return oriVid;
    }

    public void setOriVid(String oriVid) {
        this.oriVid = oriVid;
    }

    public String getFile_size_ori() {
        return file_size_ori;
    }

    public void setFile_size_ori(String file_size_ori) {
        this.file_size_ori = file_size_ori;
    }

    public int getTv_length() {
        return tv_length;
    }

    public void setTv_length(int tv_length) {
        this.tv_length = tv_length;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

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

}
