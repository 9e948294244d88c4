/*
 * Reads and writes the app's settings in one SharedPreferences file named by FILE_NAME, opened in
 * mode 0 (Context.MODE_PRIVATE) on every call, so all methods share that store through the key
 * constants. init writes the first-run defaults, including an image-cache level scaled from the
 * device memory that getTotalMemory reads from /proc/meminfo. The typed getters fall back to "", 0
 * or false for absent keys. The user methods save and restore login fields, and the update methods
 * save, read and blank the upgrade info. Login state depends only on whether USERE_LOGIN_INFO
 * holds a non-empty string.
 */
package com.sohu.tvcontroller.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.sohu.tvcontroller.domain.UpdateVersionInfo;
import com.sohu.tvcontroller.update.UpdateResponseMesssage;
import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.logger.util.log.LogManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 软件配置API工具类
 *
 */
public class ConfigUtils {

    // 配置文件名
    public static final String FILE_NAME = "app_config";

    public static final String SOFT_VERSION_UPDATE = "soft_version_update";
    // 用户登录信息
    public static final String USERE_LOGIN_INFO = "user_login_info";
    // 用户token
    public static final String USER_TOKEN = "user_token";
    public static final String USER_PASSPORT = "user_passport";
    // 用户id
    public static final String USER_ID = "user_id";
    // 用户列别
    public static final String USER_DATE_LEVEL = "user_level";
    public static final String USER_DATE_EXPIRE = "user_expire";
    // 用户用户密码
    public static final String USER_PASSWORD = "user_password";
    // 用户昵称
    public static final String USER_NICKNAME = "user_nickname";
    // 用户头像
    public static final String USER_ICON = "user_icon";

    public static final String FIRST_START = "isFirstStart"; // 是否是第一次登陆
    public static final String FIRST_START_SLIDING = "isFirstStart_sliding"; // 侧滑菜单教程
    public static final String FIRST_START_CONTROLLER = "isFirstStart_controller"; // 遥控器按钮教程
    public static final String FIRST_START_VIDEODETAIL = "isFirstStart_videoDetail"; // 视频详情页面按钮教程
    public static final String FIRST_START_CHAT = "isFirstStart_chat"; // 聊天菜单教程
    public static final String CONFIG_REMOTE_CONTROLLER_SHOCK = "config_reomte_controller_shock"; // 是否震动
    public static final String CONFIG_DLNA_CONNECT = "config_dlna_connect"; // 是否dlna连接成功
    public static final String CONFIG_LOCK_MESSAGE = "config_lock_message";
    public static final String APP_IMAGE_LEVEL = "app_image_level"; // 缓存图片，最大能缓存的图片个数
    public static final String FIRST_USER_TEACH = "isFirstStart_user_tech"; // 操作教程

    // =============软件更新======================================================
    public static final String CONFIG_UPDATE_VERSION_PATH = "config_app_update_path";
    public static final String CONFIG_UPDATE_VERSION = "config_app_update_version";
    public static final String CONFIG_UPDATE_VERSION_LEVEL = "config_app_update_version_level";
    public static final String CONFIG_UPDATE_FILENAME = "config_app_update_filename";
    public static final String CONFIG_CHAT_ROOM_SWITCH = "config_chatroom_switch"; // 多房间升级开关
    public static final String DEVICE_NAME = "device_name"; // 设备名称
    public static final String DEVICE_INFO_MEMORY = "device_info_memory"; // 设备内存

    /**
     * 初始化配置文件
     * 
     * @return
     */
    public static boolean init(Context context) {
        // Derives the image level as one unit per 10,000,000 bytes, capped at 100. For example,
        // 536,870,912 bytes gives 53, 2,147,483,648 bytes gives 214 and is capped to 100, and a
        // failed memory read (0) gives 0.
        long totalMemory = getTotalMemory();
        int defaultImageLevel = (int) (totalMemory / 10000000L);
        if (defaultImageLevel > 100) {
            defaultImageLevel = 100;
        }
        SharedPreferences settings = context
                .getSharedPreferences(FILE_NAME, 0);
        // Every default is put without checking for an existing value, so calling init again
        // resets flags that the user may have changed.
        SharedPreferences.Editor e = settings.edit();
        e.putBoolean(CONFIG_REMOTE_CONTROLLER_SHOCK, true);
        e.putBoolean(CONFIG_DLNA_CONNECT, false);
        e.putBoolean(FIRST_START_SLIDING, true);
        e.putBoolean(FIRST_START_CONTROLLER, true);
        e.putBoolean(FIRST_START_VIDEODETAIL, true);
        e.putBoolean(FIRST_START_CHAT, true);
        e.putBoolean(CONFIG_LOCK_MESSAGE, true);
        e.putLong(DEVICE_INFO_MEMORY, totalMemory);
        e.putInt(APP_IMAGE_LEVEL, defaultImageLevel);
        e.putBoolean(FIRST_USER_TEACH, true);
        e.putBoolean(CONFIG_CHAT_ROOM_SWITCH, false);
        // commit writes synchronously and returns false if the write to disk failed.
        return e.commit();
    }

