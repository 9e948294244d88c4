/*
 * Reads and writes two login flags in the private "config" preferences file: the auto-login flag
 * and the logged-in flag. The logged-in check also honours a legacy flag kept in the
 * PersonalUtils.OLD_CONFIG file. Each setter writes with commit(), so the value is on disk before
 * the call returns.
 */
package com.calmelia.tv.personalcenter.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.calmelia.tv.personalcenter.utils.PersonalUtils;

public class UserAccountHelper {
	
	public static boolean getIsAutoLogin(Context context){
		SharedPreferences sharePreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // A key that was never written reads as false.
        return sharePreferences.getBoolean("user_auto_login", false);
	}

	public static void setIsAutoLogin(Context context, boolean isAutoLogin){
		SharedPreferences sharePreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePreferences.edit();
        edit.putBoolean("user_auto_login", isAutoLogin);
        edit.commit();
	}
	
	/**
	 * True if either the legacy "user_login" flag in the OLD_CONFIG file or "user_is_login" in
	 * "config" is set. setIsLogin(false) also clears the legacy flag.
	 */
	public static boolean getIsLogin(Context context){
		SharedPreferences sharePreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences sharePreferences_old = context.getSharedPreferences(PersonalUtils.OLD_CONFIG, Context.MODE_PRIVATE);
		return sharePreferences_old.getBoolean("user_login", false) || sharePreferences.getBoolean("user_is_login", false);
	}
	
	public static void setIsLogin(Context context, boolean isLogin){
		SharedPreferences sharePreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharePreferences.edit();
        edit.putBoolean("user_is_login", isLogin);
        edit.commit();
        // Only logout touches the legacy file. Without this, a leftover legacy true would keep
        // getIsLogin returning true after the "config" flag is set to false.
        if (!isLogin) {
            context.getSharedPreferences(PersonalUtils.OLD_CONFIG, Context.MODE_PRIVATE).edit().remove("user_login").commit();
        }
	}
}
