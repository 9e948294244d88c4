/*
 * Holds one favorited video's data as a serializable bean: numeric ids and flags, picture and link
 * strings, clip sizes and durations for several qualities, and descriptive text such as cast, area
 * and summary. Every accessor only reads or writes its own field, with no checks, conversion or
 * derived values, so callers fill an instance through setters and read it back through getters in
 * any order. Unset int and float fields read as zero and unset strings as null, so a zero can mean
 * either a real value or one never set. The id field favorid has two setters, one taking int and
 * one taking long.
 */
package com.calmelia.tv.personalcenter.cloud;

import java.io.Serializable;

/**
 * 收藏的影片信息
 */
public class FavoriteVideo implements Serializable {
    /**
     * Fixed stream version id. Java serialization keeps accepting saved instances after fields are
     * added or removed, with missing ones coming back as defaults, but changing a field's type
     * breaks reading older data, and changing this number makes every earlier serialized copy
     * unreadable.
     */
    private static final long serialVersionUID = -5743296061446887969L;

    /**
     * Held as a long even though one setter takes an int. The int overload widens its argument
     * without loss, so both setters store the same value for any int input, and only the long
     * setter can store values beyond the int range, such as 3000000000.
     */
    private long favorid;
    private String subject_name;
    private String keyWord;
    private int pid;
    private int vid;
    private int sid;
    private int cid;
    /**
     * Plain int flags and codes. Their meaning is not checked here, and each reads as 0 when the
     * source never sets it.
     */
    private int status;
    private int code;
    private int only;
    private int orgCode;

    /**
     * Plain ints with no link to the other ids enforced here.
     */
    private int play_list_id;
    private int videoTvType;

    /**
     * Picture links for different sizes and orientations, all held as raw strings. Nothing here
     * picks between them or falls back from one to another when one is null.
     */
    private String video_big_pic;
    private String ver_big_pic;
    private String ver_small_pic;
    private String hor_big_pic;
    private String video_small_pic;

    /**
     * Counters and ordering values. Only totalDuration is a float, so a fractional length such as
     * 1.5 survives, while the other numbers here are whole ints.
     */
    private int fee;
    private int totalSet;
    private int tv_play_order;
    private float totalDuration;
    private int tv_play_count;

    /**
     * Times and lengths are kept as text exactly as supplied. Nothing here parses or compares
     * them, so any ordering by time must be done by the caller after parsing.
     */
    private String update_time;
    private String start_time;
    private String time_length;
    private String tv_url;
    private String tip;

    /**
     * Type, version and limit values are held as ints. isDownload and isVideo further down are
     * ints rather than booleans, so they can carry values other than 0 and 1.
     */
    private int videoType;
    private int tv_ver_id;
    private String tv_name;
    private String tv_year;
    private String video_url;
    private int mobileLimit;
    private int ipLimit;
    private String tv_source;
    private int isDownload;
    private String cateCode;

    // adaptive_:nor,super,high
    private int norVid;
    /**
     * Paired with norVid above, and both are plain ints. An unset id also reads as 0, so these
     * getters alone cannot tell an absent quality from an id of 0.
     */
    private int superVid;
    private int isVideo;

    /**
     * Clip sizes and durations per quality, one string each for the nor, high and super suffixes.
     * They are stored unparsed, so any splitting or numeric conversion happens outside this class.
     */
    private String clipsBytes_nor;
    private String clipsBytes_high;
    private String clipsBytes_super;
    private String clipsDuration_nor;
    private String clipsDuration_high;
    private String clipsDuration_super;

    /**
     * The remaining descriptive text is stored as given. Empty and null strings are both accepted
     * by the setters and returned unchanged.
     */
    private int video_order;
    private int vcount;
    private String end_time;
    private String main_actor;
    private String company;
    /**
     * Score held as a float, so a value like 8.7 is kept only to float precision, about seven
     * significant digits.
     */
    private float tv_score;
    private String area;
    private String director;
    private String ch;
    private String sub_title;
    private String tv_application_time;
    private String url_html5;
    private String tv_desc;
    private String tvPresenter;
    private String tvGuest;
    private String tv_cont_cats;
    private String s_url;

    public String getVer_small_pic() {
        return ver_small_pic;
    }

    public void setVer_small_pic(String ver_small_pic) {
        this.ver_small_pic = ver_small_pic;
    }

    public String getTv_source() {
        return tv_source;
    }

    public void setTv_source(String tv_source) {
        this.tv_source = tv_source;
    }

    public float getTv_score() {
        return tv_score;
    }

    public void setTv_score(float tv_score) {
        this.tv_score = tv_score;
    }

    public String getTv_desc() {
        return tv_desc;
    }

    public void setTv_desc(String tv_desc) {
        this.tv_desc = tv_desc;
    }

    /**
     * Reads albumTitle, a field declared after these accessors rather than with the others.
     * Declaration order has no effect on access, and default serialization orders fields by name,
     * not by position.
     */
    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    /**
     * An ordinary instance field despite its placement among the methods. It is serialized like
     * the rest and is null until setAlbumTitle runs.
     */
    private String albumTitle;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Returns the long id, whichever of the two setters stored it.
     */
    public long getFavorid() {
        return favorid;
    }

