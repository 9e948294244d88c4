/*
 * Tracks whether the app is in the foreground and emits user-action log items for app start,
 * background and foreground changes, and hourly runtime heartbeats. A lazily created singleton
 * holds the Context, event ids, screen-lock state and start flags. initInstance must run before
 * anything that touches the context: it stores the context, starts the tagged runtime timer and
 * registers the screen-state receiver. Activity callbacks and screen broadcasts both go through
 * onActivityStateChanged. That method either sends a compensating start log or posts
 * updateAppState on the static Handler, which switches state through enterBackground or
 * enterForeground; those pause or restart the shared timer and cancel or schedule the heartbeat
 * runnable.
 */
package com.calmelia.tv.logger.util.constant;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.calmelia.tv.util.TimerUtil;
import com.calmelia.tv.util.constant.DeviceConstants;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.logger.util.logsystem.Logger;
import com.calmelia.tv.logger.util.logsystem.VideoPlayFlow;
import com.calmelia.tv.logger.util.logsystem.bean.UserActionLogItem;

import java.util.List;

public class AppContext {
    
	public static final int GLOBLE_TIMER_INTEVAL = 1000;/*全局间隔时间为1秒*/

	/**
	 * Only this entrance value lets updateEnterIdIfNeed set the enter id to "1", and only while
	 * the app is not in the foreground.
	 */
	public static final int APP_ENTRANCE_PUSH = 1;/*本次启动是由推送进入*/
	
	/*多端视频库的appKey*/
	public static final String APPKEY_FOR_MUT_VIDEO = "YOUR_APP_KEY";
	
	/*搜狐视频taget包名*/
	public static final String SOHU_TV_PACKAGE_NAME = "com.sohu.tvcontroller";
	
	public static final String EVENT_PRIMARY_KEY = "eventPrimaryKey";/*存储事件唯一id*/
	public static final String RUNNING_IN_FOREGROUND_EVENT_ID = "runningInForegroundEventId";/*前台时间的事件id*/

	private static final String TAG = "AppContext";
	private static AppContext _instance = null;
	/**
	 * Counts hourly thresholds. The next heartbeat log needs at least this count times one hour of
	 * runtime; it is incremented only when a heartbeat is sent and
	 * resetForegroundActivityCountWhenNeed does not touch it.
	 */
	private static long mAppRunTimeHeartBeatCount = 1;
	
	private Context context = null;
	/**是否在前台运行*/
	private boolean isRunningForeground = false;
	/**是否正常启动，即不是从后台恢复进程的*/
	private boolean isAppNormalStart = false;
	/**是否已经发送了点亮日志*/
    private boolean isSendLoading = false;
    /**前台时的Activity个数*/
    private int mForegroundActivityCount = 0;
    /**是否为新用户*/
    private boolean mIsNewUser = false;/*由于使用场景的特殊性，将此字段设置为默认值*/
    /**启动事件id*/
    private String mStartId = "";
	/**点亮事件id*/
    private String mEnterId = "";
    /**启动相关参数是否已经设置*/
    private boolean hasSetAppStartParams = false;
    /**进入前台的次数*/
    private int mActiveTime = 0;
    /**记录应用正常启动时的日志对象*/
    private UserActionLogItem mAppStartLogItem = null;
    /**APP开始时间戳的记录*/
    private long sendAppStartTimer = 0;
    /**推送过来的清晰度*/
    private int videoDefinition = 0;
    /**用于延时执行状态更新及心跳日志*/
    static Handler mHandler = new Handler();
    /**
     * 0 until the first screen broadcast, then 1 after screen off, 2 after screen on and 3 after
     * user present.
     */
    private int deviceState;/*设备状态*/
    private String passport;/*用户passport*/
    
    /**
     * Guards only hasInited; the other fields are unsynchronized, apart from access inside the
     * synchronized updateAppState.
     */
    private final Object mLock = new Object();
    private boolean hasInited = false;
    /**时间间隔--1小时*/
	private static final long DURATION_1_HOUR = 60 * 60 * 1000L;
    
