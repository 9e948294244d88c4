package com.calmelia.tv.util.app;

import com.sohu.tvremote.support.BaseApplication;

/**
 * Base of the application chain (TVControllerApplication, SohuApplication, MyApplication). It
 * extends the DLNA BaseApplication, so the DLNA code's casts of getApplication() hold.
 */
public class MyApplication extends BaseApplication {
}
