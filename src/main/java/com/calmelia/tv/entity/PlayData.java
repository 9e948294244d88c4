/*
 * Holds everything one playback needs as a serializable bean: stream URLs keyed by quality type in
 * an EnumMap, a file size per quality tier, ids, fee and live flags, ad data, remote-playback data
 * and an episode list. Every mutator except putUrl stores its argument as given, so fields can end
 * up null even where a non-null default is set. Because the class is Serializable, every field is
 * written out with it, and serialization fails if a stored value, such as an element of the EP
 * list, is not serializable.
 */
package com.calmelia.tv.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.List;

public class PlayData implements Serializable {

    /**
     * Kept fixed so that data serialized earlier still loads. Changing it makes those earlier
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2437788143003465545L;

    /**
     * Holds at most one URL per UrlType and keeps keys in the enum's declaration order. It is
     * initialised here so putUrl and getUrl work without setup, until setUrlMap replaces it.
     */
    private EnumMap<UrlType, String> urlMap = new EnumMap<>(UrlType.class);
    private String areaId;
    private String age;
    private String mainActor;
    private long sid;
    private long vid;
    private int playOrder;
    private int orderType;
    private boolean isFee;
    /**
     * Set independently of isLive; neither setter touches the other flag.
     */
    private boolean isSingleLive = false;
    private String picPath;
    // 直播ID
    private String liveChannelId;
    /**
     * Defaults to the empty string, as duration and cateCode do, so reads before any set return ""
     * rather than null.
     */
    private String videoTitle = "";
    private int cid;
    private int vcount;
    private int videoOrder;
    private String passport;
    /**
     * Starts as the empty string, so getChanelId returns null only if null is passed to the
     * constructor or to setChanelId.
     */
    private String mChanelId = "";
    private int startTime;
    // 免费播放时间
    private int noFeePlayTime = 5;
    private boolean isTVRemote;
    private String tvRemotePlayUrl;
    /**
     * Each tier's size is 0 until set and is kept apart from urlMap, so a tier can have a size
     * without a URL or the reverse.
     */
    private long file_size_nor;
    private long file_size_high;
    private long file_size_super;
    private long file_size_ori;
    private String duration = "";
    private int tvStatTime;
    private int tvEndTime;
    private String headAdUrl;
    private boolean isPlayAd;
    private String playDoneUrl;
    private String cateCode = "";

    private List<EP> eP;

    private boolean fromUpload;

    private boolean isLive;
    private boolean isLocalPlay;
    private boolean mobileLimit;
    // 是否是来自html5的视频
    public static final int FROM_HTML5 = 1;
    private String urlHtml5;

    /**
     * Origin marker, 0 by default, which is not equal to FROM_HTML5.
     */
    private int from;

    public PlayData() {
    }

    /**
     * Goes through setChanelId, so the id is stored exactly as a later set call would store it; a
     * null argument replaces the empty default.
     */
    public PlayData(String channelId) {
        setChanelId(channelId);
    }

    public boolean isTVRemote() {
        return isTVRemote;
    }

    public void setTVRemote(boolean isTVRemote) {
        this.isTVRemote = isTVRemote;
    }

    /**
     * Remote playback keeps its URL in its own field outside urlMap, so clearUrls leaves it
     * untouched.
     */
    public String getTVRemoteUrl() {
        return tvRemotePlayUrl;
    }

    public void setTVRemoteUrl(String url) {
        this.tvRemotePlayUrl = url;
    }

    public long getFile_size_nor() {
        return file_size_nor;
    }

    public void setFile_size_nor(long file_size_nor) {
        this.file_size_nor = file_size_nor;
    }

    public long getFile_size_high() {
        return file_size_high;
    }

    public void setFile_size_high(long file_size_high) {
        this.file_size_high = file_size_high;
    }

    public long getFile_size_super() {
        return file_size_super;
    }

    public void setFile_size_super(long file_size_super) {
        this.file_size_super = file_size_super;
    }

    public long getFile_size_ori() {
        return file_size_ori;
    }

    public void setFile_size_ori(long file_size_ori) {
        this.file_size_ori = file_size_ori;
    }