    /**
     * 获取string配置项
     * 
     * @param key
     * @return null返回空字符串
     */
    public static String getConfString(Context context, String key) {
        // An absent key yields an empty string rather than null. A key stored with a non-String
        // type makes getString throw ClassCastException.
        return context.getSharedPreferences(FILE_NAME, 0).getString(key, "");
    }

    public static long getConfLong(Context context, String key) {
        // An absent key reads as 0, which cannot be told apart from a stored 0.
        return context.getSharedPreferences(FILE_NAME, 0).getLong(key, 0);
    }

    public static int getConfInt(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, 0).getInt(key, 0);
    }

    /**
     * 获取int配置项
     * 
     * @param key
     * @param defaultValue 默认值
     * @return 如果为null, 返回默认值
     */
    public static int getConfInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(FILE_NAME, 0).getInt(key, defaultValue);
    }

    /**
     * 获取boolean类型配置项
     * 
     * @param context
     * @param key
     * @return null时返回false
     */
    public static boolean getConfigBoolean(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, 0).getBoolean(key, false);
    }

    public static boolean getConfigBoolean(Context context, String key,
            boolean defaultValue) {
        return context.getSharedPreferences(FILE_NAME, 0).getBoolean(key, defaultValue);
    }

    /**
     * 存储string类型
     * 
     * @param context
     * @return
     */
    public static boolean setConf(Context context, String key, String value) {
        SharedPreferences settings = context
                .getSharedPreferences(FILE_NAME, 0);
        SharedPreferences.Editor e = settings.edit();
        e.putString(key, value);
        return e.commit();
    }

    /**
     * 存储int类型
     * 
     * @param context
     * @return
     */
    public static void setConf(Context context, String key, int value) {
        // Unlike the String overload, this one and the boolean overload discard commit's success
        // result.
        SharedPreferences settings = context
                .getSharedPreferences(FILE_NAME, 0);
        SharedPreferences.Editor e = settings.edit();
        e.putInt(key, value);
        e.commit();
    }

    /**
     * 存储boolean类型
     * 
     * @param context
     * @return
     */
    public static void setConf(Context context, String key, boolean value) {
        SharedPreferences settings = context
                .getSharedPreferences(FILE_NAME, 0);
        SharedPreferences.Editor e = settings.edit();
        e.putBoolean(key, value);
        e.commit();
    }

    /**
     * 获取用户登录信息
     * 
     * @param context
     * @return
     */
    public static SohuUser getUserData(Context context) {
        // Returns null when no login info is stored. Otherwise it returns a user rebuilt from only
        // the nickname, icon, level and expiry date, so the token, passport, id and password stay
        // in preferences only.
        SharedPreferences setting = context.getSharedPreferences(FILE_NAME, 0);
        SohuUser user = null;
        String userData = setting.getString(USERE_LOGIN_INFO, "");
        if (!TextUtils.isEmpty(userData)) {
            user = new SohuUser();

            user.setNickName(setting.getString(USER_NICKNAME, ""));
            user.setSmallPhoto(setting.getString(USER_ICON, ""));
            user.setLevel(setting.getString(USER_DATE_LEVEL, ""));
            user.setVip_expire_date(setting.getString(USER_DATE_EXPIRE, ""));
        }
        return user;
    }

    /**
     * 保存app更新数据
     * 
     * @param context
     * @param message
     * @return
     */
    public static boolean setAppUpdate(Context context,
            UpdateVersionInfo message) {
        // A null message writes nothing and returns false.
        if (message != null) {
            SharedPreferences settings = context.getSharedPreferences(FILE_NAME, 0);
            SharedPreferences.Editor e = settings.edit();
            e.putString(CONFIG_UPDATE_VERSION_PATH, message.getUpdateurl());
            e.putString(CONFIG_UPDATE_VERSION, message.getLatestver());
            e.putInt(CONFIG_UPDATE_VERSION_LEVEL, message.getUpgrade());
            e.putString(CONFIG_UPDATE_FILENAME, message.getFileName());
            return e.commit();
        }
        return false;
    }

    public static UpdateResponseMesssage getAppUpdate(Context context) {
        // Always returns a new non-null message. When nothing was saved, or after
        // setAppUpdateClear, its strings are "" and its level is 0.
        UpdateResponseMesssage message = new UpdateResponseMesssage();
        SharedPreferences setting = context.getSharedPreferences(FILE_NAME, 0);

        message.setUpdateUrl(setting.getString(CONFIG_UPDATE_VERSION_PATH, ""));
        message.setUpGrade(setting.getInt(CONFIG_UPDATE_VERSION_LEVEL, 0));
        message.setLatesTVer(setting.getString(CONFIG_UPDATE_VERSION, ""));
        message.setFileName(setting.getString(CONFIG_UPDATE_FILENAME, ""));

        return message;
    }

    /**
     * 清除app更新数据
     * 
     * @param context
     * @return
     */
    public static boolean setAppUpdateClear(Context context) {
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME, 0);
        SharedPreferences.Editor e = settings.edit();
        // Clears the values by writing empties rather than removing the keys, so getAppUpdate
        // afterwards sees the same values as its defaults.
        e.putString(CONFIG_UPDATE_VERSION_PATH, "");
        e.putString(CONFIG_UPDATE_VERSION, "");
        e.putInt(CONFIG_UPDATE_VERSION_LEVEL, 0);
        e.putString(CONFIG_UPDATE_FILENAME, "");
        return e.commit();
    }

    /**
     * 保存用户信息
     * 
     * @return
     */
    public static boolean setUserData(Context context, SohuUser user,
            String userData) {
        // Requires a non-null user and non-empty userData; otherwise nothing is written and false
        // is returned.
        if (user != null && !TextUtils.isEmpty(userData)) {

            SharedPreferences settings = context.getSharedPreferences(FILE_NAME, 0);
            SharedPreferences.Editor e = settings.edit();
            // The password is written only when present, so a login without a password keeps any
            // previously stored one.
            if (!TextUtils.isEmpty(user.getPassword())) {
                e.putString(USER_PASSWORD, user.getPassword());// 密码
            } else {
                LogManager.d("test5", "自动登录，无password");
            }
            e.putString(USERE_LOGIN_INFO, userData);
            e.putString(USER_ICON, user.getSmallPhoto());
            e.putString(USER_NICKNAME, user.getNickName());
            // With SharedPreferences, putString with a null value removes the key, so null fields
            // here erase earlier values.
            e.putString(USER_TOKEN, user.getToken());
            e.putString(USER_PASSPORT, user.getPassport());
            e.putString(USER_ID, user.getId());
            String expireDate = user.getVip_expire_date();
            // An empty expiry date leaves the previously stored date in place instead of clearing
            // it.
            if (!TextUtils.isEmpty(expireDate)) {
                e.putString(USER_DATE_EXPIRE, expireDate);
            }
            e.putString(USER_DATE_LEVEL, user.getLevel());

            return e.commit();
        }
        return false;
    }
    
    /**
     * 用户注销
     * 
     * @param context
     * @return
     */
    public static boolean setLoginOut(Context context) {
        SharedPreferences settings = context.getSharedPreferences(FILE_NAME, 0);
        SharedPreferences.Editor e = settings.edit();
        // Only the login info, icon and nickname are blanked. The token, passport, id, password,
        // level and expiry date remain stored, while isLogin turns false because it checks just
        // the login info.
        e.putString(USERE_LOGIN_INFO, "");
        e.putString(USER_ICON, "");
        e.putString(USER_NICKNAME, "");

        return e.commit();
    }

   /**
    * 判断用户是否登录
    * 
    * @param context
    * @return
    */
    public static boolean isLogin(Context context) {
        String userData = getConfString(context, USERE_LOGIN_INFO);
        return !TextUtils.isEmpty(userData);
    }

    /**
     * 获得系统总内存，单位是字节
     * 
     * @return
     */
    public static long getTotalMemory(){
    	    // Reads the first line of /proc/meminfo, expected as "MemTotal: <n> kB", and converts
    	    // kilobytes to bytes. For example, "MemTotal:  1894564 kB" splits into "MemTotal:",
    	    // "1894564" and "kB", giving 1894564 * 1024 = 1,940,033,536.
    	    long totalMemorySize = 0;
    	    String dir = "/proc/meminfo";
    	    BufferedReader br = null;
    	    try {
    	            FileReader fr = new FileReader(dir);
    	            br = new BufferedReader(fr, 8192);
    	            String memoryLine = br.readLine();
    	            for (String st : memoryLine.split("\\s+")) {
    	                // Logs each whitespace-separated token, using the whole line as the log
    	                // tag.
    	                Log.i(memoryLine, st + "\t");
    	            }
    	            // The token is parsed as an int and then multiplied by 1024L, so the product
    	            // is computed in long. Only IOException is caught and leaves 0; a parse
    	            // failure or a null line propagates to the caller.
    	            totalMemorySize = Integer.valueOf(memoryLine.split("\\s+")[1]).intValue() * 1024L;
    	        } catch (IOException e) {
    	            // 读取失败时返回0
    	        } finally {
    	            // br is null when opening the file failed, so there is nothing to close.
    	            // Closing br also closes the wrapped FileReader.
    	            if (br != null) {
    	                try {
    	                    br.close();
    	                } catch (IOException e) {
    	                }
    	            }
        }
	return totalMemorySize;
	} 
}
