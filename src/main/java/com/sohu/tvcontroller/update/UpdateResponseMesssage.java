/*
 * Serializable holder for the fields parsed from an update-check reply, filled by UpdateChecker
 * through its setters. Fields default to empty strings and 0 so getters never return null for an
 * object built without parsing. The static codes and keys give shared names to update kinds,
 * download states and stored values.
 */
package com.sohu.tvcontroller.update;

import java.io.Serializable;

/**
 * 升级响应报文
 *
 */
public class UpdateResponseMesssage implements Serializable
{

    /**
     * Update kinds (0 to 2) and download states (3 to 6) share one int range, so each value must
     * stay distinct.
     */
    public static final int UPDATE_NOT_NEED = 0;
    public static final int UPDATE_NORMAL = 1;
    public static final int UPDATE_FORCE = 2;
    public static final int UPDATE_START = 3;
    public static final int UPDATE_END = 4;
    public static final int UPDATE_ERROR = 5;
    public static final int UPDATE_DOWNLOADING = 6;

    /**
     * These keys differ from the JSON field names read in UpdateChecker and are not used for
     * parsing.
     */
    public static final String UPDATE_URL = "update_url";
    public static final String UPDATE_TIPS = "update_tips";
    public static final String UPDATE_FILENAME = "update_filename";

    /**
     * A fixed version id keeps earlier serialized objects readable only while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 6838589529200972147L;

    private String mLatesTVer = "";

    private String mUpdateUrl = "";

    /**
     * The default 0 equals UPDATE_NOT_NEED.
     */
    private int mUpGrade = 0;

    private String mUpdateTip = "";

    private String mFileName = "";

    public String getLatesTVer() {
        return mLatesTVer;
    }

    public void setLatesTVer(String mLatesTVer) {
        this.mLatesTVer = mLatesTVer;
    }

    public String getUpdateUrl() {
        return mUpdateUrl;
    }

    public void setUpdateUrl(String mUpdateUrl) {
        this.mUpdateUrl = mUpdateUrl;
    }

    public int getUpGrade() {
        return mUpGrade;
    }

    public void setUpGrade(int mUpGrade) {
        this.mUpGrade = mUpGrade;
    }

    public String getUpdateTip() {
        return mUpdateTip;
    }

    public void setUpdateTip(String mUpdateTip) {
        this.mUpdateTip = mUpdateTip;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    @Override
    public String toString() {
        // Includes all five fields for logging.
        return "UpdateResponseMesssage [mLatesTVer=" + mLatesTVer
                + ", mUpdateUrl=" + mUpdateUrl + ", mUpGrade=" + mUpGrade
                + ", mUpdateTip=" + mUpdateTip + ", mFileName=" + mFileName
                + "]";
    }
}
