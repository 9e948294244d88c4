/*
 * Holds process-wide application state: the application Context, a screen-lock flag, the passport,
 * a new-user flag, and start and enter ids. initInstance must run with the application context
 * before getContext or isScreenLocked return useful values. Its first call stores the context,
 * starts the timer tagged for app runtime, marks the instance initialized, and then registers a
 * receiver. From then on, screen broadcasts update isScreenLocked. Later initInstance calls do
 * nothing. The passport, new-user and id fields are plain fields with no locking.
 */
package com.calmelia.tv.util.constant;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calmelia.tv.util.TimerUtil;

/**
 * 保存应用程序上下文信息
 */
public class AppContext {
    /**
     * Created lazily by getInstance, which initInstance calls before anything else.
     */
    private static AppContext _instance = null;
    /** Application Context */
    private Context _context = null;
    /** AppContext是否已经初始化 */
    private boolean hasInited = false;
    /** 同步锁 */
    private final Object mLock = new Object();

    public static final String SOHU_TV_PACKAGE_NAME = "com.calmelia.tv";

    /**
     * Starts false, so the screen reads as unlocked until a SCREEN_OFF broadcast arrives.
     */
    private boolean isScreenLocked = false;// 屏幕是否锁屏
    private String passport = "";

    private boolean mIsNewUser = false;

    /**
     * Both ids start as empty strings rather than null.
     */
    private String mStartId = "";
    private String mEnterId = "";

    private AppContext() {
    }

    /**
     * Only the first call does any work, because the hasInited check turns later calls into
     * no-ops.
     */
    public static void initInstance(Context app) {
        _instance = getInstance();

        if (!_instance.hasInited()) {
            _instance.setApplicationContext(app);
            // 启动timer
            TimerUtil.getTimerByTag("com.sohu.app.tag.app_runtime").start();
            // The flag is set before the receiver is registered.
            _instance.setHasInited(true);
            // Registration uses the stored context, so it must come after setApplicationContext,
            // and a null context would fail here.
            _instance.registerScreenStateReceiver();
        }
    }

    private void setApplicationContext(Context app) {
        _context = app;
    }

    public Context getContext() {
        return _context;
    }

    private boolean hasInited() {
        synchronized (mLock) {
            return hasInited;
        }
    }

    private void setHasInited(boolean hasInited) {
        synchronized (mLock) {
            this.hasInited = hasInited;
        }
    }

    /**
     * Checks for null once without a lock and again inside it, so the common path after creation
     * takes no lock.
     */
    public static AppContext getInstance() {
        if (_instance == null) {
            synchronized (AppContext.class) {
                if (_instance == null) {
                    _instance = new AppContext();
                }
            }
        }
        return _instance;
    }

    private void registerScreenStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        _context.registerReceiver(new ScreenStateReceiver(), filter);
    }

    public boolean isScreenLocked() {
        return isScreenLocked;
    }

    public class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // SCREEN_OFF marks the screen locked, while SCREEN_ON and USER_PRESENT both clear the
            // flag. A screen that turns on therefore counts as unlocked even before the user
            // dismisses the lock screen, and any other action leaves the flag unchanged.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                isScreenLocked = true;
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                isScreenLocked = false;
            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                isScreenLocked = false;
            }
        }
    }

    /**
     * Scans the running app processes for the one whose pid equals this process's pid and returns
     * its name, or null if none matches.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public void setNewUser(boolean mIsNewUser) {
        this.mIsNewUser = mIsNewUser;
    }

    public boolean isNewUser() {
        return mIsNewUser;
    }

    public void setEnterId(String enterId) {
        this.mEnterId = enterId;
    }

    public String getEnterId() {
        return mEnterId;
    }

    public void setStartId(String startId) {
        this.mStartId = startId;
    }

    public String getStartId() {
        return mStartId;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

}