    /**
     * Kept in one static field so removeCallbacks can find it by identity and cancel the pending
     * heartbeat.
     */
    private static Runnable mRunlogAppRunTimeHeartBeat = new Runnable() {
        @Override
        public void run() {
            logAppRunTimeHeartBeat();
        }
    };
   
	/**
	 * 方法描述： 清除掉开始时间戳
	 * 
	 */
	public void clearStartLogItem() {
		mAppStartLogItem = null;/*清空数据*/
		// With mAppStartLogItem null, a later compensating start log in checkToSendAppStartLog
		// skips the start stamp.
		sendAppStartTimer = 0; /*用于标记点亮是否已经发过了*/
	}
	
    /**是否息屏或锁屏*/
    private boolean isScreenLocked = false;
    
	/**
	 * 方法描述： 构建APP开始的日志对象
	 * 
	 * @return 启动日志对象
	 */
	private UserActionLogItem buildAppStartLogItem() {
		// Besides building the item, this stores the send time in sendAppStartTimer, which the
		// compensating log later subtracts; extra info "0" here versus "1" there tells the two
		// start logs apart.
		UserActionLogItem action = new UserActionLogItem();
		/*设置相关参数*/
		action.setActionId(1002);
		/**将开始时间戳设置为了系统时间*/ 
		sendAppStartTimer = System.currentTimeMillis();
		action.setStartTime(String.valueOf(sendAppStartTimer));
		action.setExtraInfo("0");
		return action;
	}
	
	/**
	 * 方法描述： 获取passport
	 * 
	 */
	public String getPassport() {
		return passport;
	}
	
	/**
	 * 方法描述： 设置passport
	 * 
	 */
	public void setPassport(String passport) {
		this.passport = passport;
	}

	/**
	 * 方法描述： 判断是否已经进行了初始化操作
	 * 
	 */
	private boolean hasInited() {
		synchronized (mLock) {
			return hasInited;
		}
	}
	
	/**
	 * 方法描述： 设置hasInited的值
	 * 
	 */
	private void setHasInited(boolean value) {
		synchronized (mLock) {
			hasInited = value;
		}
	}

	/**
	 * 方法描述： 单例初始化
	 * 
	 */
	public static void initInstance(Context context) {
		// Only the first call does any work; later calls are ignored, even with a different
		// context. The context must be set before the receiver is registered because registration
		// uses it.
		_instance = getInstance();
		if (!_instance.hasInited()) {
			_instance.setContext(context);
			/*开启定时器，计算本次启动的前台时间*/
			TimerUtil.getTimerByTag("com.sohu.app.tag.app_runtime").start();
			_instance.setHasInited(true);
			/*注册一个监听息屏/开屏/解锁的广播*/
			_instance.registerScreenStateReceiver();
		}
	}
	
	/**
	 * 方法描述： 单例初始化
	 * 
	 */
	public static void initInstance(Context context, String passport) {
		// The passport is applied only on the first initialization; afterwards it can change only
		// through setPassport.
		_instance = getInstance();
		if (!_instance.hasInited()) {
			_instance.setPassport(passport);
			_instance.setContext(context);
			/*开启定时器，计算本次启动的前台时间*/
			TimerUtil.getTimerByTag("com.sohu.app.tag.app_runtime").start();
			_instance.setHasInited(true);
			/*注册一个监听息屏/开屏/解锁的广播*/
			_instance.registerScreenStateReceiver();
		}
	}
	

	/**
	 * Lazy creation; the second null check inside the lock stops two threads that both passed the
	 * first check from creating two instances.
	 */
	public static AppContext getInstance() {
		if (_instance == null) {
			synchronized(AppContext.class) {
				if (_instance == null)
					_instance = new AppContext();
			}
		}
		return _instance;
	}

	private AppContext() { /* 强制构造为单例 */
	}
	
	/**
	 * 方法描述： 设置端上的清晰度
	 * 
	 */
	public void setVideoDefinition(int def) {
		LogManager.d("test6","setVideoDefinition:"+def);
		videoDefinition = def;
	}
	
	/**
	 * 方法描述： 获取端上的清晰度
	 * 
	 */
	public int getVideoDefinition() {
		return videoDefinition;
	}

