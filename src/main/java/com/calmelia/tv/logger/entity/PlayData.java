/*
 * Serializable holder for a playback session's data: identifiers, titles and metadata of the
 * video, live and remote-control settings, ad and fee flags, per-definition file sizes and a map
 * of stream URLs keyed by UrlType. It is filled through setters, and fields without an initializer
 * stay null, zero or false until set. The URL map is the one part with rules of its own. putUrl
 * ignores empty URLs, while setUrlMap and the live map returned by getUrlmap let callers change
 * entries directly.
 */
package com.calmelia.tv.logger.entity;

import com.calmelia.tv.entity.EP;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.List;

public class PlayData implements Serializable {
    public static final int FROM_HTML5 = 1;
    /**
     * Fixed so that serialized instances keep deserializing after compatible field changes;
     * changing it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 2437788143003465545L;
    private long sid;
    private long vid;
    private int playOrder;
    private int startTime;// 视频开始播放的时间
    private int orderType;
    private int cid;
    private boolean fromUpload;
    private boolean isLive;
    /**
     * Explicitly false, the same as the default for the other boolean flags here.
     */
    private boolean isSingleLive = false;
    private int vcount;
    private int videoOrder;
    /**
     * Title and category strings start empty rather than null, so their getters never return null
     * until a setter stores null; other strings such as picPath start null.
     */
    private String videoTitle = "";
    private String cateCode = "";
    private String SubjectTitle = "";
    // 免费播放时长
    private int noFeePlayTime = 5;
    private String picPath;
    private String liveChannelId;
    private String urlHtml5;
    private boolean isTVRemote;
    private String tvRemotePlayUrl;
    /**
     * tvStatTime and tvEndTime default to 0, and nothing here checks their order.
     */
    private int tvStatTime;
    private int tvEndTime;
    private boolean isLocalPlay;
    private boolean isPlayAd;
    private String headAdUrl;
    private boolean mobileLimit;
    private boolean isFee;
    private String playDoneUrl;
    private int from;
    /**
     * Defaults to empty; only the one-argument constructor or setChanelId changes it.
     */
    private String mChanelId = "";

    public boolean isTVRemote() {
        return isTVRemote;
    }

    /**
     * Turns remote-control mode on or off; its URL is kept separately through setTVRemoteUrl.
     */
    public void setTVRemote(boolean becontrol) {
        this.isTVRemote = becontrol;
    }

    public String getTVRemoteUrl() {
        return tvRemotePlayUrl;
    }

    public void setTVRemoteUrl(String tvRemotePlayUrl) {
        this.tvRemotePlayUrl = tvRemotePlayUrl;
    }

    /**
     * One file size per definition level; each is set separately and reads 0 until set.
     */
    private long file_size_nor;
    private long file_size_high;
    private long file_size_super;
    private long file_size_ori;

    /**
     * Kept as a string and empty by default; nothing in this class parses it.
     */
    private String duration = "";

    private String age;

    private String mainActor;

    private String areaId;

    /**
     * Holds the list passed to seteP by reference; it is null until set.
     */
    private List<EP> eP;

    private String passport;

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
     * Created empty for each instance. As an EnumMap it iterates in UrlType declaration order, not
     * in insertion order.
     */
    private EnumMap<UrlType, String> urlMap = new EnumMap<UrlType, String>(UrlType.class);

    /**
     * Null or empty URLs are dropped, so they never replace an entry already stored; a non-empty
     * URL for a key already present overwrites it.
     */
    public void putUrl(UrlType urlType, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        urlMap.put(urlType, url);
    }

    /**
     * Returns null when no URL was stored for the type.
     */
    public String getUrl(UrlType urlType) {
        String result = urlMap.get(urlType);
        return result;

    }

    /**
     * Empties the map in place, so the same map object obtained earlier from getUrlmap is emptied
     * too.
     */
    public void clearUrls() {
        urlMap.clear();
    }

    /**
     * Number of URL types currently holding a URL; 0 after clearUrls.
     */
    public int getUrlMapSize() {
        return urlMap.size();
    }

    /**
     * @return sid
     */
    public long getSid() {
        return sid;
    }

    /**
     * @param sid 要设置的 sid
     */
    public void setSid(long sid) {
        this.sid = sid;
    }

    /**
     * @return vid
     */
    public long getVid() {
        return vid;
    }

    /**
     * @param vid 要设置的 vid
     */
    public void setVid(long vid) {
        this.vid = vid;
    }

    /**
     * @return playOrder
     */
    public int getPlayOrder() {
        return playOrder;
    }

    /**
     * @param playOrder 要设置的 playOrder
     */
    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    /**
     * @return orderType
     */
    public int getOrderType() {
        return orderType;
    }

    /**
     * @param orderType 要设置的 orderType
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isFee() {
        return isFee;
    }

    public void setFee(boolean isFee) {
        this.isFee = isFee;
    }

    /**
     * @return isLive
     */
    public boolean isLive() {
        return isLive;
    }

    /**
     * @param isLive 要设置的 isLive
     */
    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * @return isSingleLive
     */
    public boolean isSingleLive() {
        return isSingleLive;
    }

    /**
     * @param isSingleLive 要设置的 isSingleLive
     */
    public void setSingleLive(boolean isSingleLive) {
        this.isSingleLive = isSingleLive;
    }

    /**
     * @return cid
     */
    public int getCid() {
        return cid;
    }

    /**
     * @param cid 要设置的 cid
     */
    public void setCid(int cid) {
        this.cid = cid;
    }

    /**
     * @return videoOrder
     */
    public int getVideoOrder() {
        return videoOrder;
    }

    /**
     * @param videoOrder 要设置的 videoOrder
     */
    public void setVideoOrder(int videoOrder) {
        this.videoOrder = videoOrder;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    /**
     * @return liveChannelId
     */
    public String getLiveChannelId() {
        return liveChannelId;
    }

    /**
     * @param liveChannelId 要设置的 liveChannelId
     */
    public void setLiveChannelId(String liveChannelId) {
        this.liveChannelId = liveChannelId;
    }

    public void setChanelId(String chanelId) {
        this.mChanelId = chanelId;
    }

    public String getChanelId() {
        return mChanelId;
    }

    /**
     * Leaves the channel id at its empty default.
     */
    public PlayData() {
        super();
    }

    /**
     * Goes through setChanelId, so passing null stores null instead of keeping the empty default.
     */
    public PlayData(String chanelId) {
        super();
        setChanelId(chanelId);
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

    /**
     * Stores the start time as given, with no unit conversion or range check.
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getNoFeePlayTime() {
        return noFeePlayTime;
    }

    /**
     * Replaces the default of 5, with no range check.
     */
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
     * Returns the map itself, so changes made through it, including empty URLs, bypass putUrl's
     * check.
     */
    public EnumMap<UrlType, String> getUrlmap() {
        return urlMap;

    }

    /**
     * Replaces the whole map by reference; later putUrl, getUrl and clearUrls calls work on the
     * new map.
     */
    public void setUrlMap(EnumMap<UrlType, String> urlMap) {
        this.urlMap = urlMap;
    }

    /* 开始广告地址 headAdUrl */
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

    /* 播放完成以后上报的地址 */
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


    /**
     * These flags only store values; no logic in this class reads them.
     */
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

    public String getSubjectTitle() {
        return SubjectTitle;
    }

    /**
     * Writes the capitalized field SubjectTitle; the parameter name differs in case, so no this
     * qualifier is needed.
     */
    public void setSubjectTitle(String subjectTitle) {
        SubjectTitle = subjectTitle;
    }


}
