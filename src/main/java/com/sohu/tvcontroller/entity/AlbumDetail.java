/*
 * Serializable bean describing one album: numeric ids, text metadata, two video counts, a float
 * score, seven picture strings in horizontal and vertical sizes, and a list of YM entries. Every
 * field has a matching getter and setter with no checks or conversion, so values pass through
 * unchanged and unset fields read as null or 0.
 */
package com.sohu.tvcontroller.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 专辑的详情
 */
public class AlbumDetail implements Serializable {
	/**
	 * cid is an int but sid is a long; copying sid into an int elsewhere would truncate values
	 * above Integer.MAX_VALUE.
	 */
	private int cid;
	private long sid;
	private String album_desc;// 专辑详情
	private String main_actor;// 专辑主演
	private String area;// 制作该专辑的 国家和地区
	/**
	 * total_video_count and current_video_count are independent ints; nothing here keeps current
	 * at or below total.
	 */
	private int total_video_count;// 总片数
	private String publish_time;// 发行时间
	/**
	 * Stored as an int rather than a boolean, so any value is accepted; the class gives 0 or
	 * nonzero no meaning of its own.
	 */
	private int isTrailer;
	/**
	 * director and actor sit beside main_actor as separate strings; setting one does not change
	 * the others.
	 */
	private String director;
	private String actor;
	private String year;// 年份
	private String language;// 语言
	private String album_title;// 专辑名称
	/**
	 * The seven *_pic fields are independent picture strings for different sizes and orientations;
	 * any of them may be null if never set.
	 */
	private String hor_big_pic;
	private String hor_middle_pic;
	private String hor_small_pic;
	private String ver_43_pic;
	private String ver_big_pic;
	private String ver_middle_pic;
	private String ver_small_pic;
	/**
	 * score is a float here, while SearchAlbum keeps its score as a String.
	 */
	private float score;
	private String genre;
	private String cate_code;// 种类代码
	private int current_video_count;// 当前集数
	/**
	 * Held by reference: setYms stores the caller's list and getYms returns that same list, so
	 * changes made through either one are shared.
	 */
	private List<YM> yms;// 可播放时间
	public List<YM> getYms() {
		return yms;
	}

	public void setYms(List<YM> yms) {
		this.yms = yms;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public long getSid() {
		return sid;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public int getIsTrailer() {
		return isTrailer;
	}

	public void setIsTrailer(int isTrailer) {
		this.isTrailer = isTrailer;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getCate_code() {
		return cate_code;
	}

	public void setCate_code(String cate_code) {
		this.cate_code = cate_code;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getAlbum_desc() {
		return album_desc;
	}

	public void setAlbum_desc(String album_desc) {
		this.album_desc = album_desc;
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

	public int getTotal_video_count() {
		return total_video_count;
	}

	public void setTotal_video_count(int total_video_count) {
		this.total_video_count = total_video_count;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getAlbum_title() {
		return album_title;
	}

	public void setAlbum_title(String album_title) {
		this.album_title = album_title;
	}

	public String getHor_big_pic() {
		return hor_big_pic;
	}

	public void setHor_big_pic(String hor_big_pic) {
		this.hor_big_pic = hor_big_pic;
	}

	public String getVer_big_pic() {
		return ver_big_pic;
	}

	public void setVer_big_pic(String ver_big_pic) {
		this.ver_big_pic = ver_big_pic;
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

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getVer_43_pic() {
		return ver_43_pic;
	}

	public void setVer_43_pic(String ver_43_pic) {
		this.ver_43_pic = ver_43_pic;
	}

	public int getCurrent_video_count() {
		return current_video_count;
	}

	public void setCurrent_video_count(int current_video_count) {
		this.current_video_count = current_video_count;
	}

}
