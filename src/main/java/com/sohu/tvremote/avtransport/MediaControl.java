/*
 * Controls a UPnP media renderer through the Cling control point. Most actions check the network,
 * find a service (AVTransport, RenderingControl, ConnectionManager or TVTransport) on the renderer
 * held by BaseApplication, and execute an asynchronous callback object. connect and getDataInfo
 * work on every known device instead. Callbacks given mHandler can post messages back, and its
 * cases chain steps such as set URL then play, or read volume then write volume. A background
 * HandlerThread polls position and data every 750 ms while the static mStarted flag stays true,
 * and start, stop and pause switch that loop by changing mStarted and mStoped and by queueing
 * messages to it.
 */
package com.sohu.tvremote.avtransport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.sohu.tvremote.R;
import com.sohu.tvremote.avtransport.callback.AVTransportCallback;
import com.sohu.tvremote.avtransport.callback.GetDataInfoCallback;
import com.sohu.tvremote.avtransport.callback.GetDeviceCapabilitiesCallback;
import com.sohu.tvremote.avtransport.callback.GetMediaInfoCallback;
import com.sohu.tvremote.avtransport.callback.GetPositionInfoCallback;
import com.sohu.tvremote.avtransport.callback.GetTransportInfoCallback;
import com.sohu.tvremote.avtransport.callback.PauseCallback;
import com.sohu.tvremote.avtransport.callback.PlayCallback;
import com.sohu.tvremote.avtransport.callback.SeekCallback;
import com.sohu.tvremote.avtransport.callback.SetAVTransportURIActionCallback;
import com.sohu.tvremote.avtransport.callback.StopCallback;
import com.sohu.tvremote.connectionmanager.PeerConnectionManager;
import com.sohu.tvremote.connectionmanager.callback.GetProtocolInfoCallback;
import com.sohu.tvremote.mediaserver.MediaServer;
import com.sohu.tvremote.model.DeviceItem;
import com.sohu.tvremote.motioncontrol.callback.PushVideoByPlayRecordCallback;
import com.sohu.tvremote.motioncontrol.callback.PushVideoCallback;
import com.sohu.tvremote.renderingcontrol.callback.GetMuteCallback;
import com.sohu.tvremote.renderingcontrol.callback.GetVolumeCallback;
import com.sohu.tvremote.renderingcontrol.callback.setMuteCallback;
import com.sohu.tvremote.renderingcontrol.callback.setVolumeCallback;
import com.sohu.tvremote.support.BaseApplication;
import com.sohu.tvremote.support.HandlerMessage;
import com.sohu.tvremote.support.ReLogManager;
import com.sohu.tvremote.support.ToastHelper;
import com.sohu.tvremote.support.Utils;
import com.sohu.tvremote.tvtransport.callback.SetTVTransportURIActionCallback;

import java.util.HashMap;
import java.util.Map;

import org.teleal.cling.model.action.ActionException;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.LocalService;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.model.ConnectionInfo;
import org.teleal.cling.support.model.ProtocolInfo;

public class MediaControl {

    public static final String TAG = "MediaControl";

    /**
     * Any Context. It is used for network checks, broadcasts and toasts, and is handed to several
     * callbacks.
     */
    private final Context activity;

    private final BaseApplication app;

    /**
     * A single reused broadcast with action com.connectionstate.check. Its state extra is
     * overwritten before each send in the volume failure paths.
     */
    private final Intent intent;

    // mediacontrol 回调
    public static final int SUPPORT_PLAY = 0;

    /**
     * These are the what values read in mHandler's switch. UPDATE_PLAY_PROGRESS is also the one
     * message type the polling thread acts on.
     */
    public static final int NOT_SUPPORT_PLAY = 1;

    public static final int SET_VOLUME = 2;

    public static final int SET_AVURL_SUCCESS = 3;

    public static final int PLAY_SUCCESS = 4;

    public static final int UPDATE_PLAY_PROGRESS = 5;

    /**
     * connect overwrites this for each device that has AVTransport, so it holds the callback for
     * the last such device, and disconnect ends that one.
     */
    private AVTransportCallback mAVTransportCallback;

    // 循环显示进度信息
    private static final String PROGRESS_UPDATE = "progress_update";

