/*
 * Holds one video search result as a Serializable bean with many String and int fields. Most are
 * read through getters only, and a handful of setters let the caller fill or override values after
 * the object is built. It also acts as a BaseMediaItemInfo by mapping that interface's accessors
 * onto its own fields: the media id reads vid, the name reads tv_name, the time reads tip, and the
 * poster falls back to ver_big_pic when no poster_url has been set. The colored name and the
 * bottom description are never derived from other fields here, so they stay null until their
 * setters are called.
 */
package com.calmelia.tv.entity;

import android.text.SpannableString;

import java.io.Serializable;

public class SearchVideo implements Serializable, BaseMediaItemInfo {
    /**
     * Fixed at 1 so serialized copies stay readable while the field layout stays compatible;
     * changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This int count is separate from the String field vcount below, because Java names are
     * case-sensitive; getVcount prefers this one whenever it is non-zero.
     */
    private int Vcount;
    private String actionUrl;
    private String albumTitle;
    private String area;
    private String cateCode;
    private int cid;
    private String code;
    private String cup;
    private String cup_item;
    private String director;
    private String downloadurl;
    private String fee;

    private String fee_month;
    private String fee_rule_id;
    private String file_size_mobile;
    private String hor_big_pic;
    private String hor_small_pic;
    private int id;
    private String ipLimit;
    /**
     * Starts false for every new instance; only setBind changes it.
     */
    private boolean isBind = false;
    private String isDownload;
    private int isNative;

    private String keyWord;
    private String main_actor;
    private String mobileLimit;
    private String only;
    private String orgCode;
    private int pid;

    private int priority;
    private String s_url;
    private String sid;
    private int status;
    private String sub_title;
    private String time_length;
    private String tip;
    private String tip_num;
    private String topicId;
    private int totalSet;

    private String tsCategory;
    private String tv_application_time;
    private String tv_cont_cats;
    private String tv_desc;
    private String tv_name;
    private String tv_play_count;

    private int tv_play_order;
    private float tv_score;
    private String tv_score_count;
    private String tv_source;
    private String tv_source_pic;
    private String tv_url;
    private String tv_year;
    private String type;
    private String url_high;
    /**
     * The String form of the count, consulted by getVcount only when Vcount is 0; it must hold a
     * decimal integer or be null.
     */
    private String vcount;

    private String ver_big_pic;
    private String ver_small_pic;
    private String ver_tv_pic;
    private String vid;
    private String videoTvType;
    private String video_big_pic;
    private String video_small_pic;
    private String video_url;
    private String bottomName;
    /**
     * Transient, so Java serialization skips it and a deserialized copy holds null here until
     * setBottomNameWithColor runs again; every other field is a String or a primitive and does
     * travel.
     */
    private transient SpannableString bottomNameWithColor;
    private String bottomDescription;
    /**
     * Null means no override, and getPosterUrl then returns ver_big_pic instead.
     */
    private String poster_url = null;
    private String timeOrTotalSet;

    /**
     * Returns only what setTimeOrTotalSet stored; nothing here computes it from time_length or
     * totalSet, so it is null until set.
     */
    @Override
    public String getTimeOrTotalSet(){
        return timeOrTotalSet;
    }

    public void setTimeOrTotalSet(String timeOrTotalSet) {
        this.timeOrTotalSet = timeOrTotalSet;
    }

    /**
     * Three extra picture URLs, each with its own getter and setter; toString leaves them out.
     */
    private String video_big_pic_foc;
    private String video_middle_pic_foc;
	private String video_small_pic_foc;

   public String getVideo_big_pic_foc(){
        return video_big_pic_foc;
   }

   public void setVideo_big_pic_foc(String video_big_pic_foc){
        this.video_big_pic_foc = video_big_pic_foc;
   }

   public String getVideo_middle_pic_foc(){
        return video_middle_pic_foc;
   }

   public void setVideo_middle_pic_foc(String video_middle_pic_foc){
        this.video_middle_pic_foc = video_middle_pic_foc;
   }

   public String getVideo_small_pic_foc(){
        return video_small_pic_foc;
   }

   public void setVideo_small_pic_foc(String video_small_pic_foc){
        this.video_small_pic_foc = video_small_pic_foc;
   }

    public String getFile_size_mobile(){
        return file_size_mobile;
    }

    public void setFile_size_mobile(String file_size_mobile){
        this.file_size_mobile = file_size_mobile;
    }


    public String getTime_length(){
        return time_length;
    }

    public void setTime_length(String time_length){
        this.time_length = time_length;
    }

