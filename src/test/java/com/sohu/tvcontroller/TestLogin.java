/*
 * Logs a user in by fetching the app's login URL with the password's MD5 hash and the device GID,
 * parsing the nested response with Gson, then storing the user in ConfigUtils, in the application
 * and in PersonalUtils, so later screens see a logged-in user with its token.
 */
package com.sohu.tvcontroller;

import java.lang.reflect.Type;

import android.content.Context;

import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.entity.UserCenterLoginResponseRoot;
import com.calmelia.tv.personalcenter.cloud.UserCenterResponse;
import com.calmelia.tv.personalcenter.utils.PersonalUtils;
import com.calmelia.tv.util.MD5Utils;
import com.calmelia.tv.util.constant.DeviceConstants;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.util.net.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.util.ConfigUtils;

/**
 * Logs a stand-in server user in the way LoginFragment does: the app's login URL, then the login
 * state stored as LoginFragment stores it after a successful login.
 */
final class TestLogin {

	private TestLogin() {
	}

	static SohuUser logIn(Context context, String passport, String password) {
		String url = URLConstants.getLoginUrl(passport, MD5Utils.crypt(password), DeviceConstants.getInstance().getGID());
		// An anonymous TypeToken subclass keeps the full generic type, so Gson can build the
		// nested response.
		Type type = new TypeToken<UserCenterResponse<UserCenterLoginResponseRoot>>() {
		}.getType();
		UserCenterResponse<UserCenterLoginResponseRoot> response = new Gson().fromJson(HttpUtils.getHttpStr(context, url), type);
		SohuUser user = response.getData().getData().getUser().getSohuUser();
		// The stored user carries the same MD5 hash that was sent in the login URL.
		user.setPassword(MD5Utils.crypt(password));
		ConfigUtils.setUserData(context, user, user.getPassport());
		TVControllerApplication.setSohuUser(user);
		PersonalUtils.setIsLogin(context, true);
		PersonalUtils.putLoginName(context, user.getNickName());
		PersonalUtils.putLoginPassport(context, user.getPassport());
		PersonalUtils.putLoginToken(context, user.getToken());
		PersonalUtils.putUserId(context, user.getId());
		return user;
	}
}