    /**
     * The thread named progress_update runs the blocking polling loop. Each instance gets one,
     * created by setProgressUpdateHandler.
     */
    private HandlerThread mHandlerThread;

    // 进度更新线程
    private Handler mProgressUpdateHandler;

    // 是否开启更新线程
    public static volatile boolean mStarted = false;

    private Handler handler;

    int totalPlayTime;

    // 是否正在等待重新播放
    public boolean isGetNoMediaPlay = false;

    public boolean isMute = false;

    /**
     * The URL used by the SUPPORT_PLAY case and by rePlayControl. It stays empty until
     * setUrlString is called.
     */
    private String mUrlString = "";

    /**
     * Passed as isStop to every position poll. It is true after start or stop reset the loop and
     * false while a loop runs or after a pause, so the last poll of an ended loop carries true
     * only after a stop.
     */
    private boolean mStoped = false;

    /**
     * Handed to each GetDataInfoCallback when it is first built. This class never changes it.
     */
    private boolean isGetData = true;

    /**
     * Holds one GetDataInfoCallback per device, reused by every getDataInfo call. It is locked on
     * itself because the polling thread and callers both reach it, and connect clears it.
     */
    private Map<DeviceItem, GetDataInfoCallback> getDataMap = new HashMap<DeviceItem, GetDataInfoCallback>();

    /**
     * Built without a Looper, so it binds to the thread that constructs MediaControl and runs
     * every case there. That thread must therefore have a Looper.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case SUPPORT_PLAY:// 是否支持点播
                    setAvURL(getUrlString(), true); // 设置URL，true表示设置完成后，进行播放
                    break;
                case NOT_SUPPORT_PLAY:
                    ToastHelper.toast(activity, R.string.re_not_support_play);
                    ReLogManager.i(TAG, "not support format");
                    break;
                case SET_VOLUME: // 设置音量回调
                    // The Bundle holds the current volume under getVolume and the step under
                    // isSetVolume, and setVolume adds them: 20 and -5 give 15.
                    Long currentVolume = msg.getData().getLong("getVolume");
                    int delta = msg.getData().getInt(
                            "isSetVolume");
                    setVolume(currentVolume, delta);
                    break;
                case SET_AVURL_SUCCESS:// 设置URL成功后播放
                    play();
                    break;
                case UPDATE_PLAY_PROGRESS:
                    // Goes through the null-device path of startPositionUpdate, which always
                    // restarts polling.
                    startPositionUpdate(null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The Activity's application must be a BaseApplication, or the cast throws. This constructor
     * starts the polling thread.
     */
    public MediaControl(Activity activity) {
        this.activity = activity;
        app = (BaseApplication) activity.getApplication();
        intent = new Intent();
        intent.setAction("com.connectionstate.check");
        setProgressUpdateHandler();
    }

    /**
     * Stores the handler but skips setProgressUpdateHandler, so mProgressUpdateHandler stays null.
     * setProgressUpdateHandler must be called before anything reaches startPositionUpdate or
     * stopPositionUpdate.
     */
    public MediaControl(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        app = (BaseApplication) activity.getApplication();
        intent = new Intent();
        intent.setAction("com.connectionstate.check");
    }

    /**
     * getApplicationContext must return the BaseApplication. As with the Activity form, the
     * polling thread is started here.
     */
    public MediaControl(Context activity) {
        this.activity = activity;
        app = (BaseApplication) activity.getApplicationContext();
        intent = new Intent();
        intent.setAction("com.connectionstate.check");
        setProgressUpdateHandler();
    }

    /**
     * Safe to call again: the thread and handler are created only while still null. Because the
     * handler's message runs a blocking loop, any start message queued meanwhile waits until that
     * loop sees mStarted false.
     */
    public void setProgressUpdateHandler() {
        // 启动进度查询线程
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread(PROGRESS_UPDATE);
            mHandlerThread.start();
        }

