package com.calmelia.tv.logger.util.logsystem;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.util.net.NetUtils;
import com.calmelia.tv.util.constant.URLConstants;

/**
 * Log server addresses by item type and the real-time values every log item carries. The log
 * server shares the base address of the other servers ({@link URLConstants#getApiBase()}).
 */
public class LoggerUtil {

	/**
	 * Log paths by item type: 0 user action, 1 video play, 2 play quality, 3 user behaviour.
	 */
	private static final String[] LOG_PATHS = {"/log/action", "/log/vv", "/log/quality", "/log/behavior"};

	/**
	 * Base address of the item type's log path, ending in "?" so that "k=v&..." can follow; "" for
	 * an unknown type or when no server is set.
	 */
	public static String buildUrlByType(int itemType) {
		if (itemType < 0 || itemType >= LOG_PATHS.length) {
			return "";
		}
		String url = URLConstants.build(LOG_PATHS[itemType], "");
		return TextUtils.isEmpty(url) ? "" : url + "?";
	}

	public static String getEnterId() {
		return AppContext.getInstance().getEnterId();
	}

	public static String getStartId() {
		return AppContext.getInstance().getStartId();
	}

	/**
	 * Network type name, e.g. "WIFI"; "None" without network.
	 */
	public static String getNetworkType() {
		Context context = AppContext.getInstance().getContext();
		return NetUtils.getNetworkStringByType(NetUtils.getNetworkType(context));
	}

	public static String getPassport() {
		String passport = AppContext.getInstance().getPassport();
		return passport == null ? "" : passport;
	}

	/**
	 * "1" for a new user, else "0".
	 */
	public static String isNewUser() {
		return AppContext.getInstance().isNewUser() ? "1" : "0";
	}

	/**
	 * "-1" unknown SIM state, "0" no SIM, "1" any other state.
	 */
	public static String getSimState() {
		Context context = AppContext.getInstance().getContext();
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int state = manager == null ? TelephonyManager.SIM_STATE_UNKNOWN : manager.getSimState();
		if (state == TelephonyManager.SIM_STATE_UNKNOWN) {
			return "-1";
		}
		return state == TelephonyManager.SIM_STATE_ABSENT ? "0" : "1";
	}
}
