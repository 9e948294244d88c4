/*
 * Holds app-wide identifiers (sver, platform, poid, client type, partner number) in an eagerly
 * created singleton filled from common.properties. Field initializers read and trim most values
 * before the constructor body runs. The constructor then swaps unreplaced placeholder tokens for
 * defaults, and setters let other code override any value for the rest of the process.
 */
package com.calmelia.tv.logger.util.constant;

import android.text.TextUtils;

import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;

public class AppConstants {
    /**
     * Built during class initialization, so the properties file is read the first time
     * AppConstants is touched.
     */
    private static final AppConstants mIntance = new AppConstants();
    
	public static AppConstants getInstance() {
		return mIntance;
	}    
    /**
     * Trimmed at load; these initializers run before the constructor body, so the partner-number
     * check below sees the trimmed value.
     */
    private String mSver = PropertiesHelper.getValueA(PropertiesHelper.PROPERTIES_COMMON_PATH,
            PropertiesHelper.SVER).trim();
    
    /**
     * Has no initializer, so it is still null when the constructor runs and is always loaded
     * there, untrimmed.
     */
    private String mPlatform;
    private String mPoid = PropertiesHelper.getValueA(PropertiesHelper.PROPERTIES_COMMON_PATH,
            PropertiesHelper.POID).trim();
    
    private String mClientType = PropertiesHelper.getValueA(PropertiesHelper.PROPERTIES_COMMON_PATH,
            PropertiesHelper.CLIENT).trim();
    
    
    private String mPartnerNo = PropertiesHelper.getValueA(PropertiesHelper.PROPERTIES_COMMON_PATH,
            PropertiesHelper.PARTNERNO).trim();    
    	
    private AppConstants() {
    		//渠道号未替换时使用默认渠道
        if("@token@".equals(mPartnerNo)){
        	// E.g. a file value of "@token@" becomes "9999"; any other value is kept.
        	mPartnerNo="9999";
        }
        
        if(TextUtils.isEmpty(mPlatform)){
        	mPlatform = PropertiesHelper.getValueA(PropertiesHelper.PROPERTIES_COMMON_PATH,
                    PropertiesHelper.PLATFORM);
        }
        
        
        // Only the literal "@platform@" is replaced with "15"; a null or real platform value is
        // left as read.
        if(!TextUtils.isEmpty(mPlatform)&&"@platform@".equals(mPlatform)){
        		mPlatform="15";
        }
  
    }


    public String getSver() {
        return mSver;
    }


    /**
     * The singleton is shared, so a value set here is what every later getter call returns.
     */
    public void setSver(String mSver) {
        this.mSver = mSver;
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


    public void setPoid(String mPoid) {
        this.mPoid = mPoid;
    }


    public String getClientType() {
        return mClientType;
    }


    public void setClientType(String mClientType) {
        this.mClientType = mClientType;
    }


    public String getPartnerNo() {
        return mPartnerNo;
    }


    public void setPartnerNo(String mPartnerNo) {
        this.mPartnerNo = mPartnerNo;
    }

}
