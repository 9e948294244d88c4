/*
 * Builds the addresses of the server requests. Each method joins a path and a query onto the base
 * from getApiBase through build, and passes most values through enc first. The base and the
 * AppConstants values are read again on every method call, but URL_SEARCH_HOTKEY_OPENAPI is
 * computed once when the class is initialised, so it keeps whatever base was set at that moment.
 * The vs parameters are appended as given, so callers must encode them first.
 */
package com.calmelia.tv.util.constant;

import android.os.Build;
import android.text.TextUtils;

import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;
import com.calmelia.tv.logger.util.constant.AppConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of the server calls made by the shared library (update, statistics, user centre and
 * cloud records). Every address starts with the base address read by {@link #getApiBase()}; when
 * no base is set, every member returns "".
 */
public class URLConstants {

    /**
     * Key of the base address in /assets/domaincontrol.properties. A Java system property of the
     * same name takes precedence.
     */
    public static final String API_BASE_KEY = "tvcontroller.api.base";

    /**
     * 搜索热词
     */
    public static final String URL_SEARCH_HOTKEY_OPENAPI = build("/api/search/hot", commonParams());

    /**
     * Base address of the servers without a trailing "/", or "" when none is set.
     */
    public static String getApiBase() {
        // The system property is checked first, so it overrides the properties file.
        String base = System.getProperty(API_BASE_KEY);
        if (TextUtils.isEmpty(base)) {
            base = PropertiesHelper.getValueA(PropertiesHelper.PROPERTIES_DOMAIN_CONTROL_PATH, API_BASE_KEY);
        }
        // Neither source gave a base, so build will return "" for every address.
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /**
     * 版本检测：携带客户端版本(sver)、产品、平台和渠道
     */
    public static String getUpdateUrl() {
        // The Android release string is sent as sysver, after the common parameters.
        return build("/api/update", commonParams() + "&sysver=" + enc(Build.VERSION.RELEASE));
    }

    /**
     * 启动统计
     */
    public static String getBDStat(String uid, String olduid, String uidgentype, String netType, String netName,
            String pid, String unittype, String resolution, String sim) {
        // The common parameters come last here, joined by their own "&".
        return build("/stat/bd", "uid=" + enc(uid) + "&olduid=" + enc(olduid) + "&uidgentype=" + enc(uidgentype)
                + "&nettype=" + enc(netType) + "&netname=" + enc(netName) + "&pid=" + enc(pid)
                + "&unittype=" + enc(unittype) + "&resolution=" + enc(resolution) + "&sim=" + enc(sim)
                + "&" + commonParams());
    }

    /**
     * 登录，password为MD5值
     */
    public static String getLoginUrl(String passport, String password, String gid) {
        return build("/user/login", "passport=" + enc(passport) + "&password=" + enc(password) + "&gid=" + enc(gid));
    }

    /**
     * 注册，captcha为按gid下发的验证码
     */
    public static String getRegisterUrl(String passport, String password, String captcha, String gid) {
        // The captcha goes to the server under the name authcode.
        return build("/user/register", "passport=" + enc(passport) + "&password=" + enc(password) + "&authcode="
                + enc(captcha) + "&gid=" + enc(gid));
    }

    /**
     * 验证码图片
     */
    public static String getAuthcodeUrl(String gid) {
        return build("/user/authcode", "gid=" + enc(gid));
    }

    /**
     * 云收藏列表
     */
    public static String getCloudCollection(String passport, String uid, int page, int pageSize) {
        // Page numbers are appended in decimal without encoding or range checks, so 0 or a
        // negative number is sent as is.
        return build("/cloud/fav/list", user(passport, uid) + "&page=" + page + "&page_size=" + pageSize);
    }

    /**
     * 添加单条云收藏
     */
    public static String addSingleCloudCollection(String passport, String uid, long vid, int sid, int cateCode,
            String token) {
        // The long vid and the int sid and cateCode are appended in decimal; only the strings are
        // encoded.
        return build("/cloud/fav/add", user(passport, uid) + "&token=" + enc(token) + "&vid=" + vid + "&sid=" + sid
                + "&cate_code=" + cateCode);
    }

    /**
     * 删除单条云收藏
     */
    public static String deleteCloudCollection(long fid, String passport, String uid, String token) {
        return build("/cloud/fav/delete", user(passport, uid) + "&token=" + enc(token) + "&fid=" + fid);
    }

    /**
     * 是否已云收藏
     */
    public static String checkIsCloudCollection(int vid, String passport, String uid, String token) {
        return build("/cloud/fav/check", user(passport, uid) + "&token=" + enc(token) + "&vid=" + vid);
    }

    /**
     * 批量上传本地收藏：vs为"vid%7Csid%7Ccate;..."（已编码），createTimes为"t1;t2;..."
     */
    public static String addMultiCloudCollection(String passport, String uid, String vs, String token,
            String createTimes) {
        // vs is appended raw because it arrives already encoded, and encoding it again would turn
        // each "%" into "%25". createTimes is encoded, so each ";" becomes "%3B".
        return build("/cloud/fav/add_batch", user(passport, uid) + "&token=" + enc(token) + "&vs=" + vs
                + "&create_times=" + enc(createTimes));
    }

    /**
     * 云播放记录列表
     */
    public static String getCloudPlayHistory(String passport, String uid, int page, int pageSize) {
        return build("/cloud/history/list", user(passport, uid) + "&page=" + page + "&page_size=" + pageSize);
    }

    /**
     * 添加单条云播放记录，playTime为0表示已播完
     */
    public static String addSingleCloudPlayHistory(String passport, String uid, int vid, int sid, int playTime,
            boolean isFavVideo, int opt) {
        // isFavVideo is sent as 1 or 0.
        return build("/cloud/history/add", user(passport, uid) + "&vid=" + vid + "&sid=" + sid + "&play_time="
                + playTime + "&isfavvideo=" + (isFavVideo ? 1 : 0) + "&opt=" + opt);
    }

    /**
     * 批量上传本地播放记录：vs为"vid%7Cplayed%7ClastWatch%7Csid%7C31%7C0%7C0;..."（已编码）
     */
    public static String addMultiCloudPlayHistory(String passport, String uid, String vs) {
        // vs is appended raw, as in addMultiCloudCollection.
        return build("/cloud/history/add_batch", user(passport, uid) + "&vs=" + vs);
    }

    /**
     * 删除云播放记录：vs为"vid%7Csid"（已编码）
     */
    public static String deleteCloudPlayHistory(String passport, String uid, String vs) {
        // vs is not encoded here either; the caller supplies "%7C" itself.
        return build("/cloud/history/delete", user(passport, uid) + "&vs=" + vs);
    }

    /**
     * 清空云播放记录
     */
    public static String clearCloudPlayHistory(String passport, String uid) {
        // Only the user parameters are sent.
        return build("/cloud/history/clear", user(passport, uid));
    }

    /**
     * Client version, product, platform and partner, as sent with catalogue and update requests.
     */
    public static String commonParams() {
        // The AppConstants singleton is read on every call, so changed values appear in the next
        // address.
        AppConstants ac = AppConstants.getInstance();
        return "sver=" + enc(ac.getSver()) + "&poid=" + enc(ac.getPoid()) + "&plat=" + enc(ac.getPlatform())
                + "&partner=" + enc(ac.getPartnerNo());
    }

    /**
     * Base address + path + "?" + query, or "" when no base address is set.
     */
    public static String build(String path, String query) {
        // With no base the result is "", not a relative path.
        String base = getApiBase();
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        return base + path + (TextUtils.isEmpty(query) ? "" : "?" + query);
    }

    /**
     * UTF-8 form encoding; null gives "".
     */
    public static String encode(String value) throws UnsupportedEncodingException {
        // This is form encoding, so a space becomes "+" and "|" becomes "%7C"; for example, "a b"
        // gives "a+b".
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static String enc(String value) {
        try {
            return encode(value);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice;
            // if it were, the value would be sent empty.
            return "";
        }
    }

    /**
     * Both values are encoded; nulls give "passport=&uid=".
     */
    private static String user(String passport, String uid) {
        return "passport=" + enc(passport) + "&uid=" + enc(uid);
    }
}
