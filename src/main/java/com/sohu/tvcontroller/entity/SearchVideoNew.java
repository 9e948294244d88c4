/*
 * Serializable holder for one search-result entry, with plain fields and accessors and no logic
 * beyond a short toString. The position field records where the caller placed the item in its
 * list. Fields such as video_order, video_id, video_desc, tv_id, month, site and video_period have
 * only getters in this class, so nothing here ever writes them.
 */
package com.sohu.tvcontroller.entity;

import java.io.Serializable;

public class SearchVideoNew implements Serializable{
	
	
	/**
	 * An explicit serial version keeps the id fixed. Without it, Java computes one from the class
	 * shape, and any field change would stop earlier serialized instances from reading back.
	 */
	private static final long serialVersionUID = -1375239426602494826L;
	
	public final static int VIP_VIDEO = 1;
	
	/**
	 * Stays 0 until setPosition is called, so an entry whose position was never set looks like the
	 * first item.
	 */
	private int position;//item position in collection
	
	
	
	public int getPosition() {
		return position;
	}


	public void setPosition(int position) {
		this.position = position;
	}


	public void setPicUrl(String picUrl) {
		 this.picUrl = picUrl; 
	}


	public String getPicUrl() {
		return picUrl;
	}


	public int getVideo_order() {
		return video_order;
	}


	public String getVideo_title() {
		return video_title;
	}


	public String getVideo_id() {
		return video_id;
	}


	public String getVideo_desc() {
		return video_desc;
	}


	public String getTv_id() {
		return tv_id;
	}

	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}
	
	public String getMonth() {
		return month;
	}


	public String getYear() {
		return year;
	}
	
	public String getSite() {
		return site;
	}


	public String getAlbumId() {
		return albumId;
	}

	
	public int getCid() {
		return cid;
	}


	public String getCate_code() {
		return cate_code;
	}


	public void setYear(String year) {
		this.year = year;
	}


	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}


	public void setCid(int cid) {
		this.cid = cid;
	}


	public void setCate_code(String cate_code) {
		this.cate_code = cate_code;
	}


	public  String getVideo_period() {
		return video_period;
	}


	public String getAlbumTitle() {
		return albumTitle;
	}
	
	
	public void setAlbumTitle(String albumTitle) {
		this.albumTitle = albumTitle;
	}


	private  String video_period;

	private String  albumTitle;
	private String   month;
	private String   year;
	
	private String   cate_code;
	private String  site;
	private String  albumId;
	private int cid;
	private String  picUrl;
	
	private String video_title;

	/**
	 * This is an int here, while Video keeps video_order as a String, so values moving between the
	 * two classes need converting.
	 */
	private int    video_order;

	private String video_id;

	private String video_desc;
	
	private String tv_id; //剧集的唯一标示

	/**
	 * Prints only the five episode fields under the label SearchVideo. Album, category, picture,
	 * site and position are left out, so entries from different albums with the same episode data
	 * print alike.
	 */
	@Override
	public String toString() {
		return "SearchVideo [video_order=" + video_order + ", video_title="
				+ video_title + ", video_id=" + video_id + ", video_desc="
				+ video_desc + ", tv_id=" + tv_id + "]";
	}
  
	
}
