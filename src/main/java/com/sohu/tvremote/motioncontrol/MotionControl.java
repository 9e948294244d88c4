/*
 * Sends remote-control actions to the TV the application has chosen: key presses, volume changes
 * or queries, typed text and a connected notice. Every public method takes the same path. It
 * checks the network, looks up MotionControlService on the device item held by BaseApplication,
 * and, if the service exists, hands a Cling action callback to the application's control point.
 * The callback handles the TV's reply; these methods return nothing and give the caller no sign of
 * success.
 */
package com.sohu.tvremote.motioncontrol;

import android.content.Context;

import com.sohu.tvremote.motioncontrol.callback.AdjustVolumeCallback;
import com.sohu.tvremote.motioncontrol.callback.ConnSuccessCallback;
import com.sohu.tvremote.motioncontrol.callback.InjectKeyEventCallback;
import com.sohu.tvremote.motioncontrol.callback.TextInputCallback;
import com.sohu.tvremote.support.BaseApplication;
import com.sohu.tvremote.support.ReLogManager;
import com.sohu.tvremote.support.Utils;

import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UDAServiceType;

/**
 * Remote control of the chosen TV through its MotionControlService: keys, volume, text and the
 * connect notice. Like MediaControl, each call does nothing when offline or when the TV has no
 * such service, and swallows errors such as no TV being chosen.
 */
public class MotionControl {

    public static final String TAG = "MotionControl";

    private final Context context;

    private final BaseApplication app;

    public MotionControl(Context context) {
        this.context = context;
        // The application context is cast to BaseApplication, so the app's Application class must
        // be that type or construction throws.
        app = (BaseApplication) context.getApplicationContext();
    }

    private Service getMotionControlService() {
        // The service is looked up fresh on each call, so a newly chosen TV is used at once. A
        // device without the service gives null, which every caller checks.
        return app.getDmrDeviceItem().getDevice().findService(
                new UDAServiceType("MotionControlService"));
    }

    /**
     * 发送按键
     */
    public void injectKeyEvent(int keyCode) {
        try {
            if (Utils.checkNetState(context)) {
                Service service = getMotionControlService();
                if (service != null) {
                    // execute hands the invocation to the control point and returns without
                    // waiting for the TV.
                    app.getUpnpService().getControlPoint()
                            .execute(new InjectKeyEventCallback(service, keyCode, context));
                }
            }
        } catch (Exception e) {
            ReLogManager.e(TAG, "injectKeyEvent: " + e);
        }
    }

    /**
     * 调节音量，""只查询当前音量
     */
    public void adjustVolume(String volume) {
        try {
            if (Utils.checkNetState(context)) {
                Service service = getMotionControlService();
                if (service != null) {
                    app.getUpnpService().getControlPoint()
                            .execute(new AdjustVolumeCallback(service, volume, context));
                }
            }
        } catch (Exception e) {
            ReLogManager.e(TAG, "adjustVolume: " + e);
        }
    }

    /**
     * 输入文字
     */
    public void input(String text) {
        try {
            if (Utils.checkNetState(context)) {
                Service service = getMotionControlService();
                if (service != null) {
                    // The text callback gets null where the other callbacks get the context.
                    app.getUpnpService().getControlPoint()
                            .execute(new TextInputCallback(service, text, null));
                }
            }
        } catch (Exception e) {
            ReLogManager.e(TAG, "input: " + e);
        }
    }

    /**
     * 通知TV已连接
     */
    public void connSuccess(String deviceName) {
        try {
            if (Utils.checkNetState(context)) {
                Service service = getMotionControlService();
                if (service != null) {
                    app.getUpnpService().getControlPoint()
                            .execute(new ConnSuccessCallback(service, deviceName, context));
                }
            }
        } catch (Exception e) {
            ReLogManager.e(TAG, "connSuccess: " + e);
        }
    }
}
