/*
 * Mutable holder for one item's playback details: name and id, fee and free-play time, start and
 * end times, a URL and file size per quality tier with MP4 and HTML5 variants, a download URL,
 * total duration, an episode list and an HTTP status. Each accessor reads or writes one field with
 * no checks. The class has no constructor of its own, so unset strings and lists stay null and
 * numbers stay 0.
 */
package com.calmelia.tv.entity;

import java.util.List;

public class PlayDetail {

    private String tv_name;
    /**
     * Kept as an int here, while PlayData stores fee as a boolean, so moving the value across
     * needs an explicit mapping from the number.
     */
    private int fee;
    private long tv_id;
    /**
     * Start and end times are strings here, whereas PlayData's tvStatTime and tvEndTime are ints,
     * so copying them across would need parsing.
     */
    private String start_time;
    private String end_time;
    private int free_play_time;
    /**
     * Each quality tier pairs a URL with a file size; the MP4 URLs below have no sizes of their
     * own.
     */
    private String url_nor;
    private long file_size_nor;
    /**
     * Mobile size has no matching URL field in this class.
     */
    private long file_size_mobile;
    private String url_high;
    private long file_size_high;
    private String url_super;
    private long file_size_super;
    private String url_nor_mp4;
    private String url_high_mp4;
    private String url_super_mp4;
    private String url_ori;
    /**
     * The HTML5 URL has no matching file size; PlayData keeps it in its own urlHtml5 field rather
     * than in its URL map.
     */
    private String url_html5;
    private long file_size_ori;
    private String downloadurl;
    private String totalDuration;
    private String tv_application_time;
    /**
     * An int here but a boolean in PlayData, so it needs the same kind of mapping as fee.
     */
    private int mobileLimit;
    /**
     * Same element type as PlayData's episode list, so the list can be passed across without
     * conversion.
     */
    private List<EP> eP;
    
    /**
     * Null until setHttpStatus is called; PlayData has no counterpart for this field.
     */
    private HttpStatus httpStatus;
    

    public HttpStatus getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(HttpStatus httpStatus) {
        this.httpStatus = httpStatus;
    }

    public long getFile_size_mobile() {
        return file_size_mobile;
    }

    public void setFile_size_mobile(long file_size_mobile) {
        this.file_size_mobile = file_size_mobile;
    }

    public String getTv_application_time() {
        return tv_application_time;
    }

    public void setTv_application_time(String tv_application_time) {
        this.tv_application_time = tv_application_time;
    }

    public String getUrl_nor_mp4() {
        return url_nor_mp4;
    }

    public void setUrl_nor_mp4(String url_nor_mp4) {
        this.url_nor_mp4 = url_nor_mp4;
    }

    public String getUrl_nor() {
        return url_nor;
    }

    public void setUrl_nor(String url_nor) {
        this.url_nor = url_nor;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getUrl_high_mp4() {
        return url_high_mp4;
    }

    public void setUrl_high_mp4(String url_high_mp4) {
        this.url_high_mp4 = url_high_mp4;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public long getFile_size_nor() {
        return file_size_nor;
    }

    public void setFile_size_nor(long file_size_nor) {
        this.file_size_nor = file_size_nor;
    }

    public long getFile_size_high() {
        return file_size_high;
    }

    public void setFile_size_high(long file_size_high) {
        this.file_size_high = file_size_high;
    }

    public int getFree_play_time() {
        return free_play_time;
    }

    public void setFree_play_time(int free_play_time) {
        this.free_play_time = free_play_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTv_name() {
        return tv_name;
    }

    public void setTv_name(String tv_name) {
        this.tv_name = tv_name;
    }

    public String getUrl_high() {
        return url_high;
    }

    public void setUrl_high(String url_high) {
        this.url_high = url_high;
    }

    public String getUrl_super() {
        return url_super;
    }

    public void setUrl_super(String url_super) {
        this.url_super = url_super;
    }

    public long getFile_size_super() {
        return file_size_super;
    }

    public void setFile_size_super(long file_size_super) {
        this.file_size_super = file_size_super;
    }

    public String getUrl_super_mp4() {
        return url_super_mp4;
    }

    public void setUrl_super_mp4(String url_super_mp4) {
        this.url_super_mp4 = url_super_mp4;
    }

    public long getFile_size_ori() {
        return file_size_ori;
    }

    public void setFile_size_ori(long file_size_ori) {
        this.file_size_ori = file_size_ori;
    }

    public String getUrl_ori() {
        return url_ori;
    }

    public void setUrl_ori(String url_ori) {
        this.url_ori = url_ori;
    }

    public String getUrl_html5() {
        return url_html5;
    }

    public void setUrl_html5(String url_html5) {
        this.url_html5 = url_html5;
    }

    public int getMobileLimit() {
        return mobileLimit;
    }

    public void setMobileLimit(int mobileLimit) {
        this.mobileLimit = mobileLimit;
    }

    public List<EP> geteP() {
        return eP;
    }

    public void seteP(List<EP> eP) {
        this.eP = eP;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    public long getTv_id() {
        return tv_id;
    }

    public void setTv_id(long tv_id) {
        this.tv_id = tv_id;
    }
    
    
}
