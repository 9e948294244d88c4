package com.calmelia.tv.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The state of the device's network.
 */
public class NetUtils {

    public static final int NETWORK_TYPE_NONE = 0;

    public static final int NETWORK_TYPE_WIFI = 1;

    public static final int NETWORK_TYPE_2G = 2;

    public static final int NETWORK_TYPE_3G = 3;

    public static final int NETWORK_TYPE_4G = 4;

    /** A connected network of another kind, e.g. ethernet or an unknown mobile type. */
    public static final int NETWORK_TYPE_OTHER = 5;

    /**
     * True when the active network is connected. Any failure to ask counts as no network.
     */
    public static boolean checkNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * One of the NETWORK_TYPE_ values for the active network.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_TYPE_OTHER;
        }
        switch (info.getSubtype()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return NETWORK_TYPE_2G;
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
            return NETWORK_TYPE_3G;
        case TelephonyManager.NETWORK_TYPE_LTE:
            return NETWORK_TYPE_4G;
        default:
            return NETWORK_TYPE_OTHER;
        }
    }

    /**
     * The network type as a URL parameter: "none", "wifi", "2g", "3g", "4g" or "other".
     */
    public static String getNetworkTypeForURLParam(Context context) {
        return getNetworkStringByType(getNetworkType(context)).toLowerCase();
    }

    /**
     * The name of a NETWORK_TYPE_ value: "None" when offline, "WiFi", "2G", "3G", "4G", and
     * "Other" for anything else.
     */
    public static String getNetworkStringByType(int type) {
        switch (type) {
        case NETWORK_TYPE_NONE:
            return "None";
        case NETWORK_TYPE_WIFI:
            return "WiFi";
        case NETWORK_TYPE_2G:
            return "2G";
        case NETWORK_TYPE_3G:
            return "3G";
        case NETWORK_TYPE_4G:
            return "4G";
        default:
            return "Other";
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
