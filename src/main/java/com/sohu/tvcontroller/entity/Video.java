/*
 * Serializable record for one playable episode: title, description, ids, and stream data for three
 * qualities (normal, high, super), plus download URL, length, play order, site, horizontal picture
 * and status. Each field has a plain getter and setter pair, and no value is derived or checked.
 * Unlike SearchVideoNew, tv_id, video_id and site are ints here. No serialVersionUID is declared,
 * so the JVM computes one from the class shape, and adding or removing a field changes it.
 */
package com.sohu.tvcontroller.entity;

import java.io.Serializable;

public class Video implements Serializable{

	private String video_title;//标题

	private String video_desc;//简介

	private int tv_id;//视频id号

	/**
	 * This is a String, while SearchVideoNew stores video_order as an int, so code copying between
	 * them has to parse or format it.
	 */
	private String video_order;//集数

	private int video_id;

	/**
	 * Each quality is described by a URL and a vid. High and super also carry a file size, but
	 * normal quality has no size field.
	 */
	private String url_high;//高画质url

	private int file_size_high;//高画质文件大小

	private int highVid;//高画质文件vid

	private int superVid;//超清画质文件vid

	private int file_size_super;//超清画质文件大小

	private String url_super;//超清画质url

	/**
	 * Normal-quality URL, paired with norVid below.
	 */
	private String url_nor;

	private int norVid;

	private String downloadurl;//下载地址

	private int tv_length;//长度

	/**
	 * A String like video_order, so no numeric ordering is enforced by this class.
	 */
	private String play_order;

	/**
	 * An int here, whereas SearchVideoNew holds site as a String.
	 */
	private int site;

	private String hor_pic;

	/**
	 * A status code that this class stores without interpreting any of its values.
	 */
	private int video_status;

	public String getVideo_title() {
		return video_title;
	}

	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}

	public String getVideo_desc() {
		return video_desc;
	}

	public void setVideo_desc(String video_desc) {
		this.video_desc = video_desc;
	}

	public int getTv_id() {
		return tv_id;
	}

	public void setTv_id(int tv_id) {
		this.tv_id = tv_id;
	}

	public String getVideo_order() {
		return video_order;
	}

	public void setVideo_order(String video_order) {
		this.video_order = video_order;
	}

	public int getVideo_id() {
		return video_id;
	}

	public void setVideo_id(int video_id) {
		this.video_id = video_id;
	}

	public String getUrl_high() {
		return url_high;
	}

	public void setUrl_high(String url_high) {
		this.url_high = url_high;
	}

	public int getFile_size_high() {
		return file_size_high;
	}

	public void setFile_size_high(int file_size_high) {
		this.file_size_high = file_size_high;
	}

	public int getHighVid() {
		return highVid;
	}

	public void setHighVid(int highVid) {
		this.highVid = highVid;
	}

	public int getSuperVid() {
		return superVid;
	}

	public void setSuperVid(int superVid) {
		this.superVid = superVid;
	}

	public int getFile_size_super() {
		return file_size_super;
	}

	public void setFile_size_super(int file_size_super) {
		this.file_size_super = file_size_super;
	}

	public String getUrl_super() {
		return url_super;
	}

	public void setUrl_super(String url_super) {
		this.url_super = url_super;
	}

	public String getUrl_nor() {
		return url_nor;
	}

	public void setUrl_nor(String url_nor) {
		this.url_nor = url_nor;
	}

	public int getNorVid() {
		return norVid;
	}

	public void setNorVid(int norVid) {
		this.norVid = norVid;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public int getTv_length() {
		return tv_length;
	}

	public void setTv_length(int tv_length) {
		this.tv_length = tv_length;
	}

	public String getPlay_order() {
		return play_order;
	}

	public void setPlay_order(String play_order) {
		this.play_order = play_order;
	}

	public int getSite() {
		return site;
	}

	public void setSite(int site) {
		this.site = site;
	}

	public String getHor_pic() {
		return hor_pic;
	}

	public void setHor_pic(String hor_pic) {
		this.hor_pic = hor_pic;
	}

	public int getVideo_status() {
		return video_status;
	}

	public void setVideo_status(int video_status) {
		this.video_status = video_status;
	}
	
	

}
