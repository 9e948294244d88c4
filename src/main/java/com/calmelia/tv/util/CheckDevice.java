/*
 * Decides whether the app may run on this device, using switches and values read from
 * manufacture.properties in the assets. Two checks can run: a device-model prefix check and an
 * expiry-date check. Each check runs only when its flag in the file is "1". checkDevice runs the
 * model check first and returns at the first failure. The date check relies on compareDate. The
 * VIP-activated flag is separate: it lives in the "config" SharedPreferences and is not read from
 * the properties file.
 */
package com.calmelia.tv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 根据 /assets/manufacture.properties 中的配置校验机型和有效期
 */
public class CheckDevice {

    /**
     * 是否开启机型校验的配置key
     */
    public static final String DEVICE_CHECK_KEY = "device_check_state";
    /**
     * 机型前缀的配置key
     */
    public static final String DEVICE_MODLE_KEY = "device_model";
    /**
     * The first two keys are read from the properties file (the switch for the date check, and the
     * limit date as yyyy-MM-dd); VIP_ACTIVATED_KEY is a SharedPreferences key instead.
     */
    public static final String TIME_CHECK_KEY = "time_check_state";
    public static final String TIME_LIMIT_KEY = "time_limit";
    public static final String VIP_ACTIVATED_KEY = "vip_activated";

    /**
     * 按配置依次进行机型检查和有效期检查
     */
    public static boolean checkDevice(Context context) {
        // Starts true, so when both switches are missing or off the device passes without any
        // check.
        boolean result = true;
        String fileName = "/assets/manufacture.properties";
        // 判断是否开启机型校验
        String deviceCheckState = PropertiesHelper.getValueA(fileName, DEVICE_CHECK_KEY);
        // Only the exact string "1" turns the model check on; a missing key, an empty value or any
        // other value skips it.
        if (!TextUtils.isEmpty(deviceCheckState) && deviceCheckState.equals("1")) {
            //机型校验
            result = checkDeviceModel(context);
            if (!result) {
                return result;
            }
        }
        // 判断是否为时间有限制
        String timeCheckState = PropertiesHelper.getValueA(fileName, TIME_CHECK_KEY);
        // Same rule as the model switch: only "1" turns the expiry check on.
        if (!TextUtils.isEmpty(timeCheckState) && timeCheckState.equals("1")) {
            //时间校验
            result = checkTimeLimit(context);
            if (!result) {
                return result;
            }
        }
        return result;
    }

    /**
     * 检查设备类型
     *
     * @param context
     * @return 设备型号以配置的机型开头时返回true
     */
    public static boolean checkDeviceModel(Context context) {
        // Both the model and the configured prefix are lowercased, so the match ignores case; for
        // example model "AB-100X" with prefix "ab-100" passes.
        String deviceModel = Build.MODEL;
        if (!TextUtils.isEmpty(deviceModel)) {
            //小写
            deviceModel = deviceModel.toLowerCase();
        } else {
            deviceModel = "";
        }
        String fileName = "/assets/manufacture.properties";
        String modelStr = PropertiesHelper.getValueA(fileName, DEVICE_MODLE_KEY);
        // A missing or empty device_model value makes this return false, so turning on the check
        // without a prefix rejects every device.
        if (!TextUtils.isEmpty(modelStr)) {
            modelStr = modelStr.toLowerCase();
            if (!TextUtils.isEmpty(deviceModel) && deviceModel.startsWith(modelStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 校验有效期 有效时间，在到达此有效时间之间合约用户一直生效；过了此时间任何合约用户都不能享有相关服务。格式YYYY-MM-DD
     *
     * @param context
     * @return
     */

    public static boolean checkTimeLimit(Context context) {
        String fileName = "/assets/manufacture.properties";
        String timeStr = PropertiesHelper.getValueA(fileName, TIME_LIMIT_KEY);
        // A missing limit date counts as expired.
        if (TextUtils.isEmpty(timeStr)) {
            return false;
        } else {
            // Only -1 fails: a limit later than now (1) or equal to now (0) passes, and a parse
            // failure also gives -1, so a badly formatted date rejects the device.
            if (compareDate(timeStr) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 日期与当前时间比较，晚于当前时间返回1，相等返回0，否则（或解析失败）返回-1
     *
     * @param s
     * @return
     */
    public static int compareDate(String s) {
        // The parsed limit is local midnight at the start of that day, so the limit day itself
        // already returns -1 once midnight has passed; 0 occurs only when the current millisecond
        // equals that midnight exactly.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        int i = -1;
        try {
            Date dt1 = df.parse(s);
            Date dt2 = new Date();
            if (dt1.getTime() > dt2.getTime()) {
                i = 1;
            } else if (dt1.getTime() >= dt2.getTime()) {
                i = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return i;
    }

    /**
     * 该合约用户是否被激活
     *
     * @param c
     * @return
     */
    public static boolean isVipActivated(Context c) {
        // Mode 0 is private mode; the reader and the setter use the same "config" file and key,
        // and the default is false when the flag was never stored.
        SharedPreferences appPreferences = c.getSharedPreferences("config", 0);
        return appPreferences.getBoolean(VIP_ACTIVATED_KEY, false);
    }


    /**
     * 设置该合约用户是否被激活
     *
     * @param c
     * @param status
     */
    public static void setIsVipActivated(Context c, boolean status) {
        SharedPreferences sharePreferences = c.getSharedPreferences("config", 0);
        SharedPreferences.Editor edit = sharePreferences.edit();
        edit.putBoolean(VIP_ACTIVATED_KEY, status);
        // commit writes synchronously, so a later isVipActivated call sees the new value.
        edit.commit();
    }

}
