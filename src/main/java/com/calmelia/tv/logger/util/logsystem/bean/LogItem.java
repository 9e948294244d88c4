/*
 * Base type for statistics records that become a query string. A subclass sets mItemType in its
 * constructor and returns its key/value pairs from fillParams, and toUrl joins those pairs and
 * appends them to the base URL that LoggerUtil picks for that type. fillGlobleAppParams copies the
 * device and app values from AppConstants, DeviceConstants and LoggerUtil, and fillRealTimeRarams
 * refreshes network, login, new-user and SIM state. toUrl calls neither of them, so a caller that
 * skips them sends the defaults. Items are Serializable and print themselves as Gson JSON.
 */
package com.calmelia.tv.logger.util.logsystem.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calmelia.tv.logger.util.constant.AppConstants;
import com.calmelia.tv.util.constant.DeviceConstants;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.logger.util.logsystem.LoggerUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public abstract class LogItem implements Serializable {
    /**
     * Item type codes are stored in mItemType and passed to LoggerUtil.buildUrlByType to pick the
     * base URL.
     */
    public static final int ITEM_TYPE_USER_ACTION = 0;
    public static final int ITEM_TYPE_VIDEO_PLAY = 1;
    /**
     * 2 means it is player quality log item.
     */
    public static final int ITEM_TYPE_PLAY_QUALITY = 2;
    /**
     * 3 means user behavior
     */
    public static final int ITEM_TYPE_USER_CILICK_BEHAVIOR = 3;

    private static final long serialVersionUID = -7766508464112231555L;
    /**
     * Defaults to 0, the user-action code, unless a subclass constructor assigns another value.
     */
    protected int mItemType;

    /**
     * Every field except mIsNewUser starts as "", so any value never set is sent as an empty
     * parameter.
     */
    protected String mClientVersion = ""; // CV
    protected String mOperatingSystem = ""; // MOS
    protected String mOperatingSystemVersion = ""; // MOSV
    protected String mPlatform = ""; // MTYPE
    protected String mManufacturer = ""; // MFO
    protected String mModel = ""; // MFOV
    protected String mPartnerNo = "";// CHANNELID
    protected String mProductId = "";// PRO
    protected String mDeviceId = ""; // UID
    protected String mNetworkType = ""; // NETTYPE
    protected String mPassport = ""; // PASSPORT
    protected String mHasSim = "";
    protected String mVideoId = "";// VID
    protected String mAlbumId = ""; // SID
    protected String mEnterId = ""; // ENTERID
    protected String mStartId = ""; // STARTID
    /**
     * Has no default: it stays null until setIsNewUser or fillRealTimeRarams runs.
     */
    protected String mIsNewUser; // isnewuser
    protected String mGlobleCategoryCode = ""; // catecode
    protected String mStartTime = ""; // TS
    protected String mExtraInfo = ""; // EXINFO
    protected String mParentActionId = ""; // PAID
    protected String mLivePlayType = ""; // livePlayType 0：点播，1：轮播，2：直播
    protected String mLocation = "";
    protected String mVtype = "";

    /**
     * Convert log item to url
     * 
     * @return
     */
    public String toUrl() {
        // fillParams runs on every conversion, so the URL reflects the fields at that moment. An
        // empty or null map gives "" with no base URL.
        Map<String, String> params = fillParams();
        String url = paramsToUrl(params);
        return url;
    }

    public int getItemType() {
        return mItemType;
    }

    public String getClientVersion() {
        return mClientVersion;
    }

    public void setClientVersion(String clientVersion) {
        mClientVersion = clientVersion;
    }

    public String getOperatingSystem() {
        return mOperatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        mOperatingSystem = operatingSystem;
    }

    public String getOperatingSystemVersion() {
        return mOperatingSystemVersion;
    }

    public void setOperatingSystemVersion(String operatingSystemVersion) {
        mOperatingSystemVersion = operatingSystemVersion;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(String manufacturer) {
        mManufacturer = manufacturer;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public String getPartnerNo() {
        return mPartnerNo;
    }

    public void setPartnerNo(String partnerNo) {
        mPartnerNo = partnerNo;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getNetworkType() {
        return mNetworkType;
    }

    public void setNetworkType(String networkType) {
        mNetworkType = networkType;
    }

    public String getPassport() {
        return mPassport;
    }

    public void setPassport(String passport) {
        mPassport = passport;
    }

    public String getHasSim() {
        return mHasSim;
    }

    public void setHasSim(String hasSim) {
        mHasSim = hasSim;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(String albumId) {
        mAlbumId = albumId;
    }

    public String getEnterId() {
        return mEnterId;
    }

    public void setEnterId(String enterId) {
        mEnterId = enterId;
    }

    public String getStartId() {
        return mStartId;
    }

    public void setStartId(String startId) {
        mStartId = startId;
    }

    public String getIsNewUser() {
        return mIsNewUser;
    }

    public void setIsNewUser(String isNewUser) {
        mIsNewUser = isNewUser;
    }

    public String getGlobleCategoryCode() {
        return mGlobleCategoryCode;
    }

    public void setGlobleCategoryCode(String globleCategoryCode) {
        mGlobleCategoryCode = globleCategoryCode;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        mExtraInfo = extraInfo;
    }

    public String getParentActionId() {
        return mParentActionId;
    }

    public void setParentActionId(String parentActionId) {
        mParentActionId = parentActionId;
    }

    public String getLivePlayType() {
        return mLivePlayType;
    }

    /**
     * The int overload stores the decimal text, so 2 becomes "2".
     */
    public void setLivePlayType(int livePlayType) {
        mLivePlayType = String.valueOf(livePlayType);
    }

    public void setLivePlayType(String livePlayType) {
        mLivePlayType = livePlayType;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public void setVtype(String vtype) {
        this.mVtype = vtype;
    }

    public String getVtype() {
        return this.mVtype;
    }

    /**
     * Fill global application params which will not changed during one start
     * time
     */
    public void fillGlobleAppParams() {
        DeviceConstants deviceConstants = DeviceConstants.getInstance();
        AppConstants appConstants = AppConstants.getInstance();
        // Common
        setClientVersion(appConstants.getSver());
        // The operating system is always sent as the fixed code "2".
        setOperatingSystem("2");
        setOperatingSystemVersion(deviceConstants.mSystemVersion);
        setPlatform(appConstants.getPlatform());
        setManufacturer(deviceConstants.getManufacturer());
        setModel(deviceConstants.mDeviceName);
        setPartnerNo(appConstants.getPartnerNo());
        setProductId(appConstants.getPoid());
        setDeviceId(deviceConstants.getUID());
        // Extra
        setEnterId(LoggerUtil.getEnterId());
        setStartId(LoggerUtil.getStartId());
    }

    /**
     * Fill real time params
     */
    public void fillRealTimeRarams() {
        setNetworkType(LoggerUtil.getNetworkType());
        setPassport(LoggerUtil.getPassport());
        setIsNewUser(LoggerUtil.isNewUser());
        setHasSim(LoggerUtil.getSimState());
        // Only set when empty, so a time set by the caller or by an earlier call survives;
        // otherwise it becomes the current time in epoch milliseconds.
        if (TextUtils.isEmpty(mStartTime)) {
            setStartTime(String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Convert map params to url
     * 
     * @param params
     * @return String: return "" or value if params is ok
     */
    private String paramsToUrl(Map<String, String> params) {
        // Pairs are joined in the map's iteration order. For example, {uid=a, poid=b} becomes
        // "uid=a&poid=b", appended to the type's base URL. Keys are appended as they are, values
        // are URL-encoded as UTF-8, and a null value is written as the text "null".
        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet()
                    .iterator();
            int i = 0;
            StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                // The separator goes before every pair except the first, so n pairs give n-1
                // ampersands.
                if (i > 0) {
                    builder.append("&");
                }
                i++;
                Map.Entry<String, String> entity = iterator.next();
                builder.append(entity.getKey()).append("=")
                        .append(encodeValue(entity.getValue()));
            }
            // The query string is logged before the base URL is prefixed, so the log lines show
            // only the parameters.
            LogManager.d("toUrl:" + builder.toString());
            LogManager.e("statistics", builder.toString());
            // The base URL is concatenated with no separator added here.
            return LoggerUtil.buildUrlByType(mItemType) + builder.toString();
        }
        return "";
    }

    private static String encodeValue(String value) {
        try {
            // Spaces become "+" and reserved characters become %XX escapes, so "a b&c" is sent as
            // "a+b%26c".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so in practice this fallback to the raw text
            // is not reached.
            return String.valueOf(value);
        }
    }

    /**
     * Returns the names and values to send. The iteration order of the returned map becomes the
     * order in the URL, which is why the subclasses here use LinkedHashMap.
     */
    public abstract Map<String, String> fillParams();

    /**
     * Indicate the log item need send by heartbeat
     * 
     * @return
     */
    public abstract boolean needSendByHeartbeat();

    /**
     * Indicate the log item need send realtime
     * 
     * @return
     */
    public abstract boolean needSendRealtime();

    @Override
    public String toString() {
        // Gson serializes the runtime class, so subclass fields appear alongside these. A new Gson
        // instance is built on every call.
        Gson gson = new Gson();
        final String logItem = gson.toJson(this);
        return logItem;
    }
}