    /**
     * The compiler picks this overload for int arguments, e.g. setFavorid(42). The value is
     * widened to long, so 42 is stored as 42L.
     */
    public void setFavorid(int favorid) {
        this.favorid = favorid;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(int orgCode) {
        this.orgCode = orgCode;
    }

    public String getTv_name() {
        return tv_name;
    }

    public void setTv_name(String tv_name) {
        this.tv_name = tv_name;
    }

    public int getOnly() {
        return only;
    }

    public void setOnly(int only) {
        this.only = only;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getUrl_html5() {
        return url_html5;
    }

    public void setUrl_html5(String url_html5) {
        this.url_html5 = url_html5;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getClipsDuration_high() {
        return clipsDuration_high;
    }

    public void setClipsDuration_high(String clipsDuration_high) {
        this.clipsDuration_high = clipsDuration_high;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getVer_big_pic() {
        return ver_big_pic;
    }

    public void setVer_big_pic(String ver_big_pic) {
        this.ver_big_pic = ver_big_pic;
    }

    public int getVideo_order() {
        return video_order;
    }

    public void setVideo_order(int video_order) {
        this.video_order = video_order;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getTvPresenter() {
        return tvPresenter;
    }

    public void setTvPresenter(String tvPresenter) {
        this.tvPresenter = tvPresenter;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getTotalSet() {
        return totalSet;
    }

    public void setTotalSet(int totalSet) {
        this.totalSet = totalSet;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTv_url() {
        return tv_url;
    }

    public void setTv_url(String tv_url) {
        this.tv_url = tv_url;
    }

    public String getS_url() {
        return s_url;
    }

    public void setS_url(String s_url) {
        this.s_url = s_url;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getTvGuest() {
        return tvGuest;
    }

    public void setTvGuest(String tvGuest) {
        this.tvGuest = tvGuest;
    }

    public int getTv_ver_id() {
        return tv_ver_id;
    }

    public void setTv_ver_id(int tv_ver_id) {
        this.tv_ver_id = tv_ver_id;
    }

    public String getTv_cont_cats() {
        return tv_cont_cats;
    }

    public void setTv_cont_cats(String tv_cont_cats) {
        this.tv_cont_cats = tv_cont_cats;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public int getIpLimit() {
        return ipLimit;
    }

    public void setIpLimit(int ipLimit) {
        this.ipLimit = ipLimit;
    }

    public String getClipsDuration_super() {
        return clipsDuration_super;
    }

    public void setClipsDuration_super(String clipsDuration_super) {
        this.clipsDuration_super = clipsDuration_super;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getTime_length() {
        return time_length;
    }

    public void setTime_length(String time_length) {
        this.time_length = time_length;
    }

    public int getTv_play_count() {
        return tv_play_count;
    }

    public void setTv_play_count(int tv_play_count) {
        this.tv_play_count = tv_play_count;
    }

    public String getMain_actor() {
        return main_actor;
    }

    public void setMain_actor(String main_actor) {
        this.main_actor = main_actor;
    }

    public float getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(float totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getVideoTvType() {
        return videoTvType;
    }

    public void setVideoTvType(int videoTvType) {
        this.videoTvType = videoTvType;
    }

    public int getPlay_list_id() {
        return play_list_id;
    }

    public void setPlay_list_id(int play_list_id) {
        this.play_list_id = play_list_id;
    }

    public int getSuperVid() {
        return superVid;
    }

    public void setSuperVid(int superVid) {
        this.superVid = superVid;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public String getVideo_big_pic() {
        return video_big_pic;
    }

    public void setVideo_big_pic(String video_big_pic) {
        this.video_big_pic = video_big_pic;
    }

    public String getClipsBytes_nor() {
        return clipsBytes_nor;
    }

    public void setClipsBytes_nor(String clipsBytes_nor) {
        this.clipsBytes_nor = clipsBytes_nor;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getTv_application_time() {
        return tv_application_time;
    }

    public void setTv_application_time(String tv_application_time) {
        this.tv_application_time = tv_application_time;
    }

    public String getHor_big_pic() {
        return hor_big_pic;
    }

    public void setHor_big_pic(String hor_big_pic) {
        this.hor_big_pic = hor_big_pic;
    }

    public String getClipsBytes_high() {
        return clipsBytes_high;
    }

    public void setClipsBytes_high(String clipsBytes_high) {
        this.clipsBytes_high = clipsBytes_high;
    }

    public int getMobileLimit() {
        return mobileLimit;
    }

    public void setMobileLimit(int mobileLimit) {
        this.mobileLimit = mobileLimit;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getVideo_small_pic() {
        return video_small_pic;
    }

    public void setVideo_small_pic(String video_small_pic) {
        this.video_small_pic = video_small_pic;
    }

    public String getClipsDuration_nor() {
        return clipsDuration_nor;
    }

    public void setClipsDuration_nor(String clipsDuration_nor) {
        this.clipsDuration_nor = clipsDuration_nor;
    }

    public int getNorVid() {
        return norVid;
    }

    public void setNorVid(int norVid) {
        this.norVid = norVid;
    }

    public int getTv_play_order() {
        return tv_play_order;
    }

    public void setTv_play_order(int tv_play_order) {
        this.tv_play_order = tv_play_order;
    }

    public String getTv_year() {
        return tv_year;
    }

    public void setTv_year(String tv_year) {
        this.tv_year = tv_year;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getClipsBytes_super() {
        return clipsBytes_super;
    }

    public void setClipsBytes_super(String clipsBytes_super) {
        this.clipsBytes_super = clipsBytes_super;
    }

    /**
     * The compiler picks this overload for long arguments, e.g. setFavorid(42L). It is the only
     * path that can store an id above Integer.MAX_VALUE (2147483647).
     */
    public void setFavorid(long favorid) {
        this.favorid = favorid;
    }
}
