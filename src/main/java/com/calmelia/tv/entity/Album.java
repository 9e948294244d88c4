/*
 * Serializable value object describing one film or series album, with plain getters and setters
 * for catalogue text, picture URLs, limits and fee flags. No field is validated or derived: each
 * setter stores what it is given and each getter returns it unchanged. Several flags are ints
 * whose meaning depends on a documented code. mobileLimit and isFeeMonth behave differently from
 * the rest, as noted at their fields.
 */
package com.calmelia.tv.entity;

import java.io.Serializable;

public class Album implements Serializable{
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized Album
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -1372225092492409601L;
	/**
	 * Numeric album id kept as a long, separate from the string code field.
	 */
	private long sid;
	private String orgCode; // 机构code
	private String tv_alias; // 影视别名
	private String tv_name; // 影视中文名
	private String main_actor; // 主演
	private String area; // 地区
	private String ver_big_pic; // 竖向大图
	private String ver_small_pic; // 竖向小图
	private String hor_big_pic; // 横向大图
	private String hor_small_pic; // 横向小图
	private String actor; // 演员
	/**
	 * Category as a string code, held apart from the numeric tv_category_id; the class never syncs
	 * one from the other.
	 */
	private String cateCode; // 视頻類型
    /**
     * Plain int with no documented codes; it is stored and returned without interpretation.
     */
    private int ipLimit;
    private String language; // 语言种类
    private String tv_desc; // 视频描述
    private int isDownload; // 是否可下载 0 不可下载 1 可下载
    /**
     * Duration is kept as text, so no unit or format is enforced and callers must parse it
     * themselves.
     */
    private String time_length; // 时长
    private String director; // 导演
    /**
     * setFee accepts any int, so values outside 0 to 2 are stored as they are.
     */
    private int fee; // 费用 0免费 1收费(公共平台) 2收费(独家平台)
    private int tv_effective;
    private String tv_cont_cats; // 影视分类名称
    private String video_big_pic; // 视频大图
    private String video_small_pic; // 视频小图
    private String tv_application_time;
    private int tv_category_id;
    private int tv_area_id; // 影视所属地区 id
    /**
     * Year is a string, so sorting by it is textual unless callers convert it.
     */
    private String tv_year; // 影视年份
    private int tvSets; // 总集数
    /**
     * Starts at -1 rather than Java's default 0, so a new Album reads as unset until
     * setMobileLimit is called. AlbumVideo's mobileLimit has no such initializer and starts at 0.
     */
    private int mobileLimit = -1;   // 是否手机可播 0 不可 1 可播  -1 未设置
    private String tvCopyrightId; // 版权id
    /**
     * Second language field alongside language; the two are set and read independently.
     */
    private String tvLanguage; // 语言
    private String code; // 影视code
    private String tv_english_name; // 影视英文名
    /**
     * Has a getter but no setter, so it stays 0 for any Album built through the setters alone.
     */
    private int isFeeMonth; //是否可以包月，0：不可以 1 可以
    


	public String getTime_length() {
		return time_length;
	}

	public void setTime_length(String time_length) {
		this.time_length = time_length;
	}

	public String getCateCode() {
		return cateCode;
	}

	public int getIsFeeMonth() {
		return isFeeMonth;
	}

	public String getVer_small_pic() {
		return ver_small_pic;
	}

	public void setVer_small_pic(String ver_small_pic) {
		this.ver_small_pic = ver_small_pic;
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

	public String getTv_alias() {
		return tv_alias;
	}
	public void setTv_alias(String tv_alias) {
		this.tv_alias = tv_alias;
	}

	public int getIpLimit() {
		return ipLimit;
	}

	public void setIpLimit(int ipLimit) {
		this.ipLimit = ipLimit;
	}

	public String getActor() {
		return actor;
	}
	public void setActor(String actor) {
		this.actor = actor;
	}
	public String getTv_desc() {
		return tv_desc;
	}
	public void setTv_desc(String tv_desc) {
		this.tv_desc = tv_desc;
	}
	public String getHor_small_pic() {
		return hor_small_pic;
	}
	public void setHor_small_pic(String hor_small_pic) {
		this.hor_small_pic = hor_small_pic;
	}
	public String getMain_actor() {
		return main_actor;
	}
	public void setMain_actor(String main_actor) {
		this.main_actor = main_actor;
	}
	
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getOrgCode() {
		return orgCode;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	public String getTv_name() {
		return tv_name;
	}
	public void setTv_name(String tv_name) {
		this.tv_name = tv_name;
	}
	public String getTv_english_name() {
		return tv_english_name;
	}
	public void setTv_english_name(String tv_english_name) {
		this.tv_english_name = tv_english_name;
	}
	public String getTvCopyrightId() {
		return tvCopyrightId;
	}
	public void setTvCopyrightId(String tvCopyrightId) {
		this.tvCopyrightId = tvCopyrightId;
	}
	public String getVideo_big_pic() {
		return video_big_pic;
	}
	public void setVideo_big_pic(String video_big_pic) {
		this.video_big_pic = video_big_pic;
	}
	public String getTv_application_time() {
		return tv_application_time;
	}
	public void setTv_application_time(String tv_application_time) {
		this.tv_application_time = tv_application_time;
	}
	public long getSid() {
		return sid;
	}
	public void setSid(long sid) {
		this.sid = sid;
	}
	public String getHor_big_pic() {
		return hor_big_pic;
	}
	public void setHor_big_pic(String hor_big_pic) {
		this.hor_big_pic = hor_big_pic;
	}
	public int getTv_category_id() {
		return tv_category_id;
	}
	public void setTv_category_id(int tv_category_id) {
		this.tv_category_id = tv_category_id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getVideo_small_pic() {
		return video_small_pic;
	}
	public void setVideo_small_pic(String video_small_pic) {
		this.video_small_pic = video_small_pic;
	}
	public int getMobileLimit() {
		return mobileLimit;
	}
	public void setMobileLimit(int mobileLimit) {
		this.mobileLimit = mobileLimit;
	}
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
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
	public int getTv_effective() {
		return tv_effective;
	}
	public void setTv_effective(int tv_effective) {
		this.tv_effective = tv_effective;
	}
	public int getTv_area_id() {
		return tv_area_id;
	}
	public void setTv_area_id(int tv_area_id) {
		this.tv_area_id = tv_area_id;
	}
	public String getTv_year() {
		return tv_year;
	}
	public void setTv_year(String tv_year) {
		this.tv_year = tv_year;
	}
	public String getTvLanguage() {
		return tvLanguage;
	}
	public void setTvLanguage(String tvLanguage) {
		this.tvLanguage = tvLanguage;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public int getTvSets() {
		return tvSets;
	}
	public void setTvSets(int tvSets) {
		this.tvSets = tvSets;
	}

	/**
	 * Setter for cateCode, placed apart from its getter; it stores the string without checking it
	 * against tv_category_id.
	 */
	public void setCateCode(String cateCode) {
		this.cateCode = cateCode;
	}
}
