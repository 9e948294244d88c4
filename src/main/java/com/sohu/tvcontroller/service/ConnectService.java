/*
 * Runs in the background to follow what a DLNA-connected TV is playing and turn those reports into
 * popups, notifications and saved play history. onCreate connects DlnaHelper, registers three
 * receivers and schedules a repeating AlarmReceiver broadcast, and onDestroy undoes each of these
 * steps. The updateData receiver feeds one main-thread Handler: "com.update.data" starts
 * GetDataInfoTask, whose result can become currentDataInfo and post RECEIVE_VIDEO, while
 * "com.update.play" updates the position fields and posts RECEIVE_PLAY_PROGRESS, which is
 * debounced into a save through PlayHistoryTask. Delayed messages on that Handler clear the
 * playback state when the TV stops reporting and drop isHeartBeating when heartbeats stop, which
 * decides whether onStartCommand starts a new thread. Bound clients read the shared fields through
 * ConnectBinder and the getters.
 */
package com.sohu.tvcontroller.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.ChatActivity;
import com.sohu.tvcontroller.DisplayActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.TVControllerApplication;
import com.sohu.tvcontroller.broadcast.AlarmReceiver;
import com.sohu.tvcontroller.entity.AlbumDetailByVid;
import com.sohu.tvcontroller.fragment.BaseListPushFragment;
import com.sohu.tvcontroller.task.PlayHistoryTask;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvcontroller.util.URLContants;
import com.sohu.tvremote.support.HandlerMessage;
import com.sohu.tvremote.support.Utils;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.entity.OpenAPIResponse;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.net.HttpUtils;
import com.calmelia.tv.util.sp.PrefHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.teleal.cling.support.model.DataInfo;

/**
 * 处理后台事务。
 */
public class ConnectService extends Service implements Runnable {
    public static final String TAG = "ConnectService";

    /**
     * Milliseconds after the last MSG_HEART_BEAT before MSG_NOT_HEART_BEAT fires, so a heartbeat
     * must arrive at least every 10 s to keep isHeartBeating true.
     */
    private static final int HEART_BEAT_TIMEOUT = 10000; // 心跳计时

    /**
     * Used twice in a chain: a changing position update schedules MSG_RECEIVE_VIDEO_PLAY 20 s out,
     * and when that fires it schedules MSG_RECEIVE_NOT_VIDEO another 20 s out. With no further
     * updates the playback state is therefore cleared about 40 s after the last one.
     */
    private static final int RECEIVE_VIDEO_TIMEOUT = 20000;
    /**
     * Debounce window for saving progress. Each RECEIVE_PLAY_PROGRESS replaces any pending
     * SAVE_PLAY_PROGRESS with one 2 s later. For example, progress at 0 s, 1 s and 1.5 s yields a
     * single save at 3.5 s that carries the 1.5 s bundle.
     */
    private static final int RECEIVE_PLAY_TIMEOUT = 2000;

    /**
     * Delay between RECEIVE_VIDEO and its POPUP_WINDOWS message. Pending popups are never removed,
     * so each RECEIVE_VIDEO leads to its own popup or notification.
     */
    private static final int POPUP_WINDOWS_TIMEOUT = 1000 * 30;

    public static final String ACTION = "com.sohu.tvcontroller.service.ConnectService";

    /**
     * Serves both as the first-fire delay and as the repeat period of the AlarmReceiver alarm set
     * in onCreate.
     */
    private static final int WAKE_INTERVAL_MS = 1000 * 10; 

    /**
     * These private codes share one switch in handler with the HandlerMessage codes, so all of the
     * values must be distinct.
     */
    private static final int POPUP_WINDOWS = 2;
    // 收到TV端视频
    private static final int RECEIVE_VIDEO = 1;
    // 收到TV端播放
    private static final int RECEIVE_PLAY_PROGRESS = 11;

