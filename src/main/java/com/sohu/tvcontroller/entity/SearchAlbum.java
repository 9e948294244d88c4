/*
 * Serializable search result for one album, with a nested list of SearchVideoNew. Every field has
 * a getter, but only position has a setter, so the others can be assigned only through reflection
 * or Java deserialization.
 */
package com.sohu.tvcontroller.entity;

import java.io.Serializable;
import java.util.List;

public class SearchAlbum implements Serializable {
	private static final long serialVersionUID = -279715352189924157L;
	private int cid;
	private String cate_code;
	/**
	 * album_id is a String here while video_id is an int; EntAlbum uses a long album_id.
	 */
	private String album_id;
	private int latest_video_count;
	private String year;
	private List<SearchVideoNew> videos;
	private int total_video_count;
	private int video_id;
	private String play_count;
	private String tip;
	private String album_title;
	private String album_desc;
	private String main_actor;
	private int video_type;
	private String publich_time;
	private String ver_big_pic;
	private String ver_small_pic;
	private String hor_big_pic;
	private String hor_small_pic;
	private String video_tv_set_id;
	/**
	 * score is a String, unlike the float score in AlbumDetail, so numeric comparison needs
	 * parsing.
	 */
	private String score;
	/**
	 * An instance String distinct from the static serialVersionUID constant; it is only read by
	 * getSerialversionuid and plays no part in serialization versioning.
	 */
	private String serialversionuid;
	private int fee;
	private int position;

	/**
	 * getFee returns fee, which can be compared with FEE_VIP (1); no other fee values are defined
	 * here.
	 */
	public static final int FEE_VIP = 1;

	public String getVer_small_pic() {
		return ver_small_pic;
	}

	public String getHor_big_pic() {
		return hor_big_pic;
	}

	public int getVideo_type() {
		return video_type;
	}

	public String getPlay_count() {
		return play_count;
	}

	public List<SearchVideoNew> getVideos() {
		return videos;
	}

	public String getVideo_tv_set_id() {
		return video_tv_set_id;
	}

	public String getScore() {
		return score;
	}

	public String getSerialversionuid() {
		return serialversionuid;
	}

	public String getCate_code() {
		return cate_code;
	}

	public int getCid() {
		return cid;
	}

	public int getLatest_video_count() {
		return latest_video_count;
	}

	public String getTip() {
		return tip;
	}

	public String getHor_small_pic() {
		return hor_small_pic;
	}

	public String getAlbum_id() {
		return album_id;
	}

	public String getVer_big_pic() {
		return ver_big_pic;
	}

	public String getPublich_time() {
		return publich_time;
	}

	public int getTotal_video_count() {
		return total_video_count;
	}

	public int getVideo_id() {
		return video_id;
	}

	public String getYear() {
		return year;
	}

	public String getAlbum_title() {
		return album_title;
	}

	public String getAlbum_desc() {
		return album_desc;
	}

	/**
	 * 收费类型
	 */
	public int getFee() {
		return fee;
	}

	/**
	 * 主演
	 */
	public String getActor() {
		// Named getActor but returns main_actor.
		return main_actor;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
