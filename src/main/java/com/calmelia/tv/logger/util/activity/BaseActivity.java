/*
 * Gives the app's screens a shared base that tracks whether each one is in the foreground and, in
 * debug mode, shows log-system broadcasts as dialogs. onCreate registers a LogReceiver for two
 * actions, and onDestroy unregisters it. onResume and onPause flip a foreground flag and report
 * the change to AppContext. The receiver reads that flag and a debug switch, builds a title and
 * message from the broadcast extra, and hands them to the static showDialog helper.
 */
package com.calmelia.tv.logger.util.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.calmelia.logger.R;
import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.logger.util.logsystem.LogStatisticsResult;
import com.calmelia.tv.logger.util.logsystem.bean.LogItem;
import com.calmelia.tv.logger.util.logsystem.bean.UserActionLogItem;
import com.calmelia.tv.logger.util.logsystem.bean.VideoPlayLogItem;

public class BaseActivity extends FragmentActivity {

	
	/**
	 * Created and registered in onCreate, unregistered in onDestroy; the same instance must be
	 * passed to both calls.
	 */
	private LogReceiver mLogReceiver; //日志信息广播接收器
	/**
	 * True between onResume and onPause; LogReceiver reads it directly so only the resumed
	 * activity pops dialogs.
	 */
	private boolean mIsForeground; //当前Activity 是否位于前台
	private Activity mActivity;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver keeps this activity as its context so the dialogs it builds attach to this
		// activity's window.
		mLogReceiver = new LogReceiver(this);
		IntentFilter logServicefilter = new IntentFilter();
		logServicefilter
				.addAction("com.sohu.app.logsystem.broadcast.log_received");
		logServicefilter
				.addAction("com.sohu.app.logsystem.broadcast.log_statistics");
		// Registered for the whole create-to-destroy span, so broadcasts also arrive while paused;
		// the foreground check in onReceive drops those.
		registerReceiver(mLogReceiver, logServicefilter);
		mActivity = this;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();	
		onStateChanged(true);
		
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		onStateChanged(false);
	}

	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
		// activity.
		unregisterReceiver(mLogReceiver);
	}
	


	/**
	 * 获取当前Activity 是否处于前台
	 * @return
	 */
	private boolean isForeground() {
		return mIsForeground;
	}

	/**
	 * 设置该Activity的 mIsForeground 
	 * @param foreground
	 */
	private void setForeground(boolean foreground) {
		mIsForeground = foreground;
	}
	/**
	 * Activity状态改变时，统一调用该方法<br>
	 * 该方法会调用application处理
	 * @param foregroud
	 */
	private void onStateChanged(boolean foregroud) {
		// Updates the flag LogReceiver reads first, then forwards the same state and this activity
		// to AppContext.
		setForeground(foregroud);
		AppContext.getInstance().onActivityStateChanged(this, foregroud);
	}

    
	/**
	 * 是否可显示
	 * @param logItem
	 * @return
	 */
	private boolean canShow(LogItem logItem) {
		// Items that are not user actions always pass; a user-action item passes only when its
		// action id is one of the four listed strings, e.g. "2002" is shown and "3001" is not.
		boolean result = true;
		//用户行为
		if(logItem.getItemType() == LogItem.ITEM_TYPE_USER_ACTION) {
			UserActionLogItem item = (UserActionLogItem) logItem;
			String actionId = item.getActionId();
			result = actionId.equals("1002")
					|| actionId.equals("2002")
					|| actionId.equals("2003")
					|| actionId.equals("2001");
		}
		
		return result;
	}
	/**
	 * 是否展示
	 * @return
	 */
	private boolean isDebug(){
		// Debug is on only when the testaddress key in the domain control file is exactly "true";
		// a missing file or key, or "TRUE", leaves it false.
		String addressTest=PropertiesHelper.getValueA(PropertiesHelper.PROPERTIES_DOMAIN_CONTROL_PATH, PropertiesHelper.TEST_ADDR);
		boolean debug=false;
		if(!TextUtils.isEmpty(addressTest)){
			debug="true".equals(addressTest);
		}
		return debug;	
	}

	/**
	 * 日志信息广播接收器，在调试模式且Activity位于前台时弹框显示日志信息
	 */
	public class LogReceiver extends BroadcastReceiver {
		private final Context mActivityContext;

		public LogReceiver(Context context) {
			mActivityContext = context;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both conditions must hold, so release builds and background activities ignore every
			// broadcast.
			if (isDebug() && mIsForeground) {
				if ("com.sohu.app.logsystem.broadcast.log_received".equals(intent.getAction())) { 
					LogItem item = (LogItem) intent
							.getSerializableExtra("com.sohu.app.logsystem.param.log_item");
					// Filtered user actions return before any logging or dialog.
					if (!canShow(item)) {
						return;
					}
					String title;
					// Types other than video play and playback quality are user actions (titled with
					// the action id) or behaviour items.
					if (item.getItemType() == LogItem.ITEM_TYPE_VIDEO_PLAY) {
						title = "视频播放统计:"
								+ ((VideoPlayLogItem) item).getMsg();
					} else if (item.getItemType() == LogItem.ITEM_TYPE_PLAY_QUALITY) {
						title = "播放质量统计：";
					} else {
						// Non-user-action items fall back to showing their numeric item type.
						title = "用户行为统计:" + (item instanceof UserActionLogItem
								? ((UserActionLogItem) item).getActionId() : item.getItemType());
					}
					// The item's URL form is both written to the debug log and used as the dialog
					// body.
					String msg = item.toUrl();
					LogManager.d("LogService, title:" + title
							+ ", msg:" + msg);
					// Only an OK button is added (-1 skips neutral and negative), and the null
					// listener means pressing it simply dismisses the dialog.
					showDialog(mActivityContext, null, title,
							R.string.ok, -1, -1, msg);
				}
				if ("com.sohu.app.logsystem.broadcast.log_statistics".equals(intent.getAction())) { // 处理LogService进行的Log统计结果信息
					LogStatisticsResult result = (LogStatisticsResult) intent
							.getSerializableExtra("com.sohu.app.logsystem.param.log_statistics_result");
					// A broadcast without the statistics extra is ignored.
					if (result != null) {
						// Builds one labelled counter per line from the statistics result fields.
						String msg = "发送过程停止的原因："
								+ result.mCause
								+ "\n累积产生日志条数："
								+ result.mReceivedNum
								+ "\n实时发送成功的日志条数："
								+ result.mRealtimeSendNum
								+ "\n累积保存成功的日志条数："
								+ result.mSavedNum
								+ "\n累积离线发送成功的日志条数："
								+ result.mSendNum
								+ "\n失败以后，重新写回文件的日志条数："
								+ result.mSavedFailLogNum
								+ "\n日志目录中还有待发送日志条数约为："
								+ result.mRemainFileNum;
						showDialog(mActivityContext,
								null, "日志系统统计信息", R.string.ok, -1, -1, msg);
					}
				}
			}
		}

	}
	
	/**
	 * Adds each button only when its resource id is not -1, and returns null instead of throwing
	 * when creating or showing the dialog fails, so callers must null-check the result.
	 */
	public static AlertDialog showDialog(Context context,
			DialogInterface.OnClickListener dialogOnClickListener, String title,
			int positiveButtonId, int neutralButtonId, int negativeButtonId,
			String message) {
		AlertDialog alertDialog = null;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);

		if (positiveButtonId != -1) {
			builder.setPositiveButton(positiveButtonId, dialogOnClickListener);
		}
		if (neutralButtonId != -1) {
			builder.setNeutralButton(neutralButtonId, dialogOnClickListener);
		}
		if (negativeButtonId != -1) {
			builder.setNegativeButton(negativeButtonId, dialogOnClickListener);
		}

		builder.setMessage(message);
		try {
			alertDialog = builder.create();
			// Touches outside the dialog do not close it; the back key still can.
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
		} catch (Exception e) {
			alertDialog = null;
		}

		return alertDialog;
	}
}
