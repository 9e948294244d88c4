/*
 * Derives and stores VIP-related state and builds VIP prompt text from string resources.
 * getUserState classifies the user into one of the PLAY_TYPE strings, using the login flags in
 * PersonalUtils and the SohuUser fee status. setVipState saves that string in "config", and
 * getVipState reads it back, giving PLAY_TYPE_NORMAL when nothing is stored. The remaining helpers
 * keep the is_vip flag and the user name in "config" and check Video fields for the mobile limit
 * and on-demand fee rules.
 */
package com.calmelia.tv.personalcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import com.sohu.util.R;
import com.calmelia.tv.application.SohuApplication;
import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.entity.Video;

public class VipUtils {
	public static final String PLAY_TYPE_VIPER = "play_type_viper";
	public static final String PLAY_TYPE_TO_LOGIN_VIPER = "play_type_to_login_viper";
	public static final String PLAY_TYPE_LOGIN_FAIL = "play_type_login_fail";
	public static final String PLAY_TYPE_EXPIRED_VIPER = "play_type_expired_viper";
	public static final String PLAY_TYPE_NON_VIPER = "play_type_non_viper";
	public static final String PLAY_TYPE_NORMAL = "play_type_normal";

	public static boolean isLogin(Context context) {
		// Same rule as PersonalUtils.isLogin: the auto-login flag or either login flag.
		boolean isLoginAuto = PersonalUtils.getIsAutoLogin(context);
		boolean isLogin = PersonalUtils.getIsLogin(context);
		return isLoginAuto || isLogin;
	}

