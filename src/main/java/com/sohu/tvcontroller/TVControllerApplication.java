/*
 * Sets up the application. onCreate initializes the shared AppContext and DeviceConstants with the
 * application context, then sets the passport to the stored "user_passport" value when logged in,
 * or to an empty string otherwise.
 */
package com.sohu.tvcontroller;

import com.sohu.tvcontroller.util.ConfigUtils;
import com.calmelia.tv.application.SohuApplication;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.util.constant.DeviceConstants;

public class TVControllerApplication extends SohuApplication {

    /**
     * 单例
     */
    private static TVControllerApplication instance;

    public static String AdFileName = "ad_pingur.jpg";

    public static TVControllerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.initInstance(getApplicationContext());
        DeviceConstants.initInstance(getApplicationContext());
        boolean isLogin = ConfigUtils.isLogin(getApplicationContext());
        if (isLogin) {
            com.calmelia.tv.logger.util.constant.AppContext.getInstance().setPassport(
                    ConfigUtils.getConfString(getApplicationContext(), "user_passport"));
        } else {
            com.calmelia.tv.logger.util.constant.AppContext.getInstance().setPassport("");
        }

        // Assigned last, so getInstance returns null until the setup above has run.
        instance = this;
    }
}
