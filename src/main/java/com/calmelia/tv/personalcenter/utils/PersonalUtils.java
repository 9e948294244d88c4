/*
 * Static helpers for the personal center. They keep login state, account fields and integer TV
 * settings in the private "config" preferences file, with a few more fields stored through
 * PrefHelper. They also check email and lowercase input and render QR codes. Login state is spread
 * over several stores: isLogin is true when the auto-login flag, the "config" login flag or the
 * legacy flag in OLD_CONFIG is set, and clearLoginStatus resets all of them along with the stored
 * user data. Preference writes made directly here use commit(), so they finish before the call
 * returns.
 */
package com.calmelia.tv.personalcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.entity.UserCenterLoginResponseRoot;
import com.calmelia.tv.personalcenter.cloud.UserCenterResponse;
import com.calmelia.tv.util.sp.PrefHelper;
import com.calmelia.tv.util.string.StringUtil;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalUtils {
    /**
     * Preferences file name used by every direct getSharedPreferences call here and by SetObj and
     * VipUtils.
     */
    public static final String CONFIG = "config";
    /**
     * Preferences file that holds the legacy "user_login" flag read by getIsLogin.
     */
    public static final String OLD_CONFIG = "setting";
    public static final int MAX_CLOUD_PLAYHISTORY_RECORD = 200;  /*云端历史播放记录200条*/
    public static final int PLAYHISTORY_PAGESIZE = 10;     /*历史播放列表分页大小*/
    public static final int COLLECT_PAGESIZE = 10;      /*收藏列表分页大小*/

    public static final int MAX_LOCAL_COLLECT_RECORD = 20;  /*本地收藏20条*/
    public static final int MAX_LOCAL_PLAYHISTORY_RECORD = 20;  /*本地历史播放记录20条*/
    public static final String LAST_UPLOAD_TIME = "last_upload_time";


    /**
     * 检查邮箱格式
     *
     * @param email
     * @return true:邮箱格式 false: 非邮箱格式
     */
    public static boolean checkEmailUserName(String email) {
        // On API 8 (FROYO) and above the platform email pattern decides, and the regex branch
        // serves only older releases. A null email throws from matcher() in either branch.
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            flag = emailPattern.matcher(email).matches();
        } else {
            String regex = "^([a-z0-9A-Z-_]+[-|_|\\.]?)+[a-z0-9A-Z_-]@([a-z0-9A-Z_+]+(-[a-z0-9A-Z_+]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(regex);
            Matcher matcher = p.matcher(email);
            flag = matcher.matches();
        }
        return flag;
    }

    /**
     * Null or empty input gives false. Otherwise the result is true only when the first character
     * is an ASCII lowercase letter, so "abc" is true and "Abc" is false. A line break later in the
     * text also gives false, because '.' does not match it.
     */
    public static boolean checkFirstCharLower(String content) {
        boolean flag = true;
        if (StringUtil.isEmptyStr(content)) {
            flag = false;
        } else {
            String regex = "[a-z](.)*";
            Pattern p = Pattern.compile(regex);
            Matcher matcher = p.matcher(content);
            flag = matcher.matches();
        }
        return flag;
    }

    /**
     * Parses the JSON saved by setLoginSohuUser and walks data, data, user down to the SohuUser.
     * Gson yields null for the empty string, so an unset or cleared value returns null.
     */
    public static SohuUser getLoginSohuUser(Context c) {
        SharedPreferences sharePreferences = c.getSharedPreferences(CONFIG,
                Context.MODE_PRIVATE);
        String data = sharePreferences.getString("user_login_data", "");
        Gson gson = new Gson();
        UserCenterResponse<UserCenterLoginResponseRoot> user = gson.fromJson(data,
                new TypeToken<UserCenterResponse<UserCenterLoginResponseRoot>>() {
                }.getType());
        if (user != null && user.getData() != null && user.getData().getData() != null) {
            return user.getData().getData().getUser().getSohuUser();
        }
        return null;
    }

    /**
     * Overwrites the raw login response JSON that getLoginSohuUser parses.
     */
    public static void setLoginSohuUser(Context c, String data) {
        SharedPreferences sharePreferences = c.getSharedPreferences(CONFIG,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePreferences.edit();
        edit.putString("user_login_data", data);
        edit.commit();
    }

    public static boolean getIsAutoLogin(Context c) {
        SharedPreferences sharePreferences = c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return sharePreferences.getBoolean("user_auto_login", false);
    }

    public static void setIsAutoLogin(Context c, boolean isAutoLogin) {
        SharedPreferences sharePreferences = c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePreferences.edit();
        edit.putBoolean("user_auto_login", isAutoLogin);
        edit.commit();
    }

    /**
     * Logged in if either the legacy OLD_CONFIG flag or the "config" flag is true. setIsLogin(false)
     * also clears the legacy flag.
     */
    public static boolean getIsLogin(Context c) {
        SharedPreferences sharePreferences = c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences sharePreferences_old = c.getSharedPreferences(OLD_CONFIG, Context.MODE_PRIVATE);
        return sharePreferences_old.getBoolean("user_login", false) || sharePreferences.getBoolean("user_is_login", false);
    }

    public static void setIsLogin(Context c, boolean isLogin) {
        SharedPreferences sharePreferences = c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePreferences.edit();
        edit.putBoolean("user_is_login", isLogin);
        edit.commit();
        if (!isLogin) {
            c.getSharedPreferences(OLD_CONFIG, Context.MODE_PRIVATE).edit().remove("user_login").commit();
        }
    }

    /**
     * Returns -1, not default_value, for a null context or a null or empty key. SetObj.getSetInfo
     * treats -1 as "keep the field's initial value", so a stored -1 looks the same as a bad
     * argument.
     */
    public static int getTvSetInfo(Context c, String key, int default_value) {
        int i = -1;
        if (c == null || key == null || key.equals("")) {
            return -1;
        } else {
            SharedPreferences sharePreferences = c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
            i = sharePreferences.getInt(key, default_value);
            return i;
        }
    }

    public static void setTvSetInfo(Context c, String key, int value) {
        // A null context or a null or empty key is ignored, and nothing is written.
        if (c == null || key == null || key.equals("")) {
            return;
        } else {
            SharedPreferences sharePreferences = c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharePreferences.edit();
            edit.putInt(key, value).commit();
            return;
        }
    }

    public static Long getS880LoginTime(Context c) {
        SharedPreferences sharePreferences = c.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Reads 0 when the key was never stored; the primitive is boxed into a Long.
        Long time = sharePreferences.getLong("s880_time", 0);
        return time;
    }

    /**
     * 是否已经登陆
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        // Clearing only one of the flags does not log the user out, because either flag alone
        // makes this true; clearLoginStatus clears both.
        boolean isLoginAuto = PersonalUtils.getIsAutoLogin(context);
        boolean isLogin = PersonalUtils.getIsLogin(context);
        return isLoginAuto || isLogin;
    }

    public static void putLoginName(Context context, String loginName) {
        // Login name, passport, token, user id and VIP flag all go through PrefHelper, and
        // clearLoginStatus resets each of them to "" or false.
        PrefHelper.putString(context, "loginName", loginName);
    }

    public static String getLoginName(Context context) {
        return PrefHelper.getString(context, "loginName", "");
    }

    public static void putIsVipLogin(Context context, boolean isVipLogin) {
        // Readers must use the same "isVIpLogin" key spelling as getIsVipLogin.
        PrefHelper.putBoolean(context, "isVIpLogin", isVipLogin);
    }

    public static boolean getIsVipLogin(Context context) {
        return PrefHelper.getBoolean(context, "isVIpLogin", false);
    }


    public static void putLoginPassport(Context context, String loginPassport) {
        PrefHelper.putString(context, "loginPassport", loginPassport);
    }

    public static String getLoginPassport(Context context) {
        return PrefHelper.getString(context, "loginPassport", "");
    }

    public static void putLoginToken(Context context, String loginToken) {
        PrefHelper.putString(context, "loginToken", loginToken);
    }

    public static String getLoginToken(Context context) {
        return PrefHelper.getString(context, "loginToken", "");
    }

    /**
     * 获取用户ID
     *
     * @param context
     * @return
     */
    public static String getUserId(Context context) {
        return PrefHelper.getString(context, "loginUserId", "");
    }

    /**
     * 保存用户ID
     *
     * @param context
     * @param uid
     */
    public static void putUserId(Context context, String uid) {
        PrefHelper.putString(context, "loginUserId", uid);
    }

    /**
     * 创建二维码
     *
     * @param content               二维码显示的内容
     * @param bitMapSize            bitMap的大小,目前二位图大小为正方形,故只有宽度
     * @param mErrorCorrectionLevel 二维码的等级
     * @return 二维码对应的bitMap
     */
    public static Bitmap createQRCodeBitmap(String content, int bitMapSize, ErrorCorrectionLevel mErrorCorrectionLevel) {
        // Null or empty content returns null without encoding anything.
        if (content == null || "".equals(content) || content.length() < 1) {
            return null;
        }
        if (mErrorCorrectionLevel == null) {
            // A null level falls back to H, the highest ZXing error correction level.
            mErrorCorrectionLevel = ErrorCorrectionLevel.H;
        }
        Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
        // The UTF-8 character set lets non-ASCII content be encoded.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.ERROR_CORRECTION, mErrorCorrectionLevel);

        Bitmap mBitmap = null;
        try {
            BitMatrix mBitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    bitMapSize, bitMapSize, hst);
            // Row-major pixel buffer: cell (w, h) goes to index h*bitMapSize+w, so with size 200
            // the cell (5, 2) lands at 405. Set cells become opaque black and all others opaque
            // white.
            int[] mPixels = new int[bitMapSize * bitMapSize];
            for (int h = 0; h < bitMapSize; h++) {
                for (int w = 0; w < bitMapSize; w++) {
                    if (mBitMatrix.get(w, h))
                        mPixels[h * bitMapSize + w] = 0xff000000;
                    else
                        mPixels[h * bitMapSize + w] = 0xffffffff;
                }
            }
            // ARGB_8888 matches the packed ARGB ints in mPixels.
            mBitmap = Bitmap.createBitmap(bitMapSize, bitMapSize,
                    Bitmap.Config.ARGB_8888);
            mBitmap.setPixels(mPixels, 0, bitMapSize, 0, 0, bitMapSize, bitMapSize);

        } catch (WriterException ex) {
            // On an encode failure the exception is printed and null is returned.
            ex.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * 清除登录状态
     *
     * @param context
     */
    public static void clearLoginStatus(Context context) {
        // Resets every login field so that isLogin turns false, including the legacy "user_login"
        // flag in OLD_CONFIG (cleared by setIsLogin).
        setIsAutoLogin(context, false);
        setIsLogin(context, false);
        putUserId(context, "");
        putLoginName(context, "");
        putLoginPassport(context, "");
        putIsVipLogin(context, false);
        putLoginToken(context, "");
        // Storing "" makes getLoginSohuUser return null afterwards.
        setLoginSohuUser(context, "");
    }

}