	/**
	 * VIP 激活提示语
	 * @param context
	 * @return
	 */
	public static Spanned getVipActivateDesc(Context context) {
		Resources res = context.getApplicationContext().getResources();
		String vipMonth = res.getString(R.string.vip_presented_month);
		// The month is wrapped in a red font tag before it is formatted into vip_login_desc_2, so
		// the colour survives Html.fromHtml.
		vipMonth = "<font color=\"#ff0000\">" + vipMonth + "</font>";

		String desc1 = res.getString(R.string.vip_login_desc_1);
		String desc2 = res.getString(R.string.vip_login_desc_2, vipMonth);
		String desc3 = res.getString(R.string.vip_login_desc_3);
		String notice = res.getString(R.string.notice_title);

		StringBuilder sb = new StringBuilder();
		// Runs of &nbsp; give a visible indent, because HTML collapses ordinary spaces.
		sb.append("<font color=\"#ff0000\">" + notice + "</font><br>").
				append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + desc1 + "<br>").
				append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + desc2 + "<br>").
				append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + desc3);

		// Html.fromHtml turns the font tags into colour spans and each <br> into a line break.
		return Html.fromHtml(sb.toString());
	}

	/**
	 * VIP 登录提示语
	 * @param context
	 * @return
	 */
	public static Spanned getVipLoginDesc(Context context) {
		// Builds the same text as getVipActivateDesc, without the third description line.
		Resources res = context.getApplicationContext().getResources();
		String vipMonth = res.getString(R.string.vip_presented_month);
		vipMonth = "<font color=\"#ff0000\">" + vipMonth + "</font>";

		String desc1 = res.getString(R.string.vip_login_desc_1);
		String desc2 = res.getString(R.string.vip_login_desc_2, vipMonth);
		String notice = res.getString(R.string.notice_title);

		StringBuilder sb = new StringBuilder();
		sb.append("<font color=\"#ff0000\">" + notice + "</font><br>").
				append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + desc1 + "<br>").
				append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + desc2);

		return Html.fromHtml(sb.toString());
	}

	/**
	 * VIP原价
	 */
	public static Spanned getVipCostPrice(Context context) {
		Resources res = context.getApplicationContext().getResources();
		String costPrice = res.getString(R.string.vip_cost_price);
		SpannableString spannableString = new SpannableString(costPrice);
		// Strikes through from index 2 to the end, leaving the first two characters plain. The
		// string needs more than two characters, because a shorter one gives an empty or reversed
		// span and setSpan throws.
		spannableString.setSpan(new StrikethroughSpan(), 2, costPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * Checked in order: not logged in gives TO_LOGIN_VIPER; logged in with a null user gives
	 * LOGIN_FAIL; otherwise fee "1" gives VIPER, "2" gives EXPIRED_VIPER, and anything else, null
	 * included, gives NON_VIPER. It never returns PLAY_TYPE_NORMAL or the initial empty string.
	 */
	public static String getUserState(Context context, SohuUser user) {
		String str = "";
		if (isLogin(context.getApplicationContext())) {
			if (user != null) {
				String fee = user.getfeeStatus();
				if ("1".equals(fee)) { // VIP有效
					str = PLAY_TYPE_VIPER;
				} else if ("2".equals(fee)) { // VIP过期
					str = PLAY_TYPE_EXPIRED_VIPER;
				} else { // 非VIP或获取vip状态失败
					str = PLAY_TYPE_NON_VIPER;
				}
			} else {
				str = PLAY_TYPE_LOGIN_FAIL;
				// 登录信息获取失败
			}
		} else { // 未登录
			str = PLAY_TYPE_TO_LOGIN_VIPER;
		}
		return str;
	}

	public static boolean isVipUser(Context context, SohuUser user) {
		// True only when logged in, the user is non-null and the fee status is exactly "1"; an
		// expired VIP ("2") gives false.
		boolean isVipUser = false;
		if (isLogin(context.getApplicationContext())) {
			if (user != null) {
				String fee = user.getfeeStatus();
				if ("1".equals(fee)) { // VIP有效
					isVipUser = true;
				}
			}
		}
		return isVipUser;
	}

	public static void setIsVip(Context context, boolean isVip) {
		// The is_vip flag is stored apart from vip_state, and neither one is derived from the
		// other here.
		SharedPreferences sharePreferences = context.getSharedPreferences(PersonalUtils.CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharePreferences.edit();
		edit.putBoolean("is_vip", isVip);
		edit.commit();
	}

	public static boolean isVip(Context context) {
		SharedPreferences sharePreferences = context.getSharedPreferences(PersonalUtils.CONFIG, Context.MODE_PRIVATE);
		return sharePreferences.getBoolean("is_vip", false);
	}

	public static void setVipState(Context context, SohuUser user) {
		SharedPreferences sharePreferences = context.getSharedPreferences(PersonalUtils.CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharePreferences.edit();
		// The state is computed at call time and stored as is, so it does not follow later login
		// changes until this is called again.
		edit.putString("vip_state", getUserState(context, user));
		edit.commit();
	}

	public static String getVipState(Context context) {
		SharedPreferences sharePreferences = context.getSharedPreferences(PersonalUtils.CONFIG, Context.MODE_PRIVATE);
		return sharePreferences.getString("vip_state", PLAY_TYPE_NORMAL);
	}

	public static void setUserName(Context context, SohuUser user) {
		SharedPreferences sharePreferences = context.getSharedPreferences(PersonalUtils.CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharePreferences.edit();

		// Stores the first non-null of passport, mail and nickname, or "" when all are null. A
		// null user or a logged-out state also stores "".
		if (user != null && isLogin(context)) {
			String name = "";
			if (user.getPassport() != null) {
				name = user.getPassport();
			} else if (user.getMail() != null) {
				name = user.getMail();
			} else if (user.getNickName() != null) {
				name = user.getNickName();
			}
			edit.putString("user_name", name);
		} else {
			edit.putString("user_name", "");
		}
		edit.commit();
	}

	public static String getUserName(Context context) {
		SharedPreferences sharePreferences = context.getSharedPreferences(PersonalUtils.CONFIG, Context.MODE_PRIVATE);
		return sharePreferences.getString("user_name", "");
	}

	/**
	 * 移动号码限制
	 * @return
	 */
	public static boolean isMobileLimit(Context context, Video mVideo) {
		// Checked in order: a null video gives false; ipadNot "1" gives true; otherwise the
		// application's nativeIp of 1 gives false; otherwise the result is true only when
		// vIP_LIMIT is 1.
		boolean isMobileLimit = false;
		if (mVideo == null) {
			isMobileLimit = false;
		} else {
			String ipadNot = mVideo.getIpadNot();
			if (!TextUtils.isEmpty(ipadNot) && ipadNot.equals("1")) {
				//移动号码限制（平台）
				isMobileLimit = true;
			} else {
				// The cast requires the application context to be a SohuApplication.
				SohuApplication application = (SohuApplication) context.getApplicationContext();
				int nativeIp = application.getNativeIp();
				if(nativeIp == 1) {
					isMobileLimit = false;  //非IP限制，不限制点播
				}else {
					int vipChannel = mVideo.getvIP_LIMIT();
					if(vipChannel == 1) {
						isMobileLimit = true;   //单片Vip,不能点播
					}
				}
			}
		}
		return isMobileLimit;
	}

	/**
	 * VOD 单片点播
	 * @return
	 */
	public static boolean isVideoOnDemand(Video mVideo) {
		// True only when tvIsFee is 1 and feeMonth is 0; fee 1 with feeMonth 3 gives false, and a
		// null video gives false.
		boolean isVideoOnDemand = false;
		if (mVideo != null) {
			int feeMonth = mVideo.getFeeMonth();
			int fee = mVideo.getTvIsFee();
			if (fee == 1 && feeMonth == 0) {
				isVideoOnDemand = true;
			}
		}
		return isVideoOnDemand;
	}

}
