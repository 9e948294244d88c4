/*
 * Play-quality record. The constructor tags it with ITEM_TYPE_PLAY_QUALITY, and setters collect
 * player, CDN, error and buffering details. fillParams combines these with the inherited device
 * and session fields into 33 ordered query parameters for LogItem.toUrl. The item is flagged for
 * realtime sending and not for heartbeat sending.
 */
package com.calmelia.tv.logger.util.logsystem.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayQualityLogItem extends LogItem {
    private static final long serialVersionUID = -8515515333801342368L;

    /**
     * All fields start as "" except mIsP2p, which defaults to "0", so isp2p is sent as 0 unless
     * set.
     */
    private String mPlayerType = "";// playmode
    private String mVideoDefinition = "";// VERSION
    private String mCode = "";// CODE
    private String mError = "";// ERROR
    private String mDuration = "";// DURATION
    private String mCatonTime = "";// CT
    private String mIsP2p = "0";// ISP2P
    private String mCdnId = "";// CDNID
    private String mCdnIp = "";// CDNIP
    private String mClientIp = "";// CLIENTIP
    private String mDuFile = "";// DUFILE
    private String mCdnFile = "";// CDNFILE
    private String mHttpCode = "";// HTTPCODE
    private String mBufferNum = "";// BUFFERNUM
    private String mPlayId = "";// PLAYID
    private String mCttime = "";// CTTIME
    private String mTip = "";// TIP
    private String mOther = "";// OTHER

    /**
     * Construct a PlayQualityLogItem
     */
    public PlayQualityLogItem() {
        // Assigned here so the inherited paramsToUrl picks the play-quality base URL; without it
        // the item would carry the default code 0.
        mItemType = ITEM_TYPE_PLAY_QUALITY;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getCatonTime() {
        return mCatonTime;
    }

    public void setCatonTime(String catonTime) {
        mCatonTime = catonTime;
    }

    public String getIsP2p() {
        return mIsP2p;
    }

    public void setIsP2p(String isP2p) {
        mIsP2p = isP2p;
    }

    public String getCdnId() {
        return mCdnId;
    }

    public void setCdnId(String cdnId) {
        mCdnId = cdnId;
    }

    public String getCdnIp() {
        return mCdnIp;
    }

    public void setCdnIp(String cdnIp) {
        mCdnIp = cdnIp;
    }

    public String getClientIp() {
        return mClientIp;
    }

    public void setClientIp(String clientIp) {
        mClientIp = clientIp;
    }

    public String getDuFile() {
        return mDuFile;
    }

    public void setDuFile(String duFile) {
        mDuFile = duFile;
    }

    public String getCdnFile() {
        return mCdnFile;
    }

    public void setCdnFile(String cdnFile) {
        mCdnFile = cdnFile;
    }

    public String getHttpCode() {
        return mHttpCode;
    }

    public void setHttpCode(String httpCode) {
        mHttpCode = httpCode;
    }

    public String getBufferNum() {
        return mBufferNum;
    }

    /**
     * Stored as decimal text, so 3 is sent as buffernm=3.
     */
    public void setBufferNum(int bufferNum) {
        mBufferNum = String.valueOf(bufferNum);
    }

    public void setBufferNum(String bufferNum) {
        mBufferNum = bufferNum;
    }

    public String getPlayId() {
        return mPlayId;
    }

    public void setPlayId(String playId) {
        mPlayId = playId;
    }

    public String getCttime() {
        return mCttime;
    }

    public void setCttime(String cttime) {
        mCttime = cttime;
    }

    public String getTip() {
        return mTip;
    }

    public void setTip(String tip) {
        mTip = tip;
    }

    public String getOther() {
        return mOther;
    }

    public void setOther(String other) {
        mOther = other;
    }

    public String getPlayerType() {
        return mPlayerType;
    }

    /**
     * Set player type
     * 
     * @param playerType
     */
    public void setPlayerType(int playerType) {
        // The number is stored as its decimal text, so 2 is sent as playmode=2.
        mPlayerType = String.valueOf(playerType);
    }

    public void setPlayerType(String playerType) {
        mPlayerType = playerType;
    }

    public String getVideoDefinition() {
        return mVideoDefinition;
    }

    /**
     * Set video definition
     * 
     * @param videoDefinition
     */
    public void setVideoDefinition(int videoDefinition) {
        // Stored as decimal text and sent under the key version, so 31 becomes version=31.
        mVideoDefinition = String.valueOf(videoDefinition);
    }

    public void setVideoDefinition(String videoDefinition) {
        mVideoDefinition = videoDefinition;
    }

    @Override
    public Map<String, String> fillParams() {
        // LinkedHashMap keeps insertion order, so the parameters appear in the URL in the order of
        // these puts. Moving a line reorders the query.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", getDeviceId());
        params.put("poid", getProductId());
        params.put("plat", getPlatform());
        params.put("sver", getClientVersion());
        params.put("os", getOperatingSystem());
        params.put("sysver", getOperatingSystemVersion());
        params.put("net", getNetworkType());
        // Several keys differ from the field names: player type goes out as playmode, model as pn,
        // definition as version, caton time as ct, start time as time and buffer count as
        // buffernm. duFile and cdnFile keep their mixed case.
        params.put("playmode", getPlayerType());
        params.put("sid", getAlbumId());
        params.put("vid", getVideoId());
        params.put("ltype", getLivePlayType());
        params.put("pn", getModel());
        params.put("version", getVideoDefinition());
        params.put("code", getCode());
        params.put("error", getError());
        params.put("duration", getDuration());
        params.put("ct", getCatonTime());
        params.put("isp2p", getIsP2p());
        params.put("cdnid", getCdnId());
        params.put("cdnip", getCdnIp());
        params.put("clientip", getClientIp());
        params.put("duFile", getDuFile());
        params.put("cdnFile", getCdnFile());
        // time reads the inherited start time, which fillRealTimeRarams fills with the current
        // milliseconds only if it is still empty.
        params.put("time", getStartTime());
        params.put("httpcode", getHttpCode());
        params.put("buffernm", getBufferNum());
        params.put("startid", getStartId());
        params.put("playid", getPlayId());
        params.put("cttime", getCttime());
        params.put("vtype", getVtype());
        params.put("tip", getTip());
        params.put("catecode", getGlobleCategoryCode());
        params.put("other", getOther());
        // Manufacturer, partner number, passport, SIM state, enter id, new-user flag, extra info,
        // parent action id and location are never put here, so setting them has no effect on this
        // item's URL.
        return params;
    }

    // the play quality need send realtime.
    @Override
    public boolean needSendRealtime() {
        return true;
    }

    // the play quality do not need to be sent by heartbeat.
    @Override
    public boolean needSendByHeartbeat() {
        return false;
    }
}
