/*
 * Fills a user behavior statistics record with values for the TV controller app.
 * fillGlobleAppParams copies fixed device and app values from the DeviceConstants and AppConstants
 * singletons. fillRealTimeRarams reads values that can change between sends from AppContext and
 * the Android system: network type, passport, new-user flag, SIM state and start time. Both send
 * flags return true.
 */
package com.calmelia.tv.logger.util.logsystem.bean;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sohu.tvcontroller.util.ConfigUtils;
import com.calmelia.tv.logger.util.constant.AppConstants;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.util.constant.DeviceConstants;
import com.calmelia.tv.util.net.NetUtils;

public class UserBehaviorStatisticsItemTVController extends UserBehaviorStatisticsItem {
	private static final long serialVersionUID = 4003562137715363414L;

	@Override
	public void fillGlobleAppParams() {
		DeviceConstants dc = DeviceConstants.getInstance();
		AppConstants ac = AppConstants.getInstance();
		setClientVersion(dc.mAppVersion);
		setOperatingSystem("2");
		setOperatingSystemVersion(dc.mSystemVersion);
		setPlatform(ac.getPlatform());
		setManufacturer(dc.getManufacturer());
		setModel(dc.mDeviceName);
		setPartnerNo(ac.getPartnerNo());
		setProductId(ac.getPoid());
		setDeviceId(dc.getUID());
	}

	@Override
	public void fillRealTimeRarams() {
		// set network
		AppContext appContext = AppContext.getInstance();
		Context context = appContext.getContext();
		int type = NetUtils.getNetworkType(context);
		String ret = NetUtils.getNetworkStringByType(type);
		// A "None" network string is stored as "Unknown" instead, so no record carries "None" as
		// its network type.
		if ("None".equals(ret)) {
			ret = "Unknown";
		}
		setNetworkType(ret);

		// set passport
		String passport = appContext.getPassport();
		// Passport comes from AppContext first. Only when it is empty is the config value under
		// "user_passport" loaded and written back to AppContext, so later calls skip the config
		// lookup while the value stays non-empty.
		if (TextUtils.isEmpty(passport)) {
			passport = ConfigUtils
					.getConfString(
							context,
							"user_passport");
			appContext.setPassport(passport);
		}
		setPassport(appContext.getPassport());

		// is new user
		boolean isNew = appContext.isNewUser();
		setIsNewUser(isNew ? "1" : "0");

		// has sim
		String state;
		TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// SIM unknown gives "-1" and SIM absent gives "0". Every other state, such as locked or
		// ready, gives "1".
		if (mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) {
			state = "-1";
		} else if (mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			state = "0";
		} else {
			state = "1";
		}
		setHasSim(state);

		// fill start time
		if (TextUtils.isEmpty(mStartTime)) {
			setStartTime(String.valueOf(System.currentTimeMillis()));
		}
	}
	
	@Override
    public boolean needSendRealtime() {
        return true;
    }

    @Override
    public boolean needSendByHeartbeat() {
        return true;
    }

}
