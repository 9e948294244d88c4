/*
 * Holds one favorited video: its identifiers (favorId, videoId, subjectId, categoryId, tv_id,
 * site), display text and poster, plus its collect time and fee fields. Through PlayOrCollect it
 * fills the shared media-item getters for poster, name, description, order and category, so list
 * code can show favorites and play history alike. Media id and time stay null. Name and
 * description live in bottomName and bottomDescription, so setName and setBottomName write the
 * same field.
 */
package com.calmelia.tv.db.entity;

/**
 * @desc 用户收藏实体
 */
public class Collect extends PlayOrCollect {
	private static final long serialVersionUID = 7203443900781688365L;
	private long favorId;// 收藏id
	private long videoId;// 视频id
	private String direct;
	private String score;// 评分
	private String des;// 长描述
	private int vcount;// 集数
	private String source;// 来源
	private long totalTimeLength;

	private String videoUrl;

	private long subjectId;
	private long categoryId;
	private int feeMonth;
	private boolean isVip;

	private int site;
	private String year;
	private String month;
	private String actorName;

	private long collectTime;
	private String collectPic;
	private String episode;
	private String subjectTitle;
	private String bottomDescription;
	private String bottomName;
	private String tv_id;
	
	private int orderType;

	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public String getTv_id() {
		return tv_id;
	}

	public void setTv_id(String tv_id) {
		this.tv_id = tv_id;
	}

	public int getSite() {
		return site;
	}

	public void setSite(int site) {
		this.site = site;
	}

	public long getFavorId() {
		return favorId;
	}

	public void setFavorId(long favorId) {
		this.favorId = favorId;
	}

	public String getDirect() {
		return direct;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public int getVcount() {
		return vcount;
	}

	public void setVcount(int vcount) {
		this.vcount = vcount;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public long getTotalTimeLength() {
		return totalTimeLength;
	}

	public void setTotalTimeLength(long totalTimeLength) {
		this.totalTimeLength = totalTimeLength;
	}

	public void setBottomName(String bottomName) {
		this.bottomName = bottomName;
	}

	public long getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}

	public String getEpisode() {
		return episode;
	}

	public void setEpisode(String episode) {
		this.episode = episode;
	}

	public String getSubjectTitle() {
		return subjectTitle;
	}

	public void setSubjectTitle(String subjectTitle) {
		this.subjectTitle = subjectTitle;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public long getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(long collectTime) {
		this.collectTime = collectTime;
	}

	public String getCollectPic() {
		return collectPic;
	}

	public void setCollectPic(String collectPic) {
		this.collectPic = collectPic;
	}

	public String getActorName() {
		return actorName;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setActorName(String actorName) {
		this.actorName = actorName;
	}

	public boolean getIsVip() {
		return isVip;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public int getFeeMonth() {
		return feeMonth;
	}

	public void setFeeMonth(int feeMonth) {
		this.feeMonth = feeMonth;
	}

	/**
	 * Returns null, like the base class. A favorite's identity is held in favorId and videoId
	 * instead.
	 */
	@Override
	public String getMediaId() {
		return null;
	}

	/**
	 * The media-item poster is the collect picture, so setCollectPic and getPosterUrl share one
	 * value.
	 */
	@Override
	public String getPosterUrl() {
		return collectPic;
	}

	/**
	 * The name comes from bottomName, which both setName and setBottomName write.
	 */
	@Override
	public String getName() {
		return bottomName;
	}

	public void setName(String name) {
		this.bottomName = name;
	}

	/**
	 * The description comes from bottomDescription, set only through setDescription.
	 */
	@Override
	public String getDescription() {
		return bottomDescription;
	}

	public void setDescription(String description) {
		this.bottomDescription = description;
	}

	/**
	 * Returns the private order field declared below, which is set only through setOrder.
	 */
	@Override
	public int getOrder() {
		return order;
	}

	/**
	 * The narrowing cast keeps the low 32 bits. For example, categoryId 12 gives 12, and
	 * 4294967308 (2^32 + 12) also gives 12.
	 */
	@Override
	public int getCid() {
		return (int) categoryId;
	}

	private int order;

	public void setOrder(int order) {
		this.order = order;
	}

	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long vid) {
		this.videoId = vid;
	}

	/**
	 * Time is not tracked for favorites, so this returns null just as the base class does.
	 */
	@Override
	public String getTime() {
		return null;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String url) {
		videoUrl = url;
	}

}