	/**
	 * 方法描述： 包入全局上下文对象Context，有可能获取不到
	 * 
	 */
	private void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * 方法描述： 获取全局上下文对象Context，如果没有持有context对象则返回NULL
	 * 
	 */
	public Context getContext() {
		return this.context;
	}

	/**
	 * 方法描述： 设置是否为新用户
	 * 
	 */
	public void setNewUser(boolean newUser) {
		mIsNewUser = newUser;
	}
	
	/**
	 * 方法描述： 获取是否为新用户字段
	 * 
	 * @return 是否为新用户
	 */
	public boolean isNewUser() {
		return mIsNewUser;
	}
	
	/**
	 * 方法描述： 设置点亮事件id
	 * 
	 */
	public void setEnterId(String enterId) {
		mEnterId = enterId;
	}
	
	/**
	 * 方法描述： 获取点亮事件id
	 * 
	 * @return 点亮事件id
	 */
	public String getEnterId() {
		return mEnterId;
	}
	
	/**
	 * 方法描述： 设置启动事件id
	 * 
	 */
	public void setStartId(String startId) {
		mStartId = startId;
	}
	
	/**
	 * 方法描述： 获取本次启动事件id
	 * 
	 * @return 启动事件id
	 */
	public String getStartId() {
		return mStartId;
	}
	
	/**
	 * 方法描述： 通过获取当前处于任务栈顶端的应用来判断是否是应用处于前台
	 * 
	 */
	private boolean isTopActivity() {
		// Requires initInstance first, since context is dereferenced. Only the first running task
		// is read; an empty list gives false, and a matching package still gives false while the
		// screen is locked.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		/*获取运行中的任务(task)*/
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if (runningTaskInfos.size() > 0) {
			LogManager.d(TAG, "topActivity:"+ runningTaskInfos.get(0).topActivity);
			/*根据包名来判断是否是处于栈顶，还应该判断是否处于解锁状态*/
            if (context.getPackageName().equals(runningTaskInfos.get(0).topActivity.getPackageName())){
            	return !isScreenLocked();
            }
		}
        return false;  
	}

	/**
	 * 说明： 根据Activity的状态转变来设定其前后台运行与否
	 * 
	 */
	private synchronized void updateAppState(Activity activity, boolean isPause, boolean isDestory) {
		/*是否应用为任务栈顶*/
		boolean istop = isTopActivity();
		// A destroy forces "not on top", so a destroyed activity can only move the app toward the
		// background.
		if (isDestory) {
			/*有销毁事件，认为没有活动栏*/
			istop = false;
		}
		
		LogManager.d(TAG,"设备状态调整, "+ "isTop:" + istop + "isDestory:" + isDestory + ", foreground:" + isPause + " isRunningForeground:" + isRunningForeground + " " + (activity == null ? "" : activity.getClass().getName()));
		
		// isPause true is treated as the activity being in front, as the log label and the unlock
		// broadcast show. Foreground + not top + isPause false leads to background; background +
		// isPause true + top leads to foreground; every other combination leaves the state
		// unchanged.
		if (isRunningForeground && !istop && !isPause) {
			/*在前台，且没有在栈顶，Activity没有在前台*/
			enterBackground();
		} else if (!isRunningForeground && isPause && istop) {
			/*不在前台，且Activity前台，且之前有在栈顶*/
			enterForeground(activity);
		}
	}
	
	/**
	 * 说明： 退出前台
	 * 
	 */
	private void enterBackground() {
		// The timer is paused before its duration is read, so the logged value is the foreground
		// time up to this point.
		isRunningForeground = false;
        /*前台时间暂停*/
        TimerUtil.getTimerByTag("com.sohu.app.tag.app_runtime").pause();   
        
        mHandler.removeCallbacks(mRunlogAppRunTimeHeartBeat);
        /*构建一个用于发送的实体类*/
        UserActionLogItem log = new UserActionLogItem();
		/*设置相关参数*/
		log.setActionId(2001);
		long pauseDuration = TimerUtil.getTimerByTag("com.sohu.app.tag.app_runtime").getDuration();
		// Capped at one hour, e.g. 5,400,000 ms becomes 3,600,000.
		pauseDuration = pauseDuration > DURATION_1_HOUR ? DURATION_1_HOUR : pauseDuration;
		log.setStartStamp(pauseDuration);
		/*记录日志*/
		Logger.log(log);

		LogManager.d(TAG, "enterBackground, actionid:" + log.getActionId());
		
		/*TODO 将点亮事件id恢复为初始值，这样，点亮的时候设定好就可以了*/
		resetEnterIdWhenEnterBackgroud();
		
		/*输出进入后台时的前台时长*/
		LogManager.d(TAG, "进入后台统计:" + TimerUtil.getTimerByTag("com.sohu.app.tag.app_runtime").getDuration());
	}
	
