/*
 * Records one watched video for history. It keeps the album and episode (subjectId, videoId,
 * realPlayOrder, orderNew), how far playback got (playedTime, isComplete, definition) and where it
 * was watched (clientType, lastWatchTime). Like Collect, it extends PlayOrCollect and feeds the
 * shared media-item getters from its own fields. The poster comes from picPath, name and
 * description from the bottom fields, order from realPlayOrder and category from categoryId.
 * getConvertClientTypeString turns the stored client type code into a display label.
 */
package com.calmelia.tv.db.entity;

import com.calmelia.tv.util.string.StringUtil;

public class PlayHistory extends PlayOrCollect {
	private static final long serialVersionUID = 2417528650256413326L;
	private String direct;
	private String score;// 评分
	private String des;// 长描述
	private int vcount;// 集数
	private String source;// 来源
	private long subjectId;// 专辑id
	private String title;// 专辑标题
	private String episode;// 集标题
	private long categoryId;// 分类id
	private long videoId;// 视频id
	private long nextPlayId;// 下一个视频id
	private String definition;// 清晰度
	private long playedTime;// 已播放时长
	private long lastWatchTime;// 最后观看时间
	private String orderNew; // 播放的集数
	private String tv_id;

	private String clientType;// 上次观看客户端
	private String picPath;
	private String localUrl;
	/**
	 * The passport defaults to "-1" rather than null until a caller sets one.
	 */
	private String passport = "-1";
	private int tvIsFee = 0;// 1--付费内容，0--为免费内容
	private int realPlayOrder;
	private String actor;
	private String month;
	private String year;
	private int orderType;
	private String bottomName;
	private String bottomDescription;
	private int isComplete;
	
	private int site;
	
	/**
	 * These are instance fields, but being final with constant initializers makes them
	 * compile-time constants. That lets the switch below use them as case labels.
	 */
	public final int PLAY_TYPE = 100;// 播放
	public final int PRELOAD_TYPE = 101;// 缓存

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returns "" for a null or empty clientType, and for codes without a case such as 4. A
	 * non-empty value that is not a number makes Integer.parseInt throw NumberFormatException.
	 * Codes 10, 11 and PLAY_TYPE (100) share one label, and PRELOAD_TYPE (101) maps to the
	 * offline-cache label.
	 */
	public String getConvertClientTypeString() {
		String result = "";
		if (!StringUtil.isEmptyStr(clientType)) {
			switch (Integer.parseInt(clientType)) {
			case 1:
				result = "网页";
				break;
			case 2:
				result = "iPad";
				break;
			case 3:
				result = "iPhone";
				break;
			case 5:
				result = "Symbian";
				break;
			case 6:
				result = "iFox";
				break;
			case 7:
				result = "lePad";
				break;
			case 8:
				result = "360桌 面";
				break;
			case 9:
				result = "Q+";
				break;
			case 10:
				result = "Android";
				break;
			case 11:
				result = "Android";
				break;
			case PLAY_TYPE:
				result = "Android";
				break;
			case PRELOAD_TYPE:
				result = "离线缓存";
				break;
			case 12:
				result = "搜狐影音";
				break;
			case 13:
				result = "WinPhone";
				break;
			default:
				break;
			}
		}
		return result;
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

	@Override
	public String getMediaId() {
		return null;
	}

	/**
	 * The media-item poster is picPath, so setPicPath and getPosterUrl share one value.
	 */
	@Override
	public String getPosterUrl() {
		return picPath;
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

	@Override
	public String getDescription() {
		return bottomDescription;
	}

	public void setDescription(String des) {
		this.bottomDescription = des;
	}

	/**
	 * getOrder, setOrder, getRealPlayOrder and setRealPlayOrder all use the single realPlayOrder
	 * field.
	 */
	@Override
	public int getOrder() {
		return realPlayOrder;
	}

	public void setOrder(int order) {
		this.realPlayOrder = order;
	}

	/**
	 * The same narrowing cast as in Collect. setCid takes a long, but values past the int range
	 * wrap on the way back out.
	 */
	@Override
	public int getCid() {
		return (int) categoryId;
	}

	public void setCid(long cid) {
		this.categoryId = cid;
	}

	public long getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}

	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}

	public long getNextPlayId() {
		return nextPlayId;
	}

	public void setNextPlayId(long nextPlayId) {
		this.nextPlayId = nextPlayId;
	}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getPlayedTime() {
		return playedTime;
	}

	public void setPlayedTime(long playedTime) {
		this.playedTime = playedTime;
	}

	public String getEpisode() {
		return episode;
	}

	public void setEpisode(String episode) {
		this.episode = episode;
	}

	public long getLastWatchTime() {
		return lastWatchTime;
	}

	public void setLastWatchTime(long lastWatchTime) {
		this.lastWatchTime = lastWatchTime;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public int getTvIsFee() {
		return tvIsFee;
	}

	public void setTvIsFee(int tvIsFee) {
		this.tvIsFee = tvIsFee;
	}

	public int getRealPlayOrder() {
		return realPlayOrder;
	}

	public void setRealPlayOrder(int realPlayOrder) {
		this.realPlayOrder = realPlayOrder;
	}

	public String getDirect() {
		return direct;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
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

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getBottomName() {
		return bottomName;
	}

	public void setBottomName(String bottomName) {
		this.bottomName = bottomName;
	}

	public String getBottomDescription() {
		return bottomDescription;
	}

	public void setBottomDescription(String bottomDescription) {
		this.bottomDescription = bottomDescription;
	}

	/**
	 * Instance accessors for the two client type codes that the switch above recognises.
	 */
	public int getPLAY_TYPE() {
		return PLAY_TYPE;
	}

	public int getPRELOAD_TYPE() {
		return PRELOAD_TYPE;
	}

	/**
	 * Returns null, like the base class. History timing is kept in lastWatchTime and playedTime
	 * instead.
	 */
	@Override
	public String getTime() {
		return null;
	}

	public int getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(int isComplete) {
		this.isComplete = isComplete;
	}

	public String getOrderNew() {
		return orderNew;
	}

	public void setOrderNew(String orderNew) {
		this.orderNew = orderNew;
	}
	
	

}