        if (mProgressUpdateHandler == null) {
            mProgressUpdateHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == UPDATE_PLAY_PROGRESS) {
                        ReLogManager.i("connection", "new Thread:  mStarted == "
                                + mStarted + " mStoped == " + mStoped);
                        // Set on entry so the loop runs until start, stop or pause clears
                        // mStarted. mStarted is static, so a clear from any instance ends this
                        // loop.
                        mStarted = true;
                        mStoped = false;
                        // Each pass sleeps 750 ms, then queues one position poll for the current
                        // renderer and one data poll for every device.
                        while (mStarted) {
                            try {
                                Thread.sleep(750);// 0.75s获取一次进度
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            getPositionInfo(mStoped);
                            getDataInfo(isGetData);
                        }

                        ReLogManager.i("connection", "Play progress update has stopped ");
                        // One last poll after the loop ends. Its isStop is true after stop or a
                        // restart and false after pause.
                        getPositionInfo(mStoped);
                    }
                }
            };
        }
    }

    /**
     * 开始进度条更新
     * 
     * @param dev
     */
    public void startPositionUpdate(DeviceItem dev) {
        // Only the current renderer (same UDN) or a null device restarts polling. Any other device
        // changes nothing here, but the data poll below still runs.
        if(dev != null && app.getDmrDeviceItem() != null && dev.getUdn().getIdentifierString().equals(app.getDmrDeviceItem().getUdn().getIdentifierString())){
        // The order matters. Dropping queued starts keeps at most one pending, clearing mStarted
        // ends a running loop after its current pass, and the new message then starts a fresh loop
        // on the same thread.
        mProgressUpdateHandler.removeMessages(UPDATE_PLAY_PROGRESS);
        mStarted = false;
        mStoped = true; // 停止更新线程
        mProgressUpdateHandler.sendEmptyMessage(UPDATE_PLAY_PROGRESS);
        } else if(dev == null) {
            mProgressUpdateHandler.removeMessages(UPDATE_PLAY_PROGRESS);
            mStarted = false;
            mStoped = true; // 停止更新线程
            mProgressUpdateHandler.sendEmptyMessage(UPDATE_PLAY_PROGRESS);
        }
            // Runs on the caller's thread on every call, whatever dev was.
            getDataInfo(isGetData);
            Log.e("connection", "startPositionUpdate");
    }

    /**
     * 停止进度更新
     */
    public void stopPositionUpdate(DeviceItem dev) {
        // Only the current renderer, matched by UDN, is stopped and reset. A null dev always
        // stops, as in startPositionUpdate.
        if(dev == null || app.getDmrDeviceItem() != null && dev.getUdn().getIdentifierString().equals(app.getDmrDeviceItem().getUdn().getIdentifierString())){
        // Drops queued starts and ends the running loop, whose last poll then goes out with isStop
        // true.
        mProgressUpdateHandler.removeMessages(UPDATE_PLAY_PROGRESS);
        mStarted = false;
        mStoped = true; // 停止更新线程
        // Broadcasts zeroed TrackDuration and RelTime under com.update.play, so receivers get a
        // position of 00:00:00.
        String duration = "00:00:00";
        String pos = "00:00:00";
        Bundle b = new Bundle();
        b.putString("TrackDuration", duration);
        b.putString("RelTime", pos);
        Intent intent = new Intent("com.update.play");
        intent.putExtras(b);
        activity.sendBroadcast(intent);
        }
        getDataInfo(isGetData);
        Log.e("connection", "stopPositionUpdate:: " + "mStarted == "+mStarted + " mStoped == " + mStoped);
    }

    /**
     * 暂停进度更新
     */
    public void pausePositionUpdate(DeviceItem dev) {
        // Only a non-null device matching the current renderer's UDN pauses. A null dev only logs.
        if(dev != null && app.getDmrDeviceItem() != null && dev.getUdn().getIdentifierString().equals(app.getDmrDeviceItem().getUdn().getIdentifierString())){
        mStarted = false;
        // Unlike stop, mStoped stays false, so the loop's last poll carries isStop false and no
        // zero position is broadcast.
        mStoped = false; // 停止更新线程
        Intent intent = new Intent("com.update.pause");
        activity.sendBroadcast(intent);
        }
        Log.e("connection", "pausePositionUpdate");
    }

    /**
     * 连接所有设备
     */
    public void connect() {
        try {
            // Cleared first so getDataInfo builds new callbacks for the devices present now.
            synchronized (getDataMap) {
                getDataMap.clear();
            }
            for (DeviceItem deviceItem : app.getDevices()) {
                Service service = deviceItem.getDevice().findService(
                        new UDAServiceType("AVTransport"));
                if (service != null) {
                    mAVTransportCallback = new AVTransportCallback(deviceItem, service,
                            this, 6000);
                    app.getUpnpService().getControlPoint()
                            .execute(mAVTransportCallback);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 断开所有设备
     */
    public void disconnect() {
        // Ends the callback from the latest connect, then resets progress as for a null device.
        if (mAVTransportCallback != null) {
            mAVTransportCallback.end();
            Log.e("connection", "update disconnect");
        }
        stopPositionUpdate(null);
    }

    public void setUrlString(String mUrlString) {
        this.mUrlString = mUrlString;
    }

    public String getUrlString() {
        return mUrlString;
    }

    /**
     * 关闭connection。当一个设备在播放时，切换到另一个设备，需要关闭之前的connection。
     * 
     * @throws ActionException
     */
    public void closeConnection() throws ActionException {
        PeerConnectionManager con = MediaServer.getInstance()
                .getPeerConnectionManager();
        MediaServer.getInstance().getLocalService();
        // 关闭之前的connection
        for (DeviceItem deviceItem : app.getDevices()) {
            // Closes the one stored local connection id against the ConnectionManager of every
            // known device, then marks it unset as -1.
            Service remoteService = deviceItem.getDevice().findService(
                    new UDAServiceType("ConnectionManager"));
            con.closeConnectionWithPeer(app.getUpnpService().getControlPoint(),
                    remoteService, app.getLocalConnectionId());
        }
        app.setLocalConnectionId(-1);
    }

    /**
     * 获取connection protocol info。
     * 
     * @return ConnectionInfo
     */
    public ConnectionInfo getCurrentConnectionInfo(boolean isDMS) {
        // Stays null when offline, when the renderer lacks ConnectionManager, when the connection
        // fails, or on any exception.
        ConnectionInfo info = null;
        try {
            if (Utils.checkNetState(activity)) {
                Service remoteService = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("ConnectionManager"));
                if (remoteService != null) {
                    PeerConnectionManager con = MediaServer.getInstance()
                            .getPeerConnectionManager();
                    LocalService<PeerConnectionManager> service = MediaServer
                            .getInstance().getLocalService();
                    // 与peer建立connection
                    int peerOneConnectionId;
                    // isDMS selects Direction.Input, otherwise Output. The protocol is the fixed
                    // http-get video/mpeg pattern either way.
                    if (isDMS) {
                        peerOneConnectionId = con.createConnectionWithPeer(
                                service.getReference(),
                                app.getUpnpService().getControlPoint(), remoteService,
                                new ProtocolInfo("http-get:*:video/mpeg:*"),
                                ConnectionInfo.Direction.Input);
                    } else {
                        peerOneConnectionId = con.createConnectionWithPeer(
                                service.getReference(),
                                app.getUpnpService().getControlPoint(), remoteService,
                                new ProtocolInfo("http-get:*:video/mpeg:*"),
                                ConnectionInfo.Direction.Output);
                    }

                    ReLogManager.e("Connection",
                            "peerOneConnectionID:" + peerOneConnectionId);
                    // 建立connection失败。
                    if (peerOneConnectionId == -1) {
                        ReLogManager.e("Connection establishment failed...");
                    } else {
                        try {
                            info = con.getCurrentConnectionInfo(peerOneConnectionId);
                        } catch (ActionException e1) {
                            ReLogManager.e("failed getCurrentConnectionInfo");
                            e1.printStackTrace();
                        }
                    }

                    // Stored even when it is -1. closeConnection later closes connections with
                    // this id.
                    app.setLocalConnectionId(peerOneConnectionId);
                }
            }
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * 获取设备Capability信息。
     */
    public void getDeviceCapability() {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("AVTransport"));
                if (service != null) {
                    app.getUpnpService().getControlPoint()
                            .execute(new GetDeviceCapabilitiesCallback(service));
                }
            }
        } catch (Exception e) {
        }
    };

    /**
     * 获取Video当前播放信息，如Path。
     */
    public void getMediaInfo() {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("AVTransport"));
                if (service != null) {
                    app.getUpnpService().getControlPoint()
                            .execute(new GetMediaInfoCallback(service));
                }
            }
        } catch (Exception e) {
        }
    };

    /**
     * 获取Video当前播放position信息,同时判断播放结束。
     */
    public void getPositionInfo(boolean isStop) {
        try {
            if (Utils.checkNetState(activity)) {
                // When no renderer is selected, getDmrDeviceItem is null and this throws, and the
                // empty catch drops it. The same holds for every renderer action below.
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("AVTransport"));
                if (service != null) {
                    // The transport instance id comes from the application. isStop and mHandler go
                    // to the callback.
                    app.getUpnpService()
                            .getControlPoint()
                            .execute(
                                    new GetPositionInfoCallback(
                                            new UnsignedIntegerFourBytes(app
                                                    .getAVTransportId()),
                                            service, activity, mHandler, isStop));
                    ReLogManager.e("connection", "getPositionInfo :: " + app.getAVTransportId());
                }
            }
        } catch (Exception e) {
        }

    };

    /**
     * 向所有设备请求数据信息，每个设备复用同一个回调。
     */
    public void getDataInfo(boolean isGetData) {
        try {
            if (Utils.checkNetState(activity)) {
                // Unlike position polling, this walks every device, not just the current renderer.
                for(DeviceItem deviceItem : app.getDevices()) {
                    Service service = deviceItem.getDevice().findService(
                            new UDAServiceType("AVTransport"));
                    if (service != null) {
                        synchronized (getDataMap) {
                        // A callback is built only once per device, with the isGetData and
                        // transport id current then. Later calls re-execute that same object, so a
                        // different isGetData takes effect only after connect clears the map.
                        if(getDataMap.get(deviceItem) == null) {
                            GetDataInfoCallback get = new GetDataInfoCallback(
                                    new UnsignedIntegerFourBytes(app.getAVTransportId()),
                                    service, activity, mHandler, isGetData, deviceItem);
                            getDataMap.put(deviceItem, get);
                        }
                        // Executed inside the lock, so a concurrent clear in connect cannot remove
                        // the entry between get and execute.
                        app.getUpnpService().getControlPoint().execute(getDataMap.get(deviceItem));
                        }
                        ReLogManager.e("connection", "getDataInfo :: " + app.getAVTransportId());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取多媒体格式信息。
     */
    public void getProtocolInfos(String currentURI) {
        try {
            if (Utils.checkNetState(activity)) {
            	ReLogManager.i(app.getDmrDeviceItem().getDevice().getDetails()
            			.getFriendlyName());
				Service localService = app.getDmrDeviceItem()
						.getDevice()
						.findService(
								new UDAServiceType("ConnectionManager"));
				if (localService == null) {
					ReLogManager.i("localService is null");
				} else {
					ReLogManager.i("localService isn't null");
					// A null UPnP service is only logged. The execute below then throws, and the
					// catch logs it.
					if (app.getUpnpService() == null) {
						ReLogManager.i("the upnpService is null");
					}
					ReLogManager.i("the upnpService isn't null");
					// The callback gets the URI and mHandler, whose SUPPORT_PLAY case sets the
					// stored URL and plays and whose NOT_SUPPORT_PLAY case shows a toast.
					app.getUpnpService()
							.getControlPoint()
							.execute(
									new GetProtocolInfoCallback(
											localService,
											app.getUpnpService().getControlPoint(),
											currentURI, mHandler));
				}
			}
		} catch (Exception e) {
			ReLogManager.i("something is wrong!");
		}
    }

    /**
     * 获取Video当前播放状态（播放，暂停，结束）信息。
     */
    public void getTransportInfo(boolean isStop) {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("AVTransport"));
                if (service != null) {
                    app.getUpnpService().getControlPoint()
                            .execute(new GetTransportInfoCallback(
                                    new UnsignedIntegerFourBytes(app.getAVTransportId()), service));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 暂停播放。
     */
    public void pause() {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("AVTransport"));
                if (service != null) {
                    // Resetting progress first broadcasts a zero position and ends polling before
                    // Pause is sent. mProgressUpdateHandler must already exist.
                    stopPositionUpdate(null); // 更新进度条
                    app.getUpnpService()
                            .getControlPoint()
                            .execute(
                                    new PauseCallback(new UnsignedIntegerFourBytes(app
                                            .getAVTransportId()), service));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 开始播放。
     */
    public void play() {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("AVTransport"));
                if (service != null) {
                    ReLogManager.i("play服务返回不为null");
                    // Passes mHandler, unlike play(speed), so the callback can post back to this
                    // class.
                    app.getUpnpService()
                            .getControlPoint()
                            .execute(
                                    new PlayCallback(new UnsignedIntegerFourBytes(app
                                            .getAVTransportId()), service, mHandler));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 开始播放。
     */
    public void play(String speed) {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("AVTransport"));
                if (service != null) {
                    // No handler is passed, so nothing is posted back to this class.
                    app.getUpnpService()
                            .getControlPoint()
                            .execute(
                                    new PlayCallback(new UnsignedIntegerFourBytes(app
                                            .getAVTransportId()), service, speed));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 快进快退。
     * 
     * @param target : 格式 00:00:00
     */
    public void seekBarPosition(String target, Handler handler) {
        try {
            if (Utils.checkNetState(activity)) {
                Device device = app.getDmrDeviceItem().getDevice();
                Service service = device.findService(new UDAServiceType(
                        "AVTransport"));
                if (service != null) {
                    // The target goes out as given, for example 00:01:30, and replies go to the
                    // caller's handler rather than mHandler.
                    app.getUpnpService().getControlPoint()
                            .execute(new SeekCallback(new UnsignedIntegerFourBytes(app.
                                    getAVTransportId()), service, target, handler));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * TV切换视频URL。
     */
    public void setDefaultTvURL() {
        // Sends the fixed placeholder URL through TVTransport.
        setTvURL("http://com.sohu.tvremote.mediacontrol");
    }

    public void setTvURL(String uriString) {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("TVTransport"));
                if (service != null) {
                    // Uses the TVTransport id and the metadata last stored by
                    // setCurrentPlayPath(uri, metaData).
                    app.getUpnpService()
                            .getControlPoint()
                            .execute(
                                    new SetTVTransportURIActionCallback(
                                            new UnsignedIntegerFourBytes(app
                                                    .getTVTransportId()), service,
                                            uriString, app.getMetaData(), mHandler));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 切换视频URL。
     */
    public void setDefaultAvURL() {
        // The placeholder URL goes out with isPlay false, so playback does not follow.
        setAvURL("http://com.sohu.tvremote.mediacontrol", false);
    }

    public void setAvURL(String uriString, boolean isPlay) {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("AVTransport"));
                if (service != null) {
                    // isPlay and mHandler go to the callback. mHandler's SET_AVURL_SUCCESS case is
                    // the step that calls play.
                    app.getUpnpService()
                            .getControlPoint()
                            .execute(
                                    new SetAVTransportURIActionCallback(
                                            new UnsignedIntegerFourBytes(app
                                                    .getAVTransportId()), service,
                                            uriString, app.getMetaData(), mHandler,
                                            isPlay));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 推送视频。
     */
    public void pushVideo(String sid, String cid, String vid) {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("AVTransport"));
                if (service != null) {
                    ReLogManager.i("pushVideo:AVTransport服务返回不为null");
                    // The ids reach the callback in the order sid, vid, cid, which differs from
                    // this method's sid, cid, vid.
                    app.getUpnpService()
                            .getControlPoint()
                            .execute(
                                    new PushVideoCallback(new UnsignedIntegerFourBytes(app
                                            .getAVTransportId()), service, sid, vid, cid,
                                            mHandler, activity));
                }
            }
        } catch (Exception e) {
            // Any exception broadcasts com.pushvideo.result with state 0 through the application
            // context.
            Intent intent = new Intent();
            intent.setAction("com.pushvideo.result");
            intent.putExtra("state", 0);
            activity.getApplicationContext().sendBroadcast(intent);
        }
    }

    /**
     * 按播放记录推送视频（断点续播），失败时改为普通推送。
     */
    public void pushVideoByPlayRecord(String passport, String sid, String cid,
            String vid, int time) {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("AVTransport"));
                if (service != null) {
                    ReLogManager.i("pushVideo:AVTransport服务返回不为null");
                    app.getUpnpService()
                            .getControlPoint()
                            .execute(
                                    new PushVideoByPlayRecordCallback(
                                            new UnsignedIntegerFourBytes(app
                                                    .getAVTransportId()), service, passport, sid,
                                            vid, cid, time, mHandler, activity));
                }
            }
        } catch (Exception e) {
            // The fallback drops passport and time and pushes by ids alone. If that also throws,
            // it broadcasts state 0.
            pushVideo(sid, cid, vid);
        }
    }

    /**
     * 停止播放。
     */
    public void stop() {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("AVTransport"));
                if (service != null) {
                    // As in pause, polling stops and zero progress is broadcast before Stop is
                    // sent.
                    stopPositionUpdate(null); // 更新进度条
                    app.getUpnpService()
                            .getControlPoint()
                            .execute(
                                    new StopCallback(new UnsignedIntegerFourBytes(app
                                            .getAVTransportId()), service));
                }
            }
        } catch (Exception e) {
        }

    }

    public void setCurrentPlayPath(String uri) {
        // Stores only the URI. The application's metadata keeps its old value for setAvURL and
        // setTvURL.
        app.setUri(uri);
    }

    public void setCurrentPlayPath(String uri, String metaData) {
        app.setUri(uri);
        app.setMetaData(metaData);
    }

    public void rePlayControl() {
        // The flag keeps at most one delayed retry pending, so repeat calls during the wait do
        // nothing.
        if (!isGetNoMediaPlay) {
            isGetNoMediaPlay = true;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Waits 2000 ms off the calling thread, then sets the stored URL with
                        // play. The flag clears only after that and stays set if the sleep is
                        // interrupted.
                        Thread.sleep(2000);
                        setAvURL(getUrlString(), true); // 设置URL，true表示设置完成后，进行播放
                        isGetNoMediaPlay = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public void getMute() {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("RenderingControl"));
                if (service != null) {
                    // Only the service is passed, so the mute result stays inside GetMuteCallback.
                    app.getUpnpService().getControlPoint()
                            .execute(new GetMuteCallback(service));
                }
            }
        } catch (Exception e) {
        }

    }

    public void getVolume(int delta) {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("RenderingControl"));
                if (service != null) {
                    // The delta goes along with mHandler, whose SET_VOLUME case later adds it to
                    // the read volume through setVolume.
                    app.getUpnpService()
                            .getControlPoint()
                            .execute(
                                    new GetVolumeCallback(new UnsignedIntegerFourBytes(app
                                            .getRCSId()), service, delta, mHandler, activity));
                } else {
                    ReLogManager.i(TAG, "返回的RenderingControl服务为null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the shared "com.connectionstate.check" intent is broadcast with
            // MSG_CONNECTION. The extra is rewritten on the same intent object each time.
            intent.putExtra("state", HandlerMessage.MSG_CONNECTION);
            activity.getApplicationContext().sendBroadcast(intent);
        }
    }

    public void setMute(boolean mute) {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("RenderingControl"));
                if (service != null) {
                    app.getUpnpService().getControlPoint()
                            .execute(new setMuteCallback(service, mute));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVolume(long currentVolume, int delta) {
        try {
            if (Utils.checkNetState(activity)) {
                Service service = app.getDmrDeviceItem().getDevice().findService(
                        new UDAServiceType("RenderingControl"));
                if (service != null) {
                    // For example, a volume of 20 with delta -5 sends 15. A volume of 3 with delta
                    // -5 gives -2, and nothing is sent.
                    long newVolume = currentVolume + delta;
                    if (newVolume >= 0) {
                        app.getUpnpService()
                                .getControlPoint()
                                .execute(
                                        new setVolumeCallback(
                                                new UnsignedIntegerFourBytes(app.getRCSId()), service,
                                                newVolume, activity));
                    }
                } else {
                    ReLogManager.i(TAG, "返回的RenderingControl服务为null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The same connection-state broadcast as in the getVolume failure path.
            intent.putExtra("state", HandlerMessage.MSG_CONNECTION);
            activity.getApplicationContext().sendBroadcast(intent);
        }
    }

}