	/**
	 * 说明： 进入前台
	 * 
	 */
	private void enterForeground(Activity activity) {
		LogManager.d(TAG, "enterForeground");
		isRunningForeground = true;
		
        /*开始计算前台时间*/
        TimerUtil.getTimerByTag("com.sohu.app.tag.app_runtime").restart();
        
        /*重新开始心跳计时*/
        mHandler.removeCallbacks(mRunlogAppRunTimeHeartBeat);
        mHandler.postDelayed(mRunlogAppRunTimeHeartBeat, DURATION_1_HOUR);
        /*更新进入前台的次数*/
 		mActiveTime ++;
 		
 		if (mActiveTime == 1) {
			if (activity != null) {
				LogManager.d(TAG, "activity:" + activity.getClass().getName());
			}
 		}
 		
 		/*构建一个用于发送的实体类*/
        UserActionLogItem log = new UserActionLogItem();
        int actionId = 2002;/*退出后台*/
        
		// If the video flow reports a pause (and resets it), a break-off is logged and the
		// foreground log uses 2003 instead of 2002.
		if (VideoPlayFlow.getInstance().checkIfPausedAndReset()) {
			VideoPlayFlow.getInstance().logBreakOff();
			/*播放中断后回到前台*/
			actionId = 2003;
		}
		
		log.setActionId(actionId);
		Logger.log(log);
		
		LogManager.d(TAG, "enterForeground, actionid:" + log.getActionId());
        
        isSendLoading = false;/*TODO 此处主要是为了发送第一次点亮日志时补偿用的*/
	}
	
	/**
	 * 说明： 获取系统服务
	 * 
	 */
	public Object getSystemService(String name) {
		// Both this and startService need initInstance to have set the context; otherwise the call
		// throws NullPointerException.
		return context.getSystemService(name);
	}
	/**
	 * 说明： 启动一个服务
	 * 
	 */
	public void startService(Intent service) {
		context.startService(service);
	}
	
	/**
	 * 说明： Activity状态调整
	 * 
	 */
	public void onActivityStateChanged(final Activity activity, final boolean isPause) {
		// The public overload never flags a destroy, so its update is posted with no delay.
		onActivityStateChanged(activity, isPause, false);
	}
	
