/*
 * Reads and writes string and boolean values in one private shared-preferences file, and returns
 * the device id from DeviceConstants. Each put commits on its own, so every call is a separate
 * write.
 */
package com.calmelia.tv.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmelia.tv.util.constant.DeviceConstants;

/**
 * Values kept in the app's shared preferences file "calmelia_pref".
 */
public class PrefHelper {

    private static final String PREF_NAME = "calmelia_pref";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // commit() writes to storage before returning, on the calling thread, and its boolean
        // result is not passed back to the caller.
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    /**
     * The device id (DeviceConstants.getUID), reading it first if the application has not yet.
     */
    public static String getUid(Context context) {
        // initInstance runs on every call before getInstance, so callers need not set
        // DeviceConstants up first.
        DeviceConstants.initInstance(context.getApplicationContext());
        return DeviceConstants.getInstance().getUID();
    }
}
