/*
 * Constant values, mostly strings, for statistics log fields: network labels, platform name,
 * behavior and category codes, and playback event and type names. The network labels, GA_ACTION,
 * MOBILE_SYS and MOBILE_FIRM are not final, so any code can reassign them at runtime; the final
 * strings are inlined into callers at compile time.
 */
package com.calmelia.tv.logger.util.constant;

/**   
 * 日志常量类
 *       
 */
public class StatConstants {
    /**
     * Being mutable statics, a reassignment here is seen by every later reader in the process.
     */
    public static String STAT_NET_TYPE_3G = "3g";
    public static String STAT_NET_TYPE_2G = "2g";
    public static String STAT_NET_TYPE_WIFI = "wifi";
    public final static String mError_type = "0";
    public static String GA_ACTION = " button clicked";
    public static String MOBILE_SYS = "android";
    public static String MOBILE_FIRM = "";
    public final static String SINGLE_FIELD_LIVE = "2";

    public final static String TV_LIVE = "1";

    public final static String BEHAVIOR_INITIATIVE = "1";
    /**
     * These codes overlap other groups (BEHAVIOR_DEPTH and CATEGORY_NEWS_9 are both "9"), so a
     * value is only meaningful together with the field it was written to.
     */
    public final static String BEHAVIOR_PASSTIVE = "0";
    public final static String BEHAVIOR_CHASE_DRAMA = "8";
    public final static String BEHAVIOR_DEPTH = "9";
    public final static String CATEGORY_NEWS_9 = "9";
    public final static String CATEGORY_NEWS_13 = "13";
    public final static String CATEGORY_NEWS_1300 = "1300";
    public final static String CATEGORY_NEWS_25 = "25";
    public final static String CATEGORY_PODCAST = "9001";
    public final static String WTYPE_PLAY_ONLINE = "1";
    public final static String WTYPE_PLAY_DOWNLOADED = "2";

    public final static int MAX_COUNT = 77;

    // 服务端播放
    public final static String EVENT_ID_START_UP = "1002";
    /**
     * TV_LIVE is also "1", so live shares its code across both fields.
     */
    public final static String MSG_ONLINE_LIVE_ITYPE = "1";
    public final static String MSG_ONLINE_VIDEO_ITYPE = "0";
    public final static String MSG_ONLINE_PLAY_END_VIDEOENDS = "videoends";
    public final static String MSG_ONLINE_PLAY_END_CCLOSE = "cclose";
    public final static String MSG_ONLINE_PLAY_VIDEO_START = "videoStart";
    public static final String MSG_LIVE_END = "caltime";
    public static final String MSG_ONLINE_PLAY_END_VCLOSE = "vclose";
    /**
     * Shares "playCount" with MSG_ONLINE_PLAY_PLAYCOUNT, so live start and online play count send
     * the same event name; MSG_LIVE_TYPE likewise equals the video type "vrs".
     */
    public static final String MSG_LIVE_START = "playCount";
    public static final String MSG_ONLINE_PLAY_PLAYCOUNT = "playCount";
    public static final String MSG_ONLINE_PLAY_ERROR = "error";
    public static final String MSG_LIVE_TYPE = "vrs";
    public static final String MSG_ONLINE_PLAY_TYPE_NEWS = "vms";
    public static final String MSG_ONLINE_PLAY_TYPE_VIDEO = "vrs";
    public static final String MSG_ONLINE_PLAY_TYPE_PODCOST = "my";
    public static final String ERROR_TYPE = "0";
}
