package com.calmelia.tv.logger.util.logsystem.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * User action log item (app start 1002, background 2001, foreground 2002/2003, hourly heartbeat
 * 2004). The action id goes out as "url", the extra info as "memo" and the start stamp (a
 * duration in ms) as "stamp".
 */
public class UserActionLogItem extends LogItem {

    private static final long serialVersionUID = 2368310927341561471L;

    private String mActionId = ""; // url
    private String mStartStamp = ""; // stamp

    public UserActionLogItem() {
        mItemType = ITEM_TYPE_USER_ACTION;
    }

    public String getActionId() {
        return mActionId;
    }

    public void setActionId(int actionId) {
        mActionId = String.valueOf(actionId);
    }

    public void setStartStamp(long startStamp) {
        mStartStamp = String.valueOf(startStamp);
    }

    @Override
    public Map<String, String> fillParams() {
        // Insertion order is the order of the query parameters.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("url", mActionId);
        params.put("uid", getDeviceId());
        params.put("pro", getProductId());
        params.put("cv", getClientVersion());
        params.put("mos", getOperatingSystem());
        params.put("mosv", getOperatingSystemVersion());
        params.put("mtype", getPlatform());
        params.put("mfo", getManufacturer());
        params.put("mfov", getModel());
        params.put("webtype", getNetworkType());
        params.put("channelid", getPartnerNo());
        params.put("passport", getPassport());
        params.put("sim", getHasSim());
        params.put("newuser", getIsNewUser());
        params.put("enterid", getEnterId());
        params.put("startid", getStartId());
        params.put("memo", getExtraInfo());
        params.put("time", getStartTime());
        params.put("stamp", mStartStamp);
        return params;
    }

    /**
     * Sent at once when possible, otherwise stored and sent with the heartbeat.
     */
    @Override
    public boolean needSendRealtime() {
        return true;
    }

    @Override
    public boolean needSendByHeartbeat() {
        return true;
    }
}