    public String getVer_small_pic(){
        return ver_small_pic;
    }

    public String getTv_cont_cats() {
        return tv_cont_cats;
    }

    public String getCup() {
        return cup;
    }

    public String getTv_source() {
        return tv_source;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public String getFee_month() {
        return fee_month;
    }

    public String getCup_item() {
        return cup_item;
    }

    public String getIpLimit() {
        return ipLimit;
    }

    /**
     * A primitive float, so a score that was never set reads as 0.0 rather than null.
     */
    public float getTv_score() {
        return tv_score;
    }

    public String getTv_desc() {
        return tv_desc;
    }

    public String getType() {
        return type;
    }

    public String getTv_score_count() {
        return tv_score_count;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getTip() {
        return tip;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getHor_small_pic() {
        return hor_small_pic;
    }

    public String getTv_play_count() {
        return tv_play_count;
    }

    public String getMain_actor() {
        return main_actor;
    }

    public String getArea() {
        return area;
    }

    public String getVideoTvType() {
        return videoTvType;
    }

    public String getOnly() {
        return only;
    }

    public String getTv_name() {
        return tv_name;
    }

    /**
     * Writes tv_name, the same field that getTv_name and getName both return.
     */
    public void setTvName(String tvName) {
        this.tv_name = tvName;
    }

    public String getVid() {
        return vid;
    }

    public String getVideo_big_pic() {
        return video_big_pic;
    }

    public String getSid() {
        return sid;
    }

    public String getTv_application_time() {
        return tv_application_time;
    }

    public void setTv_application_time(String tv_application_time){
            this.tv_application_time = tv_application_time;
    }

    public String getHor_big_pic() {
        return hor_big_pic;
    }

    public int getStatus() {
        return status;
    }

    public int getPid() {
        return pid;
    }

    public String getCode() {
        return code;
    }

    public String getDirector() {
        return director;
    }

    public String getTip_num() {
        return tip_num;
    }

    public String getMobileLimit() {
        return mobileLimit;
    }

    @Override
    public int getCid() {
        return cid;
    }

    public int getTv_play_order() {
        return tv_play_order;
    }

    public String getVer_big_pic() {
        return ver_big_pic;
    }

    public String getVer_tv_pic() {
        return ver_tv_pic;
    }

    public String getFee() {
        return fee;
    }

    public int getTotalSet() {
        return totalSet;
    }

    public String getTv_year() {
        return tv_year;
    }

    public String getTv_url() {
        return tv_url;
    }

    public String getS_url() {
        return s_url;
    }

    public String getCateCode() {
        return cateCode;
    }

    /**
     * Resolves the count in three steps: a non-zero Vcount wins, otherwise a null vcount gives 1,
     * otherwise vcount is parsed. For example, Vcount 0 with vcount "12" gives 12, Vcount 5 gives
     * 5 whatever vcount holds, and both unset give 1. A vcount that is not a decimal integer makes
     * Integer.valueOf throw NumberFormatException.
     */
    public int getVcount() {
        return Vcount != 0 ? Vcount : (vcount == null ? 1 : Integer
                .valueOf(vcount));
    }

    /**
     * Setting 0 here hands the decision back to the vcount string.
     */
    public void setVcount(int Vcount){
        this.Vcount = Vcount;
    }

    public String getAlbumTitle(){
        return albumTitle;
    }


    public String getOrgCode() {
        return orgCode;
    }

    public int getIsNative() {
        return isNative;
    }

    public String getTsCategory() {
        return tsCategory;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getPriority() {
        return priority;
    }

    public String getUrl_high() {
        return url_high;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTv_source_pic(){
        return tv_source_pic;
    }

    public int getId() {
        return id;
    }

    public String getVideo_small_pic() {
        return video_small_pic;
    }

    public String getFee_rule_id() {
        return fee_rule_id;
    }

	 public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean isBind) {
        this.isBind = isBind;
    }

    public void setSub_title(String sub_title){
        this.sub_title = sub_title;
    }

    public void setSid(String sid){
        this.sid = sid;
    }

    public void setCid(int cid){
        this.cid = cid;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setVid(String vid){
        this.vid = vid;
    }

    public void setCateCode(String cateCode){
        this.cateCode = cateCode;
    }

    public void setVideo_url(String videoUrl){
        video_url = videoUrl;
    }

    public void setDownloadurl(String downloadurl){
        this.downloadurl = downloadurl;
    }

    public void setTv_desc(String desc){
        this.tv_desc = desc;
    }

    public void setTv_cont_cats(String contCats){
        this.tv_cont_cats = contCats;
    }


    /**
     * Prints Vcount and vcount raw rather than the resolved getVcount value; bottomName,
     * poster_url, timeOrTotalSet and the focus pictures are not included.
     */
    @Override
    public String toString() {
        return "SearchVideo [Vcount=" + Vcount + ", actionUrl=" + actionUrl
                + ", albumTitle=" + albumTitle + ", area=" + area
                + ", cateCode=" + cateCode + ", cid=" + cid + ", code=" + code
                + ", cup=" + cup + ", cup_item=" + cup_item + ", director="
                + director + ", downloadurl=" + downloadurl + ", fee=" + fee
                + ", fee_month=" + fee_month + ", fee_rule_id=" + fee_rule_id
                + ", file_size_mobile=" + file_size_mobile + ", hor_big_pic="
                + hor_big_pic + ", hor_small_pic=" + hor_small_pic + ", id="
                + id + ", ipLimit=" + ipLimit + ", isBind=" + isBind
                + ", isDownload=" + isDownload + ", isNative=" + isNative
                + ", keyWord=" + keyWord + ", main_actor=" + main_actor
                + ", mobileLimit=" + mobileLimit + ", only=" + only
                + ", orgCode=" + orgCode + ", pid=" + pid + ", priority="
                + priority + ", s_url=" + s_url + ", sid=" + sid
                + ", status=" + status + ", sub_title=" + sub_title
                + ", time_length=" + time_length + ", tip=" + tip
                + ", tip_num=" + tip_num + ", topicId=" + topicId
                + ", totalSet=" + totalSet + ", tsCategory=" + tsCategory
                + ", tv_application_time=" + tv_application_time
                + ", tv_cont_cats=" + tv_cont_cats + ", tv_desc=" + tv_desc
                + ", tv_name=" + tv_name + ", tv_play_count=" + tv_play_count
                + ", tv_play_order=" + tv_play_order + ", tv_score="
                + tv_score + ", tv_score_count=" + tv_score_count
                + ", tv_source=" + tv_source + ", tv_source_pic="
                + tv_source_pic + ", tv_url=" + tv_url + ", tv_year=" + tv_year
                + ", type=" + type + ", url_high=" + url_high + ", vcount="
                + vcount + ", ver_big_pic=" + ver_big_pic + ", ver_small_pic="
                + ver_small_pic + ", vid=" + vid + ", videoTvType="
                + videoTvType + ", video_big_pic=" + video_big_pic
                + ", video_small_pic=" + video_small_pic + ", video_url="
                + video_url + "]";
    }

    /**
     * The interface's media id is vid, the same field that setVid writes.
     */
    @Override
    public String getMediaId() {
        return vid;
    }

    /**
     * Returns poster_url when it is set, else ver_big_pic; setting poster_url back to null
     * restores the fallback, and if both are null, null comes back.
     */
    @Override
    public String getPosterUrl() {
        return poster_url == null ? ver_big_pic : poster_url;
    }

    public void setPosterUrl(String url) {
        this.poster_url = url;
    }

    @Override
    public String getName() {
        return tv_name;
	}

    /**
     * Returns bottomDescription from setDescription, not tv_desc, so it stays null until
     * setDescription runs even when tv_desc is filled.
     */
    @Override
    public String getDescription() {
        return bottomDescription;
    }

    /**
     * Always 0, whatever tv_play_order holds.
     */
    @Override
    public int getOrder() {
        return 0;
    }

    /**
     * Stores the styled name that both getBottomNameWithColor and getNameColor read back; it is
     * lost on serialization because the field is transient.
     */
    public void setBottomNameWithColor(SpannableString bottomName) {
        this.bottomNameWithColor = bottomName;
    }
	    
    public SpannableString getBottomNameWithColor(){
    	return bottomNameWithColor;
    }

    public void setBottomName(String bottomName) {
        this.bottomName = bottomName;
    }
	    
    public void setDescription(String bottomDescription){
    	this.bottomDescription = bottomDescription;
    }

    /**
     * The interface's time value is the tip field, not time_length or timeOrTotalSet.
     */
    @Override
    public String getTime() {
        return tip;
    }

    /**
     * Reads the same field as getBottomNameWithColor.
     */
    @Override
    public SpannableString getNameColor() {
        return bottomNameWithColor;
	}

	/**
	 * Delegates to getAlbumTitle, so it returns albumTitle, which has no setter here.
	 */
	@Override
    public String getAlbumName() {
        return getAlbumTitle();
    }
	
}
