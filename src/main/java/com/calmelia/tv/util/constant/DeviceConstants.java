package com.calmelia.tv.util.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.calmelia.tv.util.sys.SystemUtils;

import java.util.UUID;

/**
 * Facts about this device and install, for statistics and login parameters. initInstance fills
 * them once; getInstance before that gives the build facts and an empty device id.
 */
public class DeviceConstants {

    private static final String PREF_NAME = "device_constants";

    private static final String KEY_UID = "uid";

    /** genType of an install whose device id was made at this start. */
    public static final int GEN_TYPE_NEW = 1;

    /** genType of an install whose device id was stored by an earlier start. */
    public static final int GEN_TYPE_OLD = 2;

    private static DeviceConstants sInstance;

    public String mSystemVersion = Build.VERSION.RELEASE;

    public String mDeviceName = Build.MODEL;

    public String mAppVersion = "";

    /** Product id for the start statistics; nothing provides one, so it stays "". */
    public String mPID = "";

    private String mUID = "";

    private int mGenType = 0;

    private boolean mInited = false;

    private DeviceConstants() {
    }

    public static synchronized DeviceConstants getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceConstants();
        }
        return sInstance;
    }

    /**
     * Only the first call takes effect: it reads the app version and the device id kept in the
     * app's preferences, making and storing a new id on the first start of an install.
     */
    public static synchronized void initInstance(Context context) {
        DeviceConstants dc = getInstance();
        if (dc.mInited || context == null) {
            return;
        }
        dc.mAppVersion = SystemUtils.getAppVersion(context);
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String uid = sp.getString(KEY_UID, "");
        if (uid.length() == 0) {
            uid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UID, uid).commit();
            dc.mGenType = GEN_TYPE_NEW;
        } else {
            dc.mGenType = GEN_TYPE_OLD;
        }
        dc.mUID = uid;
        dc.mInited = true;
    }

    /**
     * The device id of this install ("" before initInstance).
     */
    public String getUID() {
        return mUID;
    }

    /**
     * The device id sent as gid in login, captcha and update requests: the same id as getUID.
     */
    public String getGID() {
        return mUID;
    }

    /**
     * GEN_TYPE_NEW or GEN_TYPE_OLD; 0 before initInstance.
     */
    public int getGenType() {
        return mGenType;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
