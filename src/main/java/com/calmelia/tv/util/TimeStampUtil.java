/*
 * Builds the query fragment "&t=<millis>&verify=<digest>". The verify value is the MD5 of the
 * timestamp concatenated with a fixed key, so the receiver can recompute it from t.
 * getTimeStampAndVerify passes the same timestamp string to getVerify so that both parameters
 * agree.
 */
package com.calmelia.tv.util;

import android.content.Context;

import com.calmelia.tv.util.string.StringUtil;

public class TimeStampUtil {
    //安全验证
    private static final String TIME_STAMP_SECURITY_KEY = "YOUR_TIME_STAMP_SECURITY_KEY";

    /**
     * 获得时间戳和校验值拼装结果
     * 
     * @param context
     * @return
     */
    public static String getTimeStampAndVerify(Context context) {
        String regTs = getTimeStamp(context);
        String url = "";

        // If the timestamp is empty, both parameters are left out and an empty string is returned.
        if (!StringUtil.isEmptyStr(regTs)) {
            url = "&t=" + regTs;
            url += "&verify=" + getVerify(context, regTs);
        }
        return url;
    }


    /**
     * 获得时间戳
     * 
     * @param context
     * @return
     */
    public static String getTimeStamp(Context context) {
        return System.currentTimeMillis() + "";
    }

    /**
     * 获得摘要
     * 
     * @param context
     * @return
     */
    public static String getVerify(Context context, String timeStamp) {
        String verify = "";
        if (!StringUtil.isEmptyStr(timeStamp)) {
            // The key is appended after the timestamp before hashing, so changing either part
            // changes the digest.
            verify = MD5Utils.crypt(timeStamp + TIME_STAMP_SECURITY_KEY);
        }
        return verify;
    }
}
