/*
 * Carries an update check result: upgrade holds one of the UPDATE_ constants, isInsideApp is an
 * int flag, and the latest version, update URL, tip and a file name are strings.
 */
package com.sohu.tvcontroller.domain;

public class UpdateVersionInfo {
    /**
     * Matches UPDATE_NOT_NEED (0), UPDATE_NORMAL (1) or UPDATE_FORCE (2); nothing here checks that
     * the stored value is one of them.
     */
    private int upgrade;// 是否升级
    public static final int UPDATE_NOT_NEED = 0;
    public static final int UPDATE_NORMAL = 1;
    public static final int UPDATE_FORCE = 2;

    private int isInsideApp; // 是否是应用内升级
    private String latestver;
    private String updateurl;
    private String updatetip;

    /**
     * @return the upgrade
     */
    public int getUpgrade() {
        return upgrade;
    }

    /**
     * @return the isInsideApp
     */
    public int getIsInsideApp() {
        return isInsideApp;
    }

    /**
     * @return the latestver
     */
    public String getLatestver() {
        return latestver;
    }

    /**
     * @return the updateurl
     */
    public String getUpdateurl() {
        return updateurl;
    }

    /**
     * @return the updatetip
     */
    public String getUpdatetip() {
        return updatetip;
    }

    /**
     * The only field with a setter; the other fields have no setters, so they can be assigned only
     * through reflection.
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        // fileName is not printed.
        return "UpdateVersionInfo [upgrade=" + upgrade + ", isInsideApp="
                + isInsideApp + ", latestver=" + latestver + ", updateurl="
                + updateurl + ", updatetip=" + updatetip + "]";
    }
}
