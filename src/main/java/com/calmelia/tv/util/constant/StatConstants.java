/*
 * String codes and field values sent with operational, GA, play, depth and news statistics. The GA
 * and network-type fields are public static but not final, so any code can reassign them at
 * runtime, unlike the final constants. Some values repeat: "playCount" and "vrs" each appear under
 * two names, and ERROR_TYPE and mError_type both hold "0".
 */
package com.calmelia.tv.util.constant;

public class StatConstants {
    // -------------------运营统计--------------
    public static final String EVENT_ID_START_UP = "1002";// 启动

    // --------------------GA统计---------------------------------------//
    public static String GA_ACTION = " button clicked";
    /**
     * Not final, so these can be reassigned at runtime, and MOBILE_FIRM starts out empty.
     */
    public static String MOBILE_SYS = "android";
    public static String MOBILE_FIRM = "";
    public static String STAT_NET_TYPE_2G = "2g";
    public static String STAT_NET_TYPE_3G = "3g";
    public static String STAT_NET_TYPE_WIFI = "wifi";

    // type点
    public static final String TV_LIVE = "1";// TV直播
    // 界面点
    public static final String SINGLE_FIELD_LIVE = "2";// 单频道直播
    // ----------------------PlayStat-------------------------
    // 在线电视直播请求字段
    public static final String MSG_LIVE_START = "playCount";
    /**
     * Holds the same "vrs" string as MSG_ONLINE_PLAY_TYPE_VIDEO.
     */
    public static final String MSG_LIVE_TYPE = "vrs";
    public static final String MSG_LIVE_END = "caltime";

    // online 视频的itype=0
    public static final String MSG_ONLINE_VIDEO_ITYPE = "0";
    // 视频在线播放 cclose,error,videoStart,playCount,videoends
    public static final String MSG_ONLINE_PLAY_END_CCLOSE = "cclose";
    public static final String MSG_ONLINE_PLAY_ERROR = "error";
    public static final String MSG_ONLINE_PLAY_VIDEO_START = "videoStart";// 视频打开
    public static final String MSG_ONLINE_PLAY_END_VIDEOENDS = "videoends";// 结束
    /**
     * Holds the same string as MSG_LIVE_START, so a receiver cannot tell the two apart by value
     * alone.
     */
    public static final String MSG_ONLINE_PLAY_PLAYCOUNT = "playCount";
    public static final String MSG_ONLINE_PLAY_END_VCLOSE = "vclose";// 视频播放关闭

    // Podcast item类型

    public static final String MSG_ONLINE_PLAY_TYPE_PODCOST = "my";// podcast item类型
    public static final String MSG_ONLINE_PLAY_TYPE_VIDEO = "vrs";// video item类型
    public static final String MSG_ONLINE_PLAY_TYPE_NEWS = "vms";// news item类型

    //播放的视频本地和在线的类型
    public static final String WTYPE_PLAY_DOWNLOADED="2";//本地播放
    /**
     * Online playback is "1" and downloaded playback is "2".
     */
    public static final String WTYPE_PLAY_ONLINE="1";//在线播放

    // 深度统计
    public static final String BEHAVIOR_CHASE_DRAMA = "8";// 追剧
    public static final String BEHAVIOR_INITIATIVE = "1";// 点击
    public static final String BEHAVIOR_PASSTIVE = "0";// 自动点击
    /**
     * Depth behavior uses code "9", alongside chase-drama "8", click "1" and automatic click "0".
     */
    public static final String BEHAVIOR_DEPTH = "9";

    // 资讯统计
    public static final int MAX_COUNT = 77;

    // 资讯统计中的分类番号
    public static final String CATEGORY_NEWS_9 = "9";// 推荐
    public static final String CATEGORY_NEWS_13 = "13";// 华语娱乐
    public static final String CATEGORY_NEWS_25 = "25";// 香港娱樂
    /**
     * Unlike the other news categories, this one carries no label.
     */
    public static final String CATEGORY_NEWS_1300 = "1300";
    public static final String CATEGORY_PODCAST = "9001";// PODCAST

    // 错误类型
    public static final String ERROR_TYPE = "0";
    /**
     * Holds the same value as ERROR_TYPE.
     */
    public static final String mError_type= "0";

}