    /**
     * Follow-up to RECEIVE_PLAY_PROGRESS that actually converts the bundle to a PlayHistory and
     * stores it.
     */
    private static final int SAVE_PLAY_PROGRESS = 12;

    /**
     * Holds the thread most recently created by startThread and is replaced on every call. It is
     * only assigned in this class.
     */
    private static Thread heartbeatThread = null;

    /**
     * The currentRealTime seen by the previous "com.update.play". Timers are restarted only when
     * the new value differs, so repeated identical positions from a stalled TV don't keep pushing
     * the reset back.
     */
    private int lastRealTime;

    /** dlna当前播放的视频信息 */
    private DataInfo currentDataInfo;

    /**
     * Parsed from relTime by Utils.getRealTime. It is set back to 0 on both the TV-switched path
     * and the no-video timeout path.
     */
    private int currentRealTime;
    /** 视频的总时长 */
    private String trackDuration;
    /** 视频已播放的时长 */
    private String relTime = "00:00:00";
    /**
     * Set by "com.update.pause" and cleared again by the next "com.update.play".
     */
    private boolean isPaused = false;

    /**
     * Created lazily on the first SAVE_PLAY_PROGRESS. After that UploadPlayHistoryTask also uses
     * it from its background thread.
     */
    private PlayHistoryTask playHistory;

    /**
     * Written only from handler on the main thread. It stays true while heartbeats keep arriving
     * within HEART_BEAT_TIMEOUT, and onStartCommand reads it to skip starting another thread.
     */
    private boolean isHeartBeating;

    /**
     * Each call goes through startService, so repeated calls reach onStartCommand again, while
     * onCreate runs only once per service instance.
     */
    public static void Start(Context context) {
        Intent intent = new Intent(context, ConnectService.class);
        context.startService(intent);
    }

