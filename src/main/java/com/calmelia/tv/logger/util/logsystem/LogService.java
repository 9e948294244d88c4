/*
 * Receives LogItems through startService intents and uploads each one as an HTTP GET of
 * item.toUrl(). onReceived tries a real-time send on a new thread. An item that fails and needs
 * heartbeat sending goes to one of four Storage objects, chosen by item type, which keep it under
 * files/logger. doSchedule starts a Handler loop that fires MSG_SEND every INTEVAL; each tick
 * starts a SendThread if none is alive, and that thread drains the stored files. mLock guards
 * mServiceOn and mDestroyed, and LogStatistic counts each stage and broadcasts snapshots of the
 * counts.
 */
package com.calmelia.tv.logger.util.logsystem;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.logger.util.logsystem.bean.LogItem;
import com.calmelia.tv.logger.util.logsystem.bean.UserActionLogItem;
import com.calmelia.tv.logger.util.logsystem.storage.PlayQualityStorage;
import com.calmelia.tv.logger.util.logsystem.storage.Storage;
import com.calmelia.tv.logger.util.logsystem.storage.UserActionStorage;
import com.calmelia.tv.logger.util.logsystem.storage.UserBehaviorStatisticsStorage;
import com.calmelia.tv.logger.util.logsystem.storage.VideoPlayStorage;
import com.calmelia.tv.util.net.NetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogService extends Service {
	private static final String TAG = "LogService";
	public static final String BROADCAST_LOG_RECEIVED = "com.sohu.app.logsystem.broadcast.log_received";
	public static final String PARAM_LOG_ITEM = "com.sohu.app.logsystem.param.log_item";

	public static final String BROADCAST_LOG_STATISTICS = "com.sohu.app.logsystem.broadcast.log_statistics";
	public static final String PARAM_LOG_STATISTICS_RESULT = "com.sohu.app.logsystem.param.log_statistics_result";

	public static final String CMD_EXIT = "com.sohu.app.logsystem.cmd.exit";
	public static final String CMD_LOG_RECEIVED = "com.sohu.app.logsystem.cmd.log_received";

	/**
	 * The only message type mHandler handles. Each handled message posts itself again, which forms
	 * the periodic send loop.
	 */
	private static final int MSG_SEND = 0;
	/**
	 * 每120秒发一次
	 */
	private static final int INTEVAL = 2 * 60 * 1000;
	private static final int RETRY_INTEVAL = 1 * 1000;
	/**
	 * RETRY_TIME is shared by three limits: the number of real-time send attempts, the consecutive
	 * failures that stop SendThread, and the network checks (RETRY_TIME + 1 checks in all).
	 */
	private static final int RETRY_TIME = 3;

	
	private UserActionStorage mUserActionStorage; 
	private VideoPlayStorage mVideoPlayStorage;
	private PlayQualityStorage mPlayQualityStorage;
	private UserBehaviorStatisticsStorage mUserBehaviorStatisticsStorage;
	private final LogStatistic mLogStatistic = new LogStatistic();
	/**
	 * Only checkAndSend assigns this, and only from handleMessage, so at most one drain thread
	 * runs at a time.
	 */
	private SendThread mSendThread;

	private final Object mLock = new Object();
	/**
	 * mServiceOn is true while the MSG_SEND loop is live. Once mDestroyed is set, doSchedule can
	 * never turn the loop back on.
	 */
	private boolean mServiceOn = false;
	private boolean mDestroyed = false;

	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A cleared flag ends the loop here: pending MSG_SEND messages are removed and none is
			// posted again.
			if (!isServiceOn()) {
				removeMessages(MSG_SEND);
				return;
			}
			switch (msg.what) {
			case MSG_SEND:
				checkAndSend();
				// The repost after 120000 ms (2 * 60 * 1000) happens whether or not a SendThread
				// was started.
				LogService.this.mHandler.sendEmptyMessageDelayed(MSG_SEND,
						INTEVAL);
				break;

			default:
				break;
			}
		}

	};

	private void setServiceOn(boolean on) {
		synchronized (mLock) {
			mServiceOn = on;
		}
	}

	private boolean isServiceOn() {
		synchronized (mLock) {
			return mServiceOn;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogManager.d(TAG, "onCreate() ");

		// Clears only the received, saved and send counters.
		mLogStatistic.reset();

		// Builds the storages before the loop starts, because SendThread finds a file's storage by
		// searching mStorages.
		initStorages();
		doSchedule();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand() ");
		int ret = super.onStartCommand(intent, flags, startId);
		
		handleIntent(intent);
		return ret;
	}

	@Override
	public void onDestroy() {
		// This only clears the flag and blocks any restart. The next handler message ends the
		// loop, and a running SendThread is not stopped.
		markDestroyed();
		super.onDestroy();
	}

	private void markDestroyed() {
		synchronized (mLock) {
			mDestroyed = true;
			mServiceOn = false;
		}
	
	}

	private void handleIntent(Intent intent) {
		if (intent != null) {
			if (TextUtils.isEmpty(intent.getAction())) {
				return;
			}
			String action = intent.getAction();
			// CMD_EXIT leads to onDestroy and markDestroyed. Any action other than the two handled
			// here is ignored.
			if (CMD_EXIT.equals(action)) {
				stopSelf();
			} else if (CMD_LOG_RECEIVED.equals(action)) {
				LogItem item = (LogItem) intent
						.getSerializableExtra(PARAM_LOG_ITEM);
				if (item != null) {
					onReceived(item);
				}
			}
		}
	}

	private void onReceived(LogItem item) {
		LogManager.d(TAG, "onReceived, item type:" + item.getItemType());
		// The item is counted before any send attempt, so the received count includes items that
		// are later dropped or stored.
		mLogStatistic.updateRecevicedNum();

		notifyIfNeedForQA(item);

		// Each item gets its own thread, so the blocking network checks and HTTP attempts stay off
		// the thread that delivered the intent.
		Thread thread = new Thread() {
			@Override
			public void run() {
				boolean success = tryToSendRealtime(item);
				LogManager.d(TAG,
						"send real time log " + (success ? "success" : "fail"));	
				traceOffAppStart("received_thread", item);	
				if (success) {
					mLogStatistic.updateRealtimeSendNum();
				} else {
					// An item that fails its real-time send and doesn't need heartbeat sending is
					// discarded here, leaving only a debug line.
					if (item.needSendByHeartbeat()) {
						final Storage storage = getStorageByType(item
								.getItemType());			
						// onSaved calls doSchedule, so a stored item restarts the send loop if it
						// is off and the service is not destroyed.
						storage.setOnLogSavedListener(mOnLogSavedListener);
						storage.setOnFailLogSavedListener(mOnFailLogSavedListener);
						storage.store(item);
					} else {
						LogManager.d(TAG, "logItem not needSendByHeartbeat.");
					}
				}
			}
		};
		thread.setName("received_thread");
		thread.start();
	}

	private void traceOffAppStart(String thread, final LogItem item) {
		// 用户行为日志
		if (item.getItemType() == LogItem.ITEM_TYPE_USER_ACTION) {
			// ITEM_TYPE_USER_ACTION is always cast to UserActionLogItem, so that type must only be used
			// by that class.
			UserActionLogItem auli = (UserActionLogItem) item;
			
			// Compares against the string "1002". Only matching user-action items produce a trace
			// line, tagged with the caller's thread label.
			if (auli.getActionId().equals(
					Integer.toString(1002))) {		
				LogManager.d(TAG, thread + ",url:" + auli.getActionId()
						+ ", memo:" + auli.getExtraInfo());
			}
		}
	}

	private boolean tryToSendRealtime(LogItem item) {
		boolean success = false;
		// Returns false without sending when the item does not ask for real-time sending, or when
		// the network stays down through checkIfNetworkAvailable's retries.
		if (item.needSendRealtime()) {
			if (checkIfNetworkAvailable()) {
				String url = item.toUrl();
				LogManager.e(TAG, "tryToSendRealtime, url : " + url);

				// ITEM_TYPE_PLAY_QUALITY gets one attempt. Other types get up to RETRY_TIME attempts back
				// to back, with no delay between them.
				if (item.getItemType() != LogItem.ITEM_TYPE_PLAY_QUALITY) {
					for (int i = 0; i < RETRY_TIME; i++) {
						if (onSend(url)) {
							success = true;
							break;
						}
					}
				} else {
					// 播放质量信息只发一次
					success = onSend(url);
				}
			}
		}
		return success;
	}

	private void notifyIfNeedForQA(LogItem item) {
		if (LogManager.canShow()) {

			Intent intent = new Intent(BROADCAST_LOG_RECEIVED);
			intent.putExtra(PARAM_LOG_ITEM, item);
			sendBroadcast(intent);

		}
	}


	private void doSchedule() {
		synchronized (mLock) {
			// mServiceOn is set inside the lock before the post, so concurrent calls post at most
			// one MSG_SEND while the loop is live.
			if (!mServiceOn && !mDestroyed) {
				mServiceOn = true;
				mHandler.sendEmptyMessage(MSG_SEND);
			}
		}
	}

	private void checkAndSend() {
		// A tick that finds a thread still draining does nothing.
		if (mSendThread == null || !mSendThread.isAlive()) {
			mSendThread = new SendThread();
			mSendThread.setName("send_thread");
			mSendThread.start();
		}
	}

	private class SendThread extends Thread {

		public SendThread() {

		}

		@Override
		public void run() {
			long tick = System.currentTimeMillis();
			// failCount counts consecutive failed items across files. Any success resets it to 0,
			// so three failures in a row stop the drain even if they span two files.
			int failCount = 0;
			while (true) {
				if (!checkIfNetworkAvailable()) {
					mLogStatistic.print("无网");
					break;
				}
				File f = getFileToSend();
				if (f == null) {
					onDone();
					break;
				}

				Storage storage = getStorageByFile(f);
				if (storage == null) {
					// A file whose suffix matches no storage ends the whole drain and is left in
					// place.
					break;
				}

				List<LogItem> list = null;
				// Read errors are swallowed, so an unreadable file is treated like an empty one
				// and deleted below.
				try {
					list = storage.readLogItemsFromFile(f);
				} catch (Exception e) {
				}
				if (list == null || list.isEmpty()) {
					boolean deleted = f.delete();
					LogManager.d(TAG, "read null items, and delete file "
							+ (deleted ? "success" : "fail"));
					continue;
				}
				List<LogItem> failedList = new ArrayList<LogItem>();
				for (LogItem item : list) {					
					traceOffAppStart("send_thread", item);
					String url = item.toUrl();
					if (!onSend(url)) {
						failedList.add(item);
						failCount++;
					} else {
						mLogStatistic.updateSendLogNum();
						failCount = 0;
					}
				}
				// The file is deleted even when some items failed. Those items are handed back to
				// the storage with the same File just after.
				boolean deleted = f.delete();
				LogManager.d(TAG,
						"after sending, delete file:" + f.getAbsolutePath()
								+ ", result:" + (deleted ? "success" : "fail"));

				if (!failedList.isEmpty()) {
					try {
						storage.saveLogItemsToFile(failedList, f);
					} catch (Exception e) {
					}
				}

				// Example: a file of five items whose last three fail leaves failCount at 3. The
				// three are saved back, and the drain waits for the next tick.
				if (failCount >= RETRY_TIME) {
					mLogStatistic.print("有网，但连续失败：" + failCount + "次");
					break;
				}

				try {
					sleep(10);
				} catch (Exception e) {
				}
			}
			tick = System.currentTimeMillis() - tick;
			LogManager.d(TAG, "Send process elapsed " + tick + " ms");
		}

		private boolean onDone() {
			mLogStatistic.print("完成");
			return false;
		}

	}

	private File getFileToSend() {
		String path = getLogDir();
		File baseDir = new File(path);
		if (!baseDir.exists()) {
			return null;
		}
		File[] files = baseDir.listFiles();
		if (files == null || files.length == 0) {
			return null;
		}

		// Picks the largest number before the last dot: between "100.a" and "250.b", the second is
		// returned. The test is strict against 0, so a file named "0.x" is never chosen.
		long largestStamp = 0;
		File retFile = null;
		for (File file : files) {
			try {
				String name = file.getName();
				if (TextUtils.isEmpty(name)) {
					throw new RuntimeException("unexpected empty filename");
				}

				int index = name.lastIndexOf(".");
				// index <= 0 rejects names that have no dot and names that start with the dot,
				// such as ".ua".
				if (index <= 0) {
					throw new RuntimeException(
							"unexpected filename, no suffix");
				}

				long stamp = Long.parseLong(name.substring(0, index));
				if (stamp > largestStamp) {
					largestStamp = stamp;
					retFile = file;
				}

			} catch (Exception e) {
				// A name that is empty, has no suffix or has a non-numeric prefix ends up here.
				// The file is deleted so it is not met again.
				LogManager.e(TAG, "getFileToSend e:" + e.toString());
				file.delete();
			}
		}

		return retFile;
	}

	private String getFileSuffix(File file) {
		String suffix = null;
		if (file != null) {
			String filename = file.getAbsolutePath();
			if (!TextUtils.isEmpty(filename)) {
				// The returned suffix includes the dot: "/d/logger/250.b" gives ".b". A path with
				// no dot gives null.
				int k = filename.lastIndexOf(".");					
				if (k != -1) {
					suffix = filename.substring(k);
				}
			}

		}
		return suffix;
	}

	private boolean checkIfNetworkAvailable() {
		// i runs from 0 to RETRY_TIME inclusive, so there are four checks. A failed check is
		// always followed by a 1000 ms sleep, about 4 s in all when the network stays down.
		for (int i = 0; i <= RETRY_TIME; i++) {
			boolean canSend = NetUtils.checkNetwork(getApplicationContext());
			if (canSend) {
				return true;
			}
			try {
				Thread.sleep(RETRY_INTEVAL);
			} catch (Exception e) {
				LogManager.e(TAG, e.toString());
			}
		}
		return false;
	}

	private boolean onSend(String url) {
		long tick = System.currentTimeMillis();
		int resultCode = LoggerHttpUtils.doGet(url, -1, false);

		LogManager.d(TAG + "onSend", "onSend, ret:" + resultCode + ",url:"
				+ url + ", elapsed:" + (System.currentTimeMillis() - tick));
		// A result of 0, or any code from 200 to 399, counts as sent: 302 succeeds, while 404 and
		// 500 fail.
		return (resultCode == 0 || isRespondCodeStandForSuccess(resultCode));
	}

	private boolean isRespondCodeStandForSuccess(int code) {
		return code >= 200
				&& code < 400;
	}

	private static class CacheLogItemCount {
		private static final int VIDEO_PLAY = 1;
		private static final int USER_ACTION = 1;
		private static final int PLAY_QUALITY = 1;
		private static final int USER_BEHAVIOR = 1;
	}

	private void initStorages() {
		// Runs only while mStorages is empty, so the four storages are built once.
		// getStorageByType calls this again as a guard.
		if (mStorages.isEmpty()) {
			if (mVideoPlayStorage == null) {
				mVideoPlayStorage = new VideoPlayStorage(
						CacheLogItemCount.VIDEO_PLAY);
				mVideoPlayStorage.setBaseDir(getLogDir());
				mStorages.add(mVideoPlayStorage);
			}

			if (mUserActionStorage == null) {
				mUserActionStorage = new UserActionStorage(
						CacheLogItemCount.USER_ACTION);
				mUserActionStorage.setBaseDir(getLogDir());
				mStorages.add(mUserActionStorage);
			}

			if (mPlayQualityStorage == null) {
				mPlayQualityStorage = new PlayQualityStorage(
						CacheLogItemCount.PLAY_QUALITY);
				mPlayQualityStorage.setBaseDir(getLogDir());
				mStorages.add(mPlayQualityStorage);
			}

			if (mUserBehaviorStatisticsStorage == null) {
				mUserBehaviorStatisticsStorage = new UserBehaviorStatisticsStorage(
						CacheLogItemCount.USER_BEHAVIOR);
				mUserBehaviorStatisticsStorage.setBaseDir(getLogDir());
				mStorages.add(mUserBehaviorStatisticsStorage);
			}
		}
	}

	/**
	 * Returns null for any type other than the four listed.
	 */
	private synchronized Storage getStorageByType(int type) {
		initStorages();
		Storage storage = null;
		switch (type) {
		case LogItem.ITEM_TYPE_USER_ACTION:
			storage = mUserActionStorage;
			break;
		case LogItem.ITEM_TYPE_VIDEO_PLAY:
			storage = mVideoPlayStorage;
			break;
		case LogItem.ITEM_TYPE_PLAY_QUALITY:
			storage = mPlayQualityStorage;
			break;
		case LogItem.ITEM_TYPE_USER_CILICK_BEHAVIOR:
			storage = mUserBehaviorStatisticsStorage;
			break;
		default:
			break;
		}
		return storage;
	}

	private Storage getStorageByFile(File file) {
		String suffix = getFileSuffix(file);
		for (Storage storage : mStorages) {
			// The suffix comparison ignores case, and the first storage that matches is returned.
			if (storage.getFileSuffix().equalsIgnoreCase(suffix)) {
				return storage;
			}
		}
		return null;
	}

	private String getLogDir() {
		String path = getFilesDir() + File.separator + "logger";
		LogManager.i(TAG, "getLogDir:" + path);
		return path;
	}

	private class LogStatistic {
		private final Object sReceivedLock = new Object();
		private int sReceivedLogNum = 0;
		private final Object sSavedLock = new Object();
		private int sSavedLogNum = 0;
		private final Object sSendLock = new Object();
		private int sSendLogNum = 0;
		private final Object sSavedFailLogLock = new Object();
		private int sSavedFailLogNum = 0;
		private final Object sRealtimeSendLock = new Object();
		private int sRealtimeSendNum = 0;

		private void reset() {
			sReceivedLogNum = 0;
			sSavedLogNum = 0;
			sSendLogNum = 0;
		}

		private void updateRecevicedNum() {
			synchronized (sReceivedLock) {
				sReceivedLogNum++;
			}
		}

		private void updateSavedLogNum() {
			synchronized (sSavedLock) {
				sSavedLogNum++;
			}
		}

		private void updateSendLogNum() {
			synchronized (sSendLock) {
				sSendLogNum++;
			}
		}

		private void updateSavedFailLogNum() {
			synchronized (sSavedFailLogLock) {
				sSavedFailLogNum++;
			}
		}

		/**
		 * Counts every entry in the log directory, and returns 0 when list() returns null.
		 */
		private int getLogFileNum() {
			File file = new File(getLogDir());
			String[] str = file.list();
			return str == null ? 0 : str.length;
		}

		private void updateRealtimeSendNum() {
			synchronized (sRealtimeSendLock) {
				sRealtimeSendNum++;
			}
		}

		/**
		 * The log line leaves out the send count, which appears only in the broadcast.
		 * getLogFileNum is called twice, and the two results can differ.
		 */
		private void print(String cause) {
			LogManager.i(TAG, "cause:" + cause + ", received:"
					+ sReceivedLogNum + ", realtime send:" + sRealtimeSendNum
					+ ", saved:" + sSavedLogNum + ", savedFailLogNum:"
					+ sSavedFailLogNum + ", logFileNum:" + getLogFileNum());

			Intent intent = new Intent();
			intent.setAction(BROADCAST_LOG_STATISTICS);
			intent.putExtra(PARAM_LOG_STATISTICS_RESULT, new LogStatisticsResult(cause, sReceivedLogNum, sRealtimeSendNum,
					sSavedLogNum, sSendLogNum, sSavedFailLogNum, getLogFileNum()));
			sendBroadcast(intent);
		}
	}

	private final List<Storage> mStorages = new ArrayList<Storage>();
	/**
	 * The same instance is given to every storage through onReceived. Its doSchedule call does
	 * nothing while the loop is on or after destruction.
	 */
	private final Storage.OnLogSavedListener mOnLogSavedListener = new Storage.OnLogSavedListener() {
		@Override
		public void onSaved() {
			mLogStatistic.updateSavedLogNum();
			doSchedule();
		}
	};
	private final Storage.OnFailLogSavedListener mOnFailLogSavedListener = new Storage.OnFailLogSavedListener() {
		@Override
		public void onFailLogSaved() {
			// Only counts; a failed save does not affect the send loop.
			mLogStatistic.updateSavedFailLogNum();
		}
	};

}