    /**
     * Null or empty URLs are ignored, so an existing entry for that type survives and getUrl keeps
     * returning it; a non-empty URL overwrites the previous one. A null type throws
     * NullPointerException, because EnumMap rejects null keys.
     */
    public void putUrl(UrlType type, String url) {
        if (!TextUtils.isEmpty(url)) {
            urlMap.put(type, url);
        }
    }

    /**
     * Returns null when no URL was stored for the type, including when only empty strings were
     * offered to putUrl.
     */
    public String getUrl(UrlType type) {
        return urlMap.get(type);
    }

    public void clearUrls() {
        urlMap.clear();
    }

    /**
     * Counts the types that have a URL, so it is 0 after clearUrls and never exceeds the number of
     * UrlType constants.
     */
    public int getUrlMapSize() {
        return urlMap.size();
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isFee() {
        return isFee;
    }

    public void setFee(boolean isFee) {
        this.isFee = isFee;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public boolean isSingleLive() {
        return isSingleLive;
    }

    public void setSingleLive(boolean isSingleLive) {
        this.isSingleLive = isSingleLive;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getVideoOrder() {
        return videoOrder;
    }

    public void setVideoOrder(int videoOrder) {
        this.videoOrder = videoOrder;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getLiveChannelId() {
        return liveChannelId;
    }

    public void setLiveChannelId(String liveChannelId) {
        this.liveChannelId = liveChannelId;
    }

    public void setChanelId(String channelId) {
        mChanelId = channelId;
    }

    public String getChanelId() {
        return mChanelId;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getNoFeePlayTime() {
        return noFeePlayTime;
    }

    public void setNoFeePlayTime(int noFeePlayTime) {
        this.noFeePlayTime = noFeePlayTime;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getTvStatTime() {
        return tvStatTime;
    }

    public void setTvStatTime(int tvStatTime) {
        this.tvStatTime = tvStatTime;
    }

    public int getTvEndTime() {
        return tvEndTime;
    }

    public void setTvEndTime(int tvEndTime) {
        this.tvEndTime = tvEndTime;
    }

    /**
     * Returns the live map, not a copy, so changes made through it show up in getUrl and
     * getUrlMapSize.
     */
    public EnumMap<UrlType, String> getUrlmap() {
        return urlMap;
    }

    /**
     * Replaces the map reference outright; after a null is passed, putUrl, getUrl, clearUrls and
     * getUrlMapSize throw NullPointerException.
     */
    public void setUrlMap(EnumMap<UrlType, String> urlMap) {
        this.urlMap = urlMap;
    }

    public String getHeadAdUrl() {
        return headAdUrl;
    }

    public void setHeadAdUrl(String headAdUrl) {
        this.headAdUrl = headAdUrl;
    }

    public boolean isPlayAd() {
        return isPlayAd;
    }

    public void setPlayAd(boolean isPlayAd) {
        this.isPlayAd = isPlayAd;
    }

    public String getPlayDoneUrl() {
        return playDoneUrl;
    }

    public void setPlayDoneUrl(String playDoneUrl) {
        this.playDoneUrl = playDoneUrl;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMainActor() {
        return mainActor;
    }

    public void setMainActor(String mainActor) {
        this.mainActor = mainActor;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<EP> geteP() {
        return eP;
    }

    public void seteP(List<EP> eP) {
        this.eP = eP;
    }

    public boolean isFromUpload() {
        return fromUpload;
    }

    public void setFromUpload(boolean fromUpload) {
        this.fromUpload = fromUpload;
    }

    public boolean isLocalPlay() {
        return isLocalPlay;
    }

    public void setLocalPlay(boolean isLocalPlay) {
        this.isLocalPlay = isLocalPlay;
    }


    public boolean isMobileLimit() {
        return mobileLimit;
    }

    public void setMobileLimit(boolean mobileLimit) {
        this.mobileLimit = mobileLimit;
    }

    public String getUrlHtml5() {
        return urlHtml5;
    }

    public void setUrlHtml5(String urlHtml5) {
        this.urlHtml5 = urlHtml5;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

}
