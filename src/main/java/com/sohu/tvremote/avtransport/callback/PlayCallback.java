/*
 * Sends a Play action and, when built with a Handler, reports success to it as
 * MediaControl.PLAY_SUCCESS. The handler-taking constructors use the base class's default play
 * speed, while the others pass an explicit speed string. Failure is only logged.
 */
package com.sohu.tvremote.avtransport.callback;

import android.os.Handler;

import com.sohu.tvremote.avtransport.MediaControl;
import com.sohu.tvremote.support.ReLogManager;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.callback.Play;

public class PlayCallback extends Play{
    private Handler mHandler;

    /**
     * This constructor and the next both log their creation and keep the handler, so success
     * always posts when either of them is used.
     */
    public PlayCallback(Service service, Handler paramHandler) {
        super(service);
        ReLogManager.d("PlayCallback", "PlayCallback");
        mHandler=paramHandler;
    }

    public PlayCallback(UnsignedIntegerFourBytes instanceId, Service service, Handler paramHandler) {
        super(instanceId, service);
        ReLogManager.d("PlayCallback", "PlayCallback");
        mHandler=paramHandler;
    }

    public PlayCallback(Service service, String speed) {
        super(service, speed);
    }

    public PlayCallback(UnsignedIntegerFourBytes instanceId, Service service, String speed) {
        super(instanceId, service, speed);
    }

    /**
     * Posts PLAY_SUCCESS after the library's own success handling, when a handler was given (the
     * speed-taking constructors take none).
     */
    @Override
    public void success(ActionInvocation invocation) {
        // The library's success handling runs first, so the handler is told only after it returns.
        super.success(invocation);
        ReLogManager.d("PlayCallback", "success");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MediaControl.PLAY_SUCCESS);
        }
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        // Nothing is posted on failure, so a handler waiting for PLAY_SUCCESS hears nothing.
        ReLogManager.d("PlayCallback", "failure");
    }
}
