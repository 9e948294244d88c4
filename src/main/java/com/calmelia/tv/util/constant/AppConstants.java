/*
 * Loads the build values sver, poid, client, partner number and platform from the bundled
 * common.properties once, when the class loads, into one eagerly created instance that callers
 * reach through getInstance. Placeholder tokens left unreplaced by the build fall back to fixed
 * defaults. Any setter can later overwrite a loaded value for all callers.
 */
package com.calmelia.tv.util.constant;

import android.text.TextUtils;

import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;

/**
 * 保存全局都使用的常量。
 */
public class AppConstants {

    private static final AppConstants mIntance = new AppConstants();
    private String mSver;
    private String mPoid;
    private String mClientType;
    private String mPartnerNo;
    private String mPlatform;

    private AppConstants() {
        // Every value except platform is trimmed after reading.
        mSver = PropertiesHelper.getValueA("/assets/common.properties",
                PropertiesHelper.SVER).trim();
        mPoid = PropertiesHelper.getValueA("/assets/common.properties",
                "poid").trim();
        mClientType = PropertiesHelper.getValueA("/assets/common.properties",
                "client").trim();
        mPartnerNo = PropertiesHelper.getValueA("/assets/common.properties",
                PropertiesHelper.PARTNERNO).trim();
        // An unreplaced partner token falls back to partner number "999".
        if ("@token@".equals(mPartnerNo)) {
            mPartnerNo = "999";
        }

        // Nothing sets mPlatform before this point, so the property is always read here, and
        // unlike the other values it is not trimmed.
        if (TextUtils.isEmpty(mPlatform)) {
            mPlatform = PropertiesHelper.getValueA("/assets/common.properties",
                    "platform");
        }
        // An unreplaced platform token falls back to "15".
        if (!TextUtils.isEmpty(mPlatform) && "@platform@".equals(mPlatform))
            mPlatform = "15";

    }

    public static AppConstants getInstance() {
        return mIntance;
    }

    public String getSver() {
        return mSver;
    }

    public void setSver(String sver) {
        this.mSver = sver;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public void setPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }

    public String getPoid() {
        return mPoid;
    }

    public void setPoid(String poid) {
        this.mPoid = poid;
    }

    public String getClientType() {
        return mClientType;
    }

    public void setClientType(String clientType) {
        this.mClientType = clientType;
    }

    public String getPartnerNo() {
        return mPartnerNo;
    }

    public void setPartnerNo(String partnerNo) {
        this.mPartnerNo = partnerNo;
    }
}
