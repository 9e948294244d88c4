/*
 * Holds the fields of one video play log record as strings and turns them into an ordered map of
 * report parameters. Callers fill the fields through setters, many of which have an int overload
 * that converts with String.valueOf. fillParams then merges these fields with values from
 * inherited getters, such as device, client, network and passport data, under short report keys.
 * Both send flags return true.
 */
package com.calmelia.tv.logger.util.logsystem.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 视频播放日志对象
 */
public class VideoPlayLogItem extends LogItem {


  private static final long serialVersionUID = 7050512717518099294L;

  /**
   * Every field starts as an empty string, so an unset field reports "" rather than null. The
   * String setters store their argument as is, so passing null puts null into the parameter map.
   */
  private String mMsg = "";

  /**
   * 视频类型
   */
  private String mVideoType = "";

  /**
   * 播放时长
   */
  private String mPlayTime = "";

  /**
   * 节目时长
   */
  private String mVideoDuration = "";

  /**
   * 清晰度
   */
  private String mVideoDefinition = "";

  /**
   * 节目大类
   */
  private String mCategoryId = "";

  /**
   * 制作公司
   */
  private String mProductionCompany = "";

  /**
   * 语言
   */
  private String mLanguage = "";

  /**
   * 频道id
   */
  private String mChannelId = "";

  /**
   * 地区
   */
  private String mArea = "";

  /**
   * 观看类型
   */
  private String mWatchType = "";

  /**
   * Play id
   */
  private String mPlayId = "";

  /**
   * player type
   */
  private String mPlayerType = "";

  private String mScreenType = "";

  /**
   * Sets item type 1 and the defaults watch type "1", player type "0" and screen type "0". All
   * other fields of this class stay empty until set.
   */
  public VideoPlayLogItem() {
    mItemType = 1;
    mWatchType = String.valueOf(1);
    mPlayerType = String.valueOf(0);
    mScreenType = String.valueOf(0);
  }

  public String getMsg() {
    return mMsg;
  }

  /**
   * @param msg
   */
  public void setMsg(String msg) {
    this.mMsg = msg;
  }

  /**
   * 获取视频类型
   * 
   * @return
   */
  public String getVideoType() {
    return mVideoType;
  }

  /**
   * 设置视频类型
   * 
   */
  public void setVideoType(int videoType) {
    // Example: setVideoType(2) stores "2". The String overload below stores its argument
    // unchanged, with no check.
    this.mVideoType = String.valueOf(videoType);
  }

  public void setVideoType(String videoType) {
    this.mVideoType = videoType;
  }

  /**
   * 播放时长（秒）
   * 
   * @return
   */
  public String getPlayTime() {
    return mPlayTime;
  }

  /**
   * 设置播放时长（秒）
   * 
   */
  public void setPlayTime(int playTime) {
    // Per the getter's doc the value is in seconds, and no unit conversion is done here. For
    // example, setPlayTime(95) stores "95".
    this.mPlayTime = String.valueOf(playTime);
  }

  public void setPlayTime(String playTime) {
    this.mPlayTime = playTime;
  }

  /**
   * 视频总时长（S）
   * 
   * @return
   */
  public String getVideoDuration() {
    return mVideoDuration;
  }

  /**
   * 设置视频总时长（S）
   * 
   */
  public void setVideoDuration(int videoDuration) {
    // Total length in seconds, stored as text. For example, setVideoDuration(1800) stores "1800"
    // and is later sent under the key "td".
    this.mVideoDuration = String.valueOf(videoDuration);
  }

  public void setVideoDuration(String videoDuration) {
    this.mVideoDuration = videoDuration;
  }

  /**
   * 视频清晰度
   * 
   * @return
   */
  public String getVideoDefinition() {
    return mVideoDefinition;
  }

  /**
   * 设置视频清晰度
   * 
   */
  public void setVideoDefinition(int videoDefinition) {
    this.mVideoDefinition = String.valueOf(videoDefinition);
  }

  public void setVideoDefinition(String videoDefinition) {
    this.mVideoDefinition = videoDefinition;
  }

  /**
   * 节目大类
   * 
   * @return
   */
  public String getCategoryId() {
    return mCategoryId;
  }

  /**
   * 设置节目大类
   */
  public void setCategoryId(int categoryId) {
    this.mCategoryId = String.valueOf(categoryId);
  }

  public void setCategoryId(String categoryId) {
    this.mCategoryId = categoryId;
  }

  /**
   * 制作公司
   * 
   * @return
   */
  public String getProductionCompany() {
    return mProductionCompany;
  }