	/**
	 * 说明： Activity状态调整
	 * 
	 */
	private void onActivityStateChanged(final Activity activity, final boolean isPause, final boolean onDestroy) {
			// When the compensating start log handles this event, updateAppState is skipped and
			// the foreground flag was already set directly. Otherwise the update is posted to the
			// handler, delayed 500 ms for destroy events.
			boolean isStartLog = checkToSendAppStartLog(isPause, activity);
			if (!isStartLog) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						updateAppState(activity, isPause, onDestroy);
						LogManager.i(TAG, "App is running foreground?" + isRunningForeground);
						if (!isRunningForeground) {
							LogManager.i(TAG, "App has run " + (getAppRunTime() / 1000) + " second(s)");
						}
					}
				}, onDestroy ? 500 : 0);
			}
			// Cleared after every state change, so compensation can apply only to the first event
			// after sendAppStartLog.
			isSendLoading = false;/*这样发送的日志也不会再补偿了*/
	}
	
	/**
	 * 说明： 判断是否要直接发送应用启动的日志
	 * 
	 */
	private boolean checkToSendAppStartLog(boolean isPause, Activity activity) {
		boolean isStartLog = false;
		
		// Requires sendAppStartLog to have set isSendLoading, and the counter must reach exactly
		// 1. Later front events on the same start pass through to updateAppState.
		if (isPause && isSendLoading) {
			mForegroundActivityCount ++;/*没有同步锁，可能导致计算出来的值混乱*/
			LogManager.d(TAG, "mForegroundActivityCount:" + mForegroundActivityCount);
			if (mForegroundActivityCount == 1) {
				resetParamsWhenAppStart(activity);
				/*需要补偿事件*/
	    		UserActionLogItem item = new UserActionLogItem();
	    		item.setActionId(1002);
	    		item.setExtraInfo("1");
	    		long sendTime = System.currentTimeMillis();
	    		// The start stamp is the delay since the first start log; e.g. sent at 10,000 ms
	    		// and compensated at 10,350 ms gives 350.
	    		if (mAppStartLogItem != null) {
	    			item.setStartStamp(sendTime - sendAppStartTimer);
	    			mAppStartLogItem.setStartTime(String.valueOf(sendTime));
	    		}
				LogManager.d(TAG, "App start log, url = 1002, memo = 1");
				Logger.log(item);
	    		// Sets the foreground flag directly instead of calling enterForeground, so this
	    		// path neither restarts the timer nor schedules a heartbeat.
	    		isRunningForeground = true;
	    		isStartLog = true;
	    		clearStartLogItem();
			}
		}
		
		return isStartLog;
	}
	
	/**
	 * 说明： 重置于启动APP相关的辅助字段
	 * 
	 */
	private void resetParamsWhenAppStart(Activity activity) {
		// Runs once per start cycle until resetForegroundActivityCountWhenNeed clears the flag.
		// Gen type 2 means not a new user, any other value means a new user; the start id is the
		// current time in milliseconds as text.
		if (!hasSetAppStartParams) {
			/*根据设备类型与服务器的返回设定是否为新用户*/
			setNewUser(DeviceConstants.getInstance().getGenType() != 2);
			setStartId(String.valueOf(System.currentTimeMillis()));
			hasSetAppStartParams = true;
		}
	}

	/**
	 * 说明： 发送APP启动的日志
	 * 
	 */
	public void sendAppStartLog(Activity activity) {
		// buildAppStartLogItem always returns an item, so the flags below are always set.
		// isSendLoading routes the next front event through compensation.
		resetParamsWhenAppStart(activity);
		
		/*构建启动日志对象*/
		mAppStartLogItem = buildAppStartLogItem();
		/*发送日志*/
		if (mAppStartLogItem != null) {
			LogManager.d(TAG, "App start log, url = 1002, memo = 0");
			Logger.log(mAppStartLogItem);
			isAppNormalStart = true;/*将状态设置为已经正常启动*/
			isSendLoading = true;/*标记已经发送*/
		}
	}
	
	/**
	 * 说明：APP到目前为止的前台时间
	 * 
	 */
	public long getAppRunTime() {
		return TimerUtil.getTimerByTag("com.sohu.app.tag.app_runtime").getDuration();
	}
	
	/**
	 * 说明： 注册接收息屏/开屏/解锁的广播
	 * 
	 */
	private void registerScreenStateReceiver() {
		IntentFilter screenStateFilter = new IntentFilter();
		screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
		/*用户在解锁状态下发送的广播，配套SCREEN_OFF使用*/
		screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
		// The receiver is created inline and not kept in a field.
		context.registerReceiver(new ScreenStateReceiver(), screenStateFilter);
		LogManager.d("test5","注册屏幕状态。。。。");
	}
	
	public class ScreenStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			/*是否解锁了*/
			boolean isUserDeblocking = false;
			// Each broadcast updates the lock flag and deviceState before any state change is
			// requested.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				isScreenLocked = true;/*息屏一定是屏幕锁了*/
				deviceState=1;
				LogManager.d("test5","用户按下Power键，锁屏。。。。");
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				isScreenLocked = false;/*亮屏时认为未锁屏*/
				deviceState=2;
				LogManager.d("test5","用户按下Power键，屏幕亮起。。。。");
			} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				isScreenLocked = false;/*解锁广播*/
				isUserDeblocking = true;
				deviceState=3;
				LogManager.d("test5","用户解锁。。。。");
			}
			
			// Acts only once checkToSendAppStartLog has counted a front event, and only when this
			// process's name equals the package-name constant. Only USER_PRESENT passes true:
			// screen off passes false and, with isTopActivity now false, can move the app to the
			// background; unlock passes true and can bring it back if it is on top.
			if (mForegroundActivityCount > 0) {
				/*此处应该是应用处于前台，或者曾经处于前台*/
				String currentProcess = getCurProcessName(context);
				LogManager.d(TAG, "currentProcessName:" + currentProcess);
				if (!SOHU_TV_PACKAGE_NAME.equals(currentProcess)) {
					/*虽然以本应用作为目标，但处于另一个进程中，所以不需要处理*/
				} else {
					onActivityStateChanged(null, !isScreenLocked && isUserDeblocking);
				}
			}
		}
	}

	/**
	 * 方法描述： 是否锁屏
	 * 
	 */
	public boolean isScreenLocked() {
		return isScreenLocked;
	}
	
	/**
	 * 方法描述 ：设备当前状态
	 * @return 设备状态
	 */
	public int getDeviceState(){
	    return deviceState;
	}
	
	/**
	 * 方法描述： 获取当前apk的进程名称
	 * 
	 */
	private String getCurProcessName(final Context context) {
		// Finds this process by pid; a null result when no entry matches makes the package-name
		// check in the receiver fail.
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		
		return null;
	}
	
	/**
	 * 方法描述： 当由推送进入应用时，如果应用已经在前台，则不操作，如果已经在后台运行，则设定“进入”为推送
	 * 
	 */
	public void updateEnterIdIfNeed(int entrance) {
		if (!isRunningForeground && entrance == APP_ENTRANCE_PUSH) {
			setEnterId("1");
		}
	}
	
	/**
	 * 方法描述： 当应用进入后台时，首先需要重置“进入”为初始值
	 * 
	 */
	private void resetEnterIdWhenEnterBackgroud() {
		setEnterId("");
	}

	/**
	 * 方法描述： 重置一些状态信息
	 * 
	 */
	public void resetForegroundActivityCountWhenNeed() {
		// Clears every start-cycle flag so that the next sendAppStartLog and the compensation step
		// behave as on a fresh start.
		mForegroundActivityCount = 0;
		hasSetAppStartParams = false;
		isAppNormalStart = false;
		isSendLoading = false;
	}
	
	/**
	 * 方法描述： APP销毁之后的一些处理
	 * 
	 */
	public void onActivityDestory(Activity activity, boolean destoryFromNormal) {
		/*更新一下状态*/
		onActivityStateChanged(activity, false, true);
		if (isAppNormalStart) {
		}
	}
	
	/**
	 * 方法描述： 是否正常启动，即不是从销毁恢复的
	 * 
	 */
	public boolean isAppNormalStart() {
		// True from sendAppStartLog until resetForegroundActivityCountWhenNeed.
		return isAppNormalStart;
	}
	
	/**
     * 每小时检查一次前台运行时长，并发送运行时长心跳日志
     */
    private static void logAppRunTimeHeartBeat() {
        long appRunTime = TimerUtil.getTimerByTag("com.sohu.app.tag.app_runtime").getDuration();//运行时间
        // Example: with the count at 1 and runtime 3,700,000 ms, a log with stamp 3,600,000 is
        // sent and the count becomes 2, so the next log needs 7,200,000. The stamp is the
        // threshold, not the measured runtime.
        if (appRunTime >= mAppRunTimeHeartBeatCount * DURATION_1_HOUR) {
        	UserActionLogItem log = new UserActionLogItem();
            log.setActionId(2004);
            log.setStartStamp(mAppRunTimeHeartBeatCount * DURATION_1_HOUR);// 设置开时到当前的时间 
            Logger.log(log);
            mAppRunTimeHeartBeatCount++;
        }
        // Always re-posted, whether or not a log was sent, so the hourly check continues until
        // enterBackground removes it.
        mHandler.removeCallbacks(mRunlogAppRunTimeHeartBeat);
        mHandler.postDelayed(mRunlogAppRunTimeHeartBeat, DURATION_1_HOUR);
    }
}