    /**
     * stopService leads to onDestroy, which unregisters the receivers and cancels the alarm, once
     * no clients are still bound.
     */
    public static void Stop(Context context) {
        Intent intent = new Intent(context, ConnectService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.update.data");
        filter.addAction("com.update.play");
        filter.addAction("com.update.pause");
        // Registered on the application context, so onDestroy must unregister it on that same
        // context.
        getApplicationContext().registerReceiver(updateData,
                filter);
        DlnaHelper.getInstance().connect();

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent myintent = new Intent(getApplicationContext(),
                AlarmReceiver.class);
        // The request code 0 and the explicit AlarmReceiver intent must match the PendingIntent
        // rebuilt in onDestroy; otherwise cancel would not find this repeating alarm.
        PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(),
                0, myintent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 10秒后开始，每隔10秒发送一次sender对应的广播
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+WAKE_INTERVAL_MS,
                WAKE_INTERVAL_MS, sender);
        IntentFilter cFilter = new IntentFilter("com.connectionstate.check");
        registerReceiver(connectionStateReceiver, cFilter);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, mFilter);
        // Smack starts first: its startup classes then register their connection listeners in
        // order, ServiceDiscoveryManager's before those that need it.
        SmackConfiguration.getVersion();
        // Uses the stored uid as the service-discovery identity name. It runs only after the Smack
        // version call above has loaded Smack's startup classes.
        ServiceDiscoveryManager.setIdentityName(PrefHelper.getUid(this));
    }

    /*
     * 网络状态监听
     */
    private final BroadcastReceiver connectionStateReceiver = new BroadcastReceiver() {
        // Dispatches on the int "state" extra, which defaults to -1 when absent. MSG_CONNECTION
        // bumps the shared failure counter, the success case stores the selected device's UDN, and
        // heartbeats are passed to handler.
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.connectionstate.check")) {

                int msgType = intent.getIntExtra("state", -1);
                switch (msgType) {
                case HandlerMessage.MSG_CONNECTION: // 连接断开重连
                    Utils.incFailActionNum();
                    LogManager.d(TAG, " MSG_CONNECTION   "
                            + Utils.getFailActionNum());
                    break;
                case HandlerMessage.MSG_RECONNECTION: // 断网重连
                    LogManager.d(TAG, " MSG_RECONNECTION   "
                            + Utils.getFailActionNum());
                    break;
                case HandlerMessage.MSG_CONNECTION_SUCCESS: // 连接成功
                    LogManager.d(TAG, " MSG_CONNECTION_SUCCESS  "
                            + Utils.getFailActionNum());
                    // Writes "device_name" only when a DMR device is currently selected; otherwise
                    // the stored value is left as it was.
                    if (DlnaHelper.getInstance().getApp().getDmrDeviceItem() != null)
                        ConfigUtils
                                .setConf(
                                        getApplicationContext(),
                                        "device_name",
                                        DlnaHelper.getInstance().getApp().getDmrDeviceItem().getUdn()
                                                .getIdentifierString());
                    break;
                case HandlerMessage.MSG_HEART_BEAT: // 心跳
                    // Forwards the heartbeat to handler, where the 10 s timeout is restarted.
                    handler.sendEmptyMessage(HandlerMessage.MSG_HEART_BEAT);
                    break;
                }
            }
        }
    };

    /**
     * One binder per service instance, returned from every onBind call.
     */
    private ConnectBinder connectBinder = new ConnectBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts a new thread only while no heartbeat is live. Without Wi-Fi it sets the failure
        // count to 5 and broadcasts MSG_RECONNECTION, which connectionStateReceiver then logs.
        if (!isHeartBeating) { // 已经在运行，就不重复创建了

            if (Utils.checkWifiState(TVControllerApplication.getInstance())) {

                startThread();
            } else {
                Utils.setFailActionNum(5);
                Intent cIntent = new Intent();
                cIntent.setAction("com.connectionstate.check");
                cIntent.putExtra("state", HandlerMessage.MSG_RECONNECTION);
                TVControllerApplication.getInstance().sendBroadcast(cIntent);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again, possibly with a null intent, which this method does not read.
        return START_STICKY;
    }

    /**
     * Creates and starts a fresh thread on each call, and run executes on it.
     */
    public void startThread() {
        LogManager.d(TAG, "开始心跳");
        heartbeatThread = new Thread(this);
        heartbeatThread.start();
    }

    @Override
    public void run() {
        // Sends a single key event through the motion control and returns, so the thread ends
        // right after this call.
        DlnaHelper.getInstance().getMotionControl().injectKeyEvent(0x0FC8);
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate: disconnects DLNA, unregisters the three receivers from the same
        // contexts that registered them, then cancels the alarm.
        DlnaHelper.getInstance().unConnect();
        unregisterReceiver(mReceiver);
        unregisterReceiver(connectionStateReceiver);
        getApplicationContext().unregisterReceiver(updateData);
        AlarmManager alarmMgr;
        PendingIntent pendIntent;
        alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Builds a PendingIntent equal to the one made in onCreate (same target, request code 0)
        // so that cancel stops the repeating AlarmReceiver broadcasts.
        Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
        pendIntent = PendingIntent.getBroadcast(getApplicationContext(),
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(pendIntent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return connectBinder;
    }

    /**
     * Returns null when there is no DataInfo. sid, cid and vid go through Long.parseLong and
     * episode and site through Integer.parseInt, so a null or non-numeric value throws
     * NumberFormatException, which the SAVE_PLAY_PROGRESS case catches.
     */
    private PlayHistory convertToPlayHistory(int time, DataInfo currentDataInfo) {
        PlayHistory playHistory = null;
        if (currentDataInfo == null) {
            return playHistory;
        }
        playHistory = new PlayHistory();
        playHistory.setSubjectId(Long.parseLong(currentDataInfo.getSid()));
        playHistory.setTitle(currentDataInfo.getVname());
        playHistory.setDes(currentDataInfo.getAlbumName());
        playHistory.setCid(Long.parseLong(currentDataInfo.getCid()));
        playHistory.setLastWatchTime(System.currentTimeMillis());
        playHistory.setYear(currentDataInfo.getYear());
        playHistory.setMonth(currentDataInfo.getMonth());
        playHistory.setVideoId(Long.parseLong(currentDataInfo.getVid()));
        // Episode is optional: order and real play order are set only when it is non-empty, and
        // the same rule applies to site below.
        if (currentDataInfo.getEpisode() != null
                && !currentDataInfo.getEpisode().equals("")) {
            playHistory.setOrder(Integer.parseInt(currentDataInfo.getEpisode()));
            playHistory.setRealPlayOrder(Integer.parseInt(currentDataInfo.getEpisode()));
        }
        playHistory.setEpisode(currentDataInfo.getPeriod());
        String picPath = currentDataInfo.getPic();
        playHistory.setPicPath(picPath);
        playHistory.setActor(currentDataInfo.getField());
        playHistory.setPlayedTime(time);
        playHistory.setTv_id(currentDataInfo.getTvid());
        if (currentDataInfo.getSite() != null
                && !currentDataInfo.getSite().equals(""))
            playHistory.setSite(Integer.parseInt(currentDataInfo.getSite()));
        return playHistory;
    }

    /**
     * Bound to the looper of the thread that builds the service, which is the main thread. All
     * timers and state changes in this class run through it, one message at a time.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case RECEIVE_VIDEO:
                Bundle localBundle = msg.getData();
                // A new Message is built because msg is still being dispatched and cannot be
                // posted again. Only its data bundle is carried over.
                Message msgData = new Message();
                msgData.setData(localBundle);
                msgData.what = POPUP_WINDOWS;
                sendMessageDelayed(msgData, POPUP_WINDOWS_TIMEOUT);
                break;

            case POPUP_WINDOWS:
                localBundle = msg.getData();
                KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(
                        Context.KEYGUARD_SERVICE);
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // Opens DisplayActivity when the device state is 1 or 2, when the keyguard is up
                // and the screen is off, or when DisplayActivity is already on top, but only if
                // "config_lock_message" is enabled. In every other case it shows a notification.
                if (AppContext.getInstance().getDeviceState() == 1
                        || AppContext.getInstance().getDeviceState() == 2
                        || ((mKeyguardManager.inKeyguardRestrictedInputMode() && !pm
                                .isScreenOn()))
                        || isTopActivity("DisplayActivity")) {
                    if (ConfigUtils.getConfigBoolean(
                            ConnectService.this, "config_lock_message")) {
                        Intent intent = new Intent(ConnectService.this,
                                DisplayActivity.class);
                        DataInfo data = (DataInfo) localBundle
                                .getSerializable("data");
                        String deviceId = localBundle.getString("deviceID");// udn

                        intent.putExtra("data", data);
                        // NEW_TASK is required because the activity is started from a Service
                        // context, which has no task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    DataInfo data = (DataInfo) localBundle
                            .getSerializable("data");
                    String deviceId = localBundle.getString("deviceID");// udn
                    showNotification(data.getVname(),
                            data.getSite(), data.getTvid(), deviceId);
                }
                break;
            case RECEIVE_PLAY_PROGRESS:
                Message savemsg = new Message();
                localBundle = msg.getData();
                savemsg.setData(localBundle);
                savemsg.what = SAVE_PLAY_PROGRESS;
                // Removing the pending save first is what makes this a debounce: only the latest
                // bundle survives.
                removeMessages(SAVE_PLAY_PROGRESS);
                sendMessageDelayed(savemsg, RECEIVE_PLAY_TIMEOUT);
                break;
            case SAVE_PLAY_PROGRESS:
                Bundle resultBundle = msg.getData();
                try {
                    if (resultBundle != null) {
                        // Lazily creates the shared task object so that both the local save and
                        // the upload path have it.
                        if (playHistory == null)
                            playHistory = new PlayHistoryTask();
                        int time = resultBundle.getInt("time");
                        DataInfo di = (DataInfo) resultBundle
                                .getSerializable("data");
                        PlayHistory history = convertToPlayHistory(time, di);
                        if (history != null) {
                            boolean isLogin = ConfigUtils.isLogin(ConnectService.this);
                            // logged in: save on cloud,
                            // local only if the upload fails
                            if (isLogin) {
                                String uid = ConfigUtils
                                        .getConfString(
                                                ConnectService.this,
                                                "user_id");
                                String passport = ConfigUtils
                                        .getConfString(
                                                ConnectService.this,
                                                "user_passport");
                                String url = playHistory
                                        .buildCloudPlayHistoryUrl(
                                                passport, uid, 31, history);
                                // The upload runs off the main thread. UploadPlayHistoryTask falls
                                // back to a local save when updateRecord returns 0.
                                UploadPlayHistoryTask playTask = new UploadPlayHistoryTask();
                                playTask.execute(history, url);
                            } else
                                // not logged in,
                                // save on local
                                // only
                                playHistory.addLocalPlayHistory(
                                        ConnectService.this, history);
                        }
                    }
                } catch (Exception e) {
                    // Any parsing or storage error drops this one save; later progress messages
                    // still schedule new saves.
                    e.printStackTrace();
                }
                break;
            case HandlerMessage.MSG_HEART_BEAT: // 收到heartbeat
                // Each heartbeat marks the link as live and pushes the MSG_NOT_HEART_BEAT timeout
                // back by 10 s.
                isHeartBeating = true;
                removeMessages(HandlerMessage.MSG_NOT_HEART_BEAT);
                sendEmptyMessageDelayed(HandlerMessage.MSG_NOT_HEART_BEAT, HEART_BEAT_TIMEOUT);
                break;
            case HandlerMessage.MSG_NOT_HEART_BEAT: // heartbeat 超时

                isHeartBeating = false;
                break;
            case HandlerMessage.MSG_RECEIVE_VIDEO_PLAY: // 收到TV端视频

                // Fires 20 s after the last changing position update and arms the final 20 s
                // timeout that leads to MSG_RECEIVE_NOT_VIDEO.
                removeMessages(HandlerMessage.MSG_RECEIVE_NOT_VIDEO);
                sendEmptyMessageDelayed(HandlerMessage.MSG_RECEIVE_NOT_VIDEO, RECEIVE_VIDEO_TIMEOUT);
                LogManager.d(TAG, "收到TV端视频");
                break;
            case HandlerMessage.MSG_RECEIVE_NOT_VIDEO: // 收不到TV端视频
                LogManager.d(TAG, "收不到TV端视频");
                // Stops position polling for the selected DMR device and resets the playback
                // fields to the same values used when the TV switches to another video.
                DlnaHelper
                        .getInstance()
                        .getMediaControl()
                        .stopPositionUpdate(
                                DlnaHelper.getInstance().getApp()
                                        .getDmrDeviceItem());
                currentDataInfo = null;
                trackDuration = "";
                relTime = "00:00:00";
                currentRealTime = 0;
                break;
            default:
                break;
            }
        };
    };

    /**
     * Handles three actions: "com.update.data" identifies the video now on the TV,
     * "com.update.play" carries the position and duration, and "com.update.pause" cancels the
     * playback timers.
     */
    private final BroadcastReceiver updateData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.update.data")) {
                Bundle localBundle = intent.getExtras();
                DataInfo data = (DataInfo) localBundle
                        .getSerializable("data");
                String deviceId = localBundle.getString("deviceID");
                LogManager.d(TAG, deviceId + " " + data.getSid() + "  "
                        + data.getVid());
                // TV播放其他视频
                if (data.getTvid() == null
                        && deviceId != null
                        && DlnaHelper.getInstance().getApp().getDmrDeviceItem() != null
                        && deviceId.equals(DlnaHelper.getInstance()
                                .getApp().getDmrDeviceItem().getUdn()
                                .getIdentifierString())) {
                    currentDataInfo = null;
                    trackDuration = "";
                    relTime = "00:00:00";
                    currentRealTime = 0;
                }
                // TV端手机播放
                else if (data.getVid() != null) {
                    // Fetches album details on a background thread and passes the DataInfo and
                    // deviceId as two positional arguments, which doInBackground reads in that
                    // order.
                    GetDataInfoTask tast = new GetDataInfoTask();
                    tast.execute(data, deviceId);
                }

            } else if (intent.getAction().equals("com.update.play")) {
                Bundle localBundle = intent.getExtras();
                trackDuration = localBundle.getString("TrackDuration");
                relTime = localBundle.getString("RelTime");
                // Derived from relTime; the string "00:00:00" also resets
                // BaseListPushFragment.lastCurrentVid to 0 just below.
                currentRealTime = Utils.getRealTime(relTime);

                if (relTime.equals("00:00:00"))
                    BaseListPushFragment.lastCurrentVid = 0;
                // Reacts only when a video is tracked and the position both changed and is
                // positive, and then restarts the 20 s video-received timer.
                if (currentDataInfo != null
                        && lastRealTime != currentRealTime
                        && currentRealTime > 0) {
                    // 告诉手机端，tv接收到视频
                    handler.removeMessages(HandlerMessage.MSG_RECEIVE_VIDEO_PLAY);
                    handler.sendEmptyMessageDelayed(HandlerMessage.MSG_RECEIVE_VIDEO_PLAY,
                            RECEIVE_VIDEO_TIMEOUT);
                    // Positions of 5 or below are not saved, so a video only just started creates
                    // no history entry.
                    if (currentRealTime > 5) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", currentDataInfo);
                        bundle.putInt("time", currentRealTime);
                        Message msg = new Message();
                        msg.setData(bundle);
                        msg.what = RECEIVE_PLAY_PROGRESS;
                        handler.sendMessage(msg);
                    }
                }
                // Updated after the comparison above so the next broadcast is compared with this
                // one, whether or not anything was posted.
                lastRealTime = currentRealTime;
                if (isPaused)
                    isPaused = false;
            } else if (intent.getAction().equals("com.update.pause")) {
                isPaused = true;
                LogManager.d(TAG, "com.update.pause");
                // Cancels both stages of the no-video chain so a paused video keeps its tracked
                // state until play resumes.
                handler.removeMessages(HandlerMessage.MSG_RECEIVE_VIDEO_PLAY);
                handler.removeMessages(HandlerMessage.MSG_RECEIVE_NOT_VIDEO);
            }

        }
    };

    /**
     * 获取DataInfo
     *
     */
    class GetDataInfoTask extends AsyncTask<Object, Void, Map<Object, Object>> {

        /**
         * Reads the DataInfo and deviceId, looks up album details by vid and rewrites the display
         * name by cid. With cid 16 and video order 3 the name becomes album + "第3集". With cid 7, a
         * period containing "第" is appended as is, a period "20" gives album + "第20期", and no
         * period gives the video title. Any other status, missing data or exception returns null.
         */
        @Override
        protected Map<Object, Object> doInBackground(Object... arg0) {
            DataInfo data = (DataInfo) arg0[0];
            Map<Object, Object> map = new HashMap<Object, Object>();
            String deviceId = arg0[1].toString();
            map.put("deviceId", deviceId);
            try {
                String url = URLContants.getAlbumDetailByVidAPI(Long
                        .parseLong(data.getVid()));
                Gson gson = new Gson();
                OpenAPIResponse<AlbumDetailByVid> response = gson
                        .fromJson(
                                HttpUtils.getHttpStr(ConnectService.this, url),
                                new TypeToken<OpenAPIResponse<AlbumDetailByVid>>() {
                                }.getType());
                if (response != null && response.getStatus() == 200
                        && response.getData() != null) {
                    AlbumDetailByVid albumDetailByVid = response.getData();
                    if (albumDetailByVid.getVideo_order() != null
                            && data.getCid() != null
                            && Integer.parseInt(data.getCid()) == 16) {
                        data.setVname(albumDetailByVid.getAlbum_title()
                                + "第" + albumDetailByVid.getVideo_order() + "集");
                    } else if (data.getCid() != null
                            && Integer.parseInt(data.getCid()) == 7) {
                        if (albumDetailByVid.getPeriod() != null
                                && albumDetailByVid.getPeriod().contains("第"))
                            data.setVname(albumDetailByVid.getAlbum_title()
                                    + albumDetailByVid.getPeriod());
                        else if (albumDetailByVid.getPeriod() != null
                                && !albumDetailByVid.getPeriod().equals(""))
                            data.setVname(albumDetailByVid.getAlbum_title()
                                    + "第" + albumDetailByVid.getPeriod() + "期");
                        else
                            data.setVname(albumDetailByVid.getVideo_title());
                    } else if (albumDetailByVid.getVideo_title() != null
                            && !albumDetailByVid.getVideo_title().equals("")) {
                        data.setVname(albumDetailByVid.getVideo_title());
                    }
                    // Copies the remaining album fields onto the same DataInfo object that was
                    // passed in, and that object is what reaches onPostExecute.
                    data.setAlbumName(albumDetailByVid
                            .getAlbum_title());
                    data.setPic(albumDetailByVid.getVideo_hor_pic());
                    data.setPeriod(albumDetailByVid.getPeriod());
                    data.setSite(Integer.toString(albumDetailByVid
                            .getSite()));
                    data.setField(albumDetailByVid.getActor());
                    data.setYear(albumDetailByVid.getYear());
                    data.setMonth(albumDetailByVid.getMonth());
                    LogManager.d("VideoDetailFragment", "收到期数  "+data.getVname()+" "+data.getMonth()+" "+data.getYear());
                    map.put("data", data);
                } else {
                    map = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                map = null;

            }
            return map;
        }

        @Override
        protected void onPostExecute(Map<Object, Object> result) {
            if (result != null) {
                DataInfo data = (DataInfo) result.get("data");
                LogManager.d(TAG, " 收到   TV播放   " + data.getTvid());
                if (DlnaHelper
                        .getInstance()
                        .getApp()
                        .getDmrDeviceItem() != null
                        && DlnaHelper
                                .getInstance()
                                .getApp()
                                .getDmrDeviceItem()
                                .getUdn()
                                .getIdentifierString()
                                .equals(result.get("deviceId"))) {
                    LogManager.d(TAG, " 收到目标TV播放   " + data.getTvid());
                    currentDataInfo = data;
                }
                if (!TextUtils.isEmpty(data.getTvid())) {
                    Message msg = new Message();
                    Bundle localBundle = new Bundle();
                    localBundle.putString("deviceID", result.get("deviceId")
                            .toString());
                    localBundle.putSerializable("data", data);
                    msg.setData(localBundle);

                    msg.what = RECEIVE_VIDEO;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Expects exactly the history and URL built in SAVE_PLAY_PROGRESS. An empty URL skips the
     * upload, and an updateRecord result of 0 stores the entry locally instead.
     */
    class UploadPlayHistoryTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... arg0) {
            if (arg0 != null && arg0.length == 2) {
                PlayHistory history = (PlayHistory) arg0[0];
                String url = arg0[1] != null ? arg0[1].toString() : "";
                if (!TextUtils.isEmpty(url)
                        && playHistory.updateRecord(ConnectService.this, url) == 0) {
                    if (history != null)
                        playHistory.addLocalPlayHistory(ConnectService.this, history);
                }
            }
            return null;
        }
    }

    /**
     * Returns the running service itself, so bound clients in this process call its getters
     * directly.
     */
    public class ConnectBinder extends Binder {
        public ConnectService getService() {
            return ConnectService.this;
        }
    }

    /**
     * Uses getRunningTasks(1) and is true only when the top activity of the foreground task
     * belongs to this app's package.
     */
    public boolean isTopActivity() {
        boolean result = false;
        Context context = getApplicationContext();
        if (context == null)
            return false;
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = manager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            if (context.getPackageName().equals(
                    tasksInfo.get(0).topActivity.getPackageName())) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Same check as above, and it also requires the top activity's short class name to contain
     * activityName. Because this is a substring match, "DisplayActivity" also matches any class
     * name that contains it.
     */
    public boolean isTopActivity(String activityName) {
        boolean result = false;
        Context context = getApplicationContext();
        if (context == null)
            return false;
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = manager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            if (context.getPackageName().equals(
                    tasksInfo.get(0).topActivity.getPackageName())) {
                if (tasksInfo.get(0).topActivity.getShortClassName().contains(
                        activityName)) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Builds an auto-cancelling notification with a blue LED that opens ChatActivity with TVID,
     * NAME, SOURCE and DEVICEID extras.
     */
    private void showNotification(String vname, String source, String tvid,
            String deiviceID) {
        NotificationManager notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(R.drawable.icon, vname,
                System.currentTimeMillis());
        // 设置为默认的闪光
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.BLUE;
        // 闪光时间，毫秒
        notification.ledOnMS = 5000;
        CharSequence contentTitle = "搜狐TV助手";
        CharSequence contentText = vname;

        Intent notificationIntent = new Intent(this, ChatActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        notificationIntent.putExtra("TVID", tvid);
        notificationIntent.putExtra("NAME", vname);
        notificationIntent.putExtra("SOURCE", source);
        notificationIntent.putExtra("DEVICEID", deiviceID);
        notificationIntent.setAction("" + System.currentTimeMillis()); // 用当前时间作 action，使每次的 PendingIntent 各不相同

        // Request code 0 with FLAG_UPDATE_CURRENT would reuse one PendingIntent, which the
        // time-based action set above prevents.
        PendingIntent contentItent = PendingIntent.getActivity(
                getApplicationContext(), 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(this, contentTitle, contentText,
                contentItent);
        // Fixed id 1, so each new notification replaces the previous one rather than adding to the
        // list.
        notificationManager.notify(1, notification);
    }

    /**
     * Null until GetDataInfoTask matches the selected device, and null again after either reset
     * path.
     */
    public DataInfo getCurrentDataInfo() {
        return currentDataInfo;
    }

    public void setCurrentDataInfo(DataInfo currentDataInfo) {
        this.currentDataInfo = currentDataInfo;
    }

    public int getCurrentRealTime() {
        return currentRealTime;
    }

    public void setCurrentRealTime(int currentRealTime) {
        this.currentRealTime = currentRealTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public void setTrackDuration(String trackDuration) {
        this.trackDuration = trackDuration;
    }

    /**
     * Reads "00:00:00" before the first play update and after a reset; trackDuration is null until
     * the first update and "" after a reset.
     */
    public String getRelTime() {
        return relTime;
    }

    public void setRelTime(String relTime) {
        this.relTime = relTime;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    /**
     * On any connectivity change it drops all discovered devices and the selected DMR device, then
     * sends the same reconnection broadcast as onStartCommand when Wi-Fi is down.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                LogManager.d(TAG, " 网络改变   " + Utils.getFailActionNum());
                DlnaHelper.getInstance().getDevices().clear();
                DlnaHelper.getInstance().getApp().setDmrDeviceItem(null);
                if (!Utils.checkWifiState(TVControllerApplication
                        .getInstance())) {
                    Utils.setFailActionNum(5);
                    Intent cIntent = new Intent();
                    cIntent.setAction("com.connectionstate.check");
                    cIntent.putExtra("state", HandlerMessage.MSG_RECONNECTION);
                    TVControllerApplication.getInstance().sendBroadcast(cIntent);
                }
            }
        }
    };
}