  /**
   * 设置制作公司
   */
  public void setProductionCompany(String mProductionCompany) {
    this.mProductionCompany = mProductionCompany;
  }

  /**
   * 语言
   * 
   * @return
   */
  public String getLanguage() {
    return mLanguage;
  }

  /**
   * 设置语言
   */
  public void setLanguage(int language) {
    this.mLanguage = String.valueOf(language);
  }

  public void setLanguage(String language) {
    this.mLanguage = language;
  }

  /**
   * 频道id
   * 
   * @return
   */
  public String getChannelId() {
    return mChannelId;
  }

  /**
   * 设置频道id
   */
  public void setChannelId(String channelId) {
    this.mChannelId = channelId;
  }

  /**
   * 地域id
   * 
   * @return
   */
  public String getArea() {
    return mArea;
  }

  /**
   * 设置地域id
   */
  public void setArea(String area) {
    this.mArea = area;
  }

  /**
   * 观看类型 默认1
   * 
   * @return
   */
  public String getWatchType() {
    return mWatchType;
  }

  /**
   * 设置观看类型 默认1
   */
  public void setWatchType(int watchType) {
    // Overrides the constructor default of "1". For example, setWatchType(2) makes the "wtype"
    // parameter "2".
    this.mWatchType = String.valueOf(watchType);
  }

  public void setWatchType(String watchType) {
    this.mWatchType = watchType;
  }

  /**
   * 播放id
   * 
   * @return
   */
  public String getPlayId() {
    return mPlayId;
  }

  /**
   * 播放id
   */
  public void setPlayId(String playId) {
    this.mPlayId = playId;
  }

  public String getPlayerType() {
    return mPlayerType;
  }

  public void setPlayerType(int playerType) {
    this.mPlayerType = String.valueOf(playerType);
  }

  public void setPlayerType(String playerType) {
    this.mPlayerType = playerType;
  }

  public String getScreenType() {
    return mScreenType;
  }

  public void setScreenType(int screenType) {
    this.mScreenType = String.valueOf(screenType);
  }

  public void setScreenType(String screenType) {
    this.mScreenType = screenType;
  }

  @Override
  public Map<String, String> fillParams() {
    // LinkedHashMap keeps insertion order, so the parameters come out in exactly the order they
    // are put below.
    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
    // Report keys do not follow the field names. For example, "uid" carries the device id, "mtype"
    // the platform, "mfo" the manufacturer and "mfov" the model.
    params.put("msg", getMsg());
    params.put("uid", getDeviceId());
    params.put("vid", getVideoId());
    params.put("type", getVideoType());
    params.put("playtime", getPlayTime());
    params.put("ltype", getLivePlayType());
    params.put("mtype", getPlatform());
    params.put("cv", getClientVersion());
    params.put("mos", getOperatingSystem());
    params.put("mosv", getOperatingSystemVersion());
    params.put("pro", getProductId());
    params.put("mfo", getManufacturer());
    params.put("mfov", getModel());
    // "td" carries the video duration, "memo" the extra info, and "version" the video definition
    // rather than the client version, which goes under "cv".
    params.put("td", getVideoDuration());
    params.put("webtype", getNetworkType());
    params.put("memo", getExtraInfo());
    params.put("version", getVideoDefinition());
    params.put("time", getStartTime());
    params.put("passport", getPassport());
    params.put("cateid", getCategoryId());
    params.put("company", getProductionCompany());
    // Two similar keys: "channeled" carries this item's channel id, while "channelid" further down
    // carries the partner number.
    params.put("channeled", getChannelId());
    // "playlistid" is filled from the inherited album id.
    params.put("playlistid", getAlbumId());
    params.put("language", getLanguage());
    params.put("area", getArea());
    params.put("wtype", getWatchType());
    params.put("channelid", getPartnerNo());
    params.put("sim", getHasSim());
    params.put("catecode", getGlobleCategoryCode());

    params.put("preid", getParentActionId());
    params.put("newuser", getIsNewUser());
    params.put("enterid", getEnterId());

    params.put("playid", getPlayId());
    params.put("startid", getStartId());

    // "playmode" and "screen" carry player type and screen type, which read "0" unless a setter
    // changed them.
    params.put("playmode", getPlayerType());
    params.put("screen", getScreenType());
    params.put("loc", getLocation());
    return params;
  }

  @Override
  public boolean needSendRealtime() {
    return true;
  }

  @Override
  public boolean needSendByHeartbeat() {
    return true;
  }
}
