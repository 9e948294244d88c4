/*
 * Serializable record of one episode or video in an album, holding ids, timing text, per-quality
 * stream and mp4 URLs with file sizes, and a list of EP items. Every accessor just stores or
 * returns its field. AlbumVideoListData.AlbumVideoWrapper reads video_big_pic, tv_name,
 * issue_time, video_order and update_time from it to fill list rows, so those fields decide what a
 * row shows.
 */
package com.calmelia.tv.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumVideo implements Serializable{

	/**
	 * Fixed serialization version; changing it breaks reading older serialized AlbumVideo objects.
	 */
	private static final long serialVersionUID = 1224325219397870126L;
	private String end_time; //结束时间
	private String subject_name; //专辑名称
	private String tv_name; //影视中文名
	/**
	 * Serializing an AlbumVideo also serializes this list and its elements, so each must itself be
	 * serializable or writeObject throws NotSerializableException.
	 */
	private List<EP> eP; //视频截图缩略图
 	/**
 	 * pid, nid, play_list_id, vid and tv_ver_id are longs and can hold ids beyond int range; only
 	 * tv_id is text.
 	 */
 	private long pid; //分集视频id
 	private String tvGuest; //嘉宾
 	/**
 	 * start_time and end_time are plain strings, with no check on their order.
 	 */
 	private String start_time; //开始时间
 	private long nid; //电视台id
 	/**
 	 * Unlike Album's field, this has no -1 initializer, so an unset value reads as 0, which the
 	 * comment lists as not playable.
 	 */
 	private int mobileLimit; //是否手机可播 0 不可 1 可播
 	private long play_list_id; //播放列表id
 	private String time_length; //集时间
 	private int video_order; //播放顺序
 	/**
 	 * Sizes are longs, one for each quality (nor, high, super, ori) plus mobile. Each of the first
 	 * four qualities also has a stream URL and an mp4 URL.
 	 */
 	private long file_size_high; //高清文件大小
 	private long file_size_mobile; //手机版文件大小
 	private long file_size_super; //超清文件大小
 	private String url_html5; //手机播放地址
 	private String url_super; //超清地址
 	private long file_size_ori; //原版文件大小
 	private long file_size_nor; //流畅文件大小
 	private String url_high_mp4; //高清mp4地址
 	private String video_big_pic; //横向大图
 	private String url_super_mp4; //超清mp4地址
 	/**
 	 * Kept as raw text; AlbumVideoWrapper.getTime passes it through FormatUtil.toFormatTime for
 	 * display.
 	 */
 	private String update_time; //更新时间
 	private String downloadurl; //下载地址
 	private String url_nor; //流畅地址
 	/**
 	 * Raw text that AlbumVideoWrapper.getDescription returns directly as the row description.
 	 */
 	private String issue_time; //集第一次上映时间
 	private String url_high; //高清地址
 	/**
 	 * Numeric video id; tv_id below is a separate string id, and the class never keeps the two in
 	 * step.
 	 */
 	private long vid; //视频id
 	private String tv_source; //视频来源
 	private String tvIssue; //发行方
 	private String url_nor_mp4; //流畅mp4地址
 	private String tv_desc; //视频描述
 	private String tv_id; //视频id
 	private String tv_url; //视频页面地址
 	private String tvPresenter; // 视频主持人
 	private int ipLimit; // ip是否可播标识
 	private String video_version; // 视频版本
 	private String url_ori_mp4; //原版mp4地址
 	private String url_ori; //原版地址
 	private long tv_ver_id; // 视频分集id
	public String getTv_source() {
		return tv_source;
	}
	public void setTv_source(String tv_source) {
		this.tv_source = tv_source;
	}
	/**
	 * Accessor names use a lower-case t, so callers must write gettvIssue and settvIssue, not
	 * getTvIssue.
	 */
	public String gettvIssue() {
		return tvIssue;
	}
	/**
	 * Despite the parameter name tv_source, this writes tvIssue and leaves tv_source untouched.
	 */
	public void settvIssue(String tv_source) {
		this.tvIssue = tv_source;
	}
	public String getUrl_super() {
		return url_super;
	}
	public void setUrl_super(String url_super) {
		this.url_super = url_super;
	}
	public String getVideo_version() {
		return video_version;
	}
	public void setVideo_version(String video_version) {
		this.video_version = video_version;
	}
	public int getIpLimit() {
		return ipLimit;
	}
	public void setIpLimit(int ipLimit) {
		this.ipLimit = ipLimit;
	}
	public String getUrl_nor_mp4() {
		return url_nor_mp4;
	}
	public void setUrl_nor_mp4(String url_nor_mp4) {
		this.url_nor_mp4 = url_nor_mp4;
	}
	public String getTv_desc() {
		return tv_desc;
	}
	public void setTv_desc(String tv_desc) {
		this.tv_desc = tv_desc;
	}
	public String getUrl_ori_mp4() {
		return url_ori_mp4;
	}
	public void setUrl_ori_mp4(String url_ori_mp4) {
		this.url_ori_mp4 = url_ori_mp4;
	}
	public String getUrl_nor() {
		return url_nor;
	}
	public void setUrl_nor(String url_nor) {
		this.url_nor = url_nor;
	}
	public String getTv_id() {
		return tv_id;
	}
	public void setTv_id(String tv_id) {
		this.tv_id = tv_id;
	}
	public String getTime_length() {
		return time_length;
	}
	public void setTime_length(String time_length) {
		this.time_length = time_length;
	}
	public String getDownloadurl() {
		return downloadurl;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
	public long getFile_size_high() {
		return file_size_high;
	}
	public void setFile_size_high(long file_size_high) {
		this.file_size_high = file_size_high;
	}
	public long getFile_size_nor() {
		return file_size_nor;
	}
	public void setFile_size_nor(long file_size_nor) {
		this.file_size_nor = file_size_nor;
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
	public long getPlay_list_id() {
		return play_list_id;
	}
	public void setPlay_list_id(long play_list_id) {
		this.play_list_id = play_list_id;
	}
	public long getVid() {
		return vid;
	}
	public void setVid(long vid) {
		this.vid = vid;
	}
	public String getVideo_big_pic() {
		return video_big_pic;
	}
	public void setVideo_big_pic(String video_big_pic) {
		this.video_big_pic = video_big_pic;
	}
	public long getFile_size_super() {
		return file_size_super;
	}
	public void setFile_size_super(long file_size_super) {
		this.file_size_super = file_size_super;
	}
	public String getSubject_name() {
		return subject_name;
	}
	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}
	public long getFile_size_mobile() {
		return file_size_mobile;
	}
	public void setFile_size_mobile(long file_size_mobile) {
		this.file_size_mobile = file_size_mobile;
	}
	public String getIssue_time() {
		return issue_time;
	}
	public void setIssue_time(String issue_time) {
		this.issue_time = issue_time;
	}
	public long getNid() {
		return nid;
	}
	public void setNid(long nid) {
		this.nid = nid;
	}
	public long getPid() {
		return pid;
	}
	public void setPid(long pid) {
		this.pid = pid;
	}
	public String getUrl_high_mp4() {
		return url_high_mp4;
	}
	public void setUrl_high_mp4(String url_high_mp4) {
		this.url_high_mp4 = url_high_mp4;
	}
	/**
	 * This is the value AlbumVideoWrapper.getOrder reports for the row.
	 */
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
	public String getTv_url() {
		return tv_url;
	}
	public void setTv_url(String tv_url) {
		this.tv_url = tv_url;
	}
	public String getUrl_super_mp4() {
		return url_super_mp4;
	}
	public void setUrl_super_mp4(String url_super_mp4) {
		this.url_super_mp4 = url_super_mp4;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getTvGuest() {
		return tvGuest;
	}
	public void setTvGuest(String tvGuest) {
		this.tvGuest = tvGuest;
	}
	public long getFile_size_ori() {
		return file_size_ori;
	}
	public void setFile_size_ori(long file_size_ori) {
		this.file_size_ori = file_size_ori;
	}
	public long getTv_ver_id() {
		return tv_ver_id;
	}
	public void setTv_ver_id(long tv_ver_id) {
		this.tv_ver_id = tv_ver_id;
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
	/**
	 * Returns the stored list itself, so changes made through it, or through the list given to
	 * seteP, are shared with this object.
	 */
	public List<EP> geteP() {
		return eP;
	}
	public void seteP(List<EP> eP) {
		this.eP = eP;
	}
}
