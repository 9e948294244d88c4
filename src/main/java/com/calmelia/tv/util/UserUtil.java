/*
 * On app start, gathers the device uid, uid generation type, network type and name, pid, device
 * name and screen resolution. It builds a stats URL from them with URLConstants.getBDStat and
 * requests that URL once on an AsyncTask background thread. The response is not used.
 */
package com.calmelia.tv.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calmelia.tv.application.SohuApplication;
import com.calmelia.tv.util.constant.DeviceConstants;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.net.HttpUtils;
import com.calmelia.tv.util.net.NetUtils;

/**
 * 用户帮助类
 */
public class UserUtil {
    private static final String TAG="UserUtil";

    /**
     * App start, initBdstat
     * 
     * @param context
     */
    public static void initBDStat(final Context context) {
        // With a null context the method returns without sending a request.
        if (context == null) {
            return;
        }

        String uid = DeviceConstants.getInstance().getUID();
        String olduid = "";
        String uidgentype = "" + DeviceConstants.getInstance().getGenType();
        String netType = String.valueOf(NetUtils.getNetworkType(context));
        String netName = NetUtils.getNetworkTypeForURLParam(context);
        String pid = "";
        if (!TextUtils.isEmpty(DeviceConstants.getInstance().mPID)) {
            pid = DeviceConstants.getInstance().mPID;
        }
        String unittype = DeviceConstants.getInstance().mDeviceName;
        if (!TextUtils.isEmpty(unittype)) {
            // Spaces are removed from the device name before it goes into the URL; a missing name
            // becomes "".
            unittype = unittype.replaceAll(" ", "");
        } else {
            unittype = "";
        }

        // The application context must be a SohuApplication, or this cast throws
        // ClassCastException.
        String resolution = ((SohuApplication) context.getApplicationContext()).getResolution();
        String sim = "";

        final String bdStat = URLConstants.getBDStat(uid, olduid, uidgentype, netType, netName, pid, unittype,
                resolution, sim);

        LogManager.d(TAG, "App start, initBdstat:" + bdStat);
        // 请求
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... url) {
                // A null URL returns "" without a request; no onPostExecute is defined, so the
                // returned string is discarded.
                return (url[0] == null ? "" : HttpUtils.getHttpStr(context, url[0]));
            }

        }.execute(bdStat);
    }
}
