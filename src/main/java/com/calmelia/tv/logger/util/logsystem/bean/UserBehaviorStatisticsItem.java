/*
 * Click-behaviour record. The constructor tags it with ITEM_TYPE_USER_CILICK_BEHAVIOR, and callers
 * set type, stype, the three expand values, ts and the two reserve values. fillParams sends these
 * together with the inherited device, app, network and passport fields as 19 ordered parameters.
 * The item is flagged for both realtime and heartbeat sending.
 */
package com.calmelia.tv.logger.util.logsystem.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Attention : Calling {@link #fillGlobleAppParams()} and
 * {@link #fillRealTimeRarams()} to fill global parameters.
 * 
 */
public class UserBehaviorStatisticsItem extends LogItem {

    private static final long serialVersionUID = -3180065276739725344L;

    private String mType = ""; // type
    private String mStype = ""; // stype
    private String mExpand1 = ""; // expand1
    private String mExpand2 = ""; // expand2
    private String mExpand3 = ""; // expand3
    /**
     * ts is sent from this field, not from the inherited start time that fillRealTimeRarams fills,
     * so it stays "" unless setmTs is called.
     */
    private String mTs = ""; // ts
    private String mReserve1 = ""; // reserve1
    private String mReserve2 = ""; // reserve2

    public UserBehaviorStatisticsItem() {
        // Assigned so that paramsToUrl uses the click-behaviour base URL instead of the one for
        // the default code 0.
        mItemType = ITEM_TYPE_USER_CILICK_BEHAVIOR;
    }

    @Override
    public Map<String, String> fillParams() {
        // LinkedHashMap keeps the put order, and that order becomes the order of the query string.
        Map<String, String> params = new LinkedHashMap<String, String>();
        // uid Device ID
        params.put("uid", getDeviceId());
        // product ID
        params.put("pro", getProductId());
        // app version
        params.put("cv", getClientVersion());
        // os name,android
        params.put("mos", getOperatingSystem());
        // os systemversion e.g 4.2
        params.put("mosv", getOperatingSystemVersion());
        // device type like:phone,pad,stb...dependent SDK
        params.put("mtype", getPlatform());
        // manufacturer dependent SDK
        params.put("mfo", getManufacturer());
        // device version e.g huawei c8950
        params.put("mfov", getModel());
        // network conection type
        params.put("webtype", getNetworkType());
        // partner number
        params.put("channelid", getPartnerNo());
        // type
        params.put("type", getmType());
        // stype
        params.put("stype", getmStype());
        // expand1
        params.put("expand1", getmExpand1());
        // expand2
        params.put("expand2", getmExpand2());
        // expand3
        params.put("expand3", getmExpand3());
        // User Passport
        params.put("passport", getPassport());
        // ts
        params.put("ts", getmTs());
        // reserve1
        params.put("reserve1", getmReserve1());
        // reserve2
        params.put("reserve2", getmReserve2());
        // Video id, album id, enter id, start id, SIM state, new-user flag, start time, location
        // and extra info are not included, so they never reach this item's URL, even after the
        // fill methods set them.
        return params;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmStype() {
        return mStype;
    }

    public void setmStype(String mStype) {
        this.mStype = mStype;
    }

    public String getmExpand1() {
        return mExpand1;
    }

    public void setmExpand1(String mExpand1) {
        this.mExpand1 = mExpand1;
    }

    public String getmExpand2() {
        return mExpand2;
    }

    public void setmExpand2(String mExpand2) {
        this.mExpand2 = mExpand2;
    }

    public String getmExpand3() {
        return mExpand3;
    }

    public void setmExpand3(String mExpand3) {
        this.mExpand3 = mExpand3;
    }

    public String getmTs() {
        return mTs;
    }

    public void setmTs(String mTs) {
        this.mTs = mTs;
    }

    public String getmReserve1() {
        return mReserve1;
    }

    public void setmReserve1(String mReserve1) {
        this.mReserve1 = mReserve1;
    }

    public String getmReserve2() {
        return mReserve2;
    }

    public void setmReserve2(String mReserve2) {
        this.mReserve2 = mReserve2;
    }

    @Override
    public boolean needSendRealtime() {
        // Both flags return true, so this item qualifies for realtime sending as well as heartbeat
        // sending.
        return true;
    }

    @Override
    public boolean needSendByHeartbeat() {
        return true;
    }
}
