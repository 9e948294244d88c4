/*
 * Polls a renderer's playback position and reports each reply through two broadcasts.
 * "com.update.play" carries TrackDuration and RelTime, and "com.connectionstate.check" carries an
 * MSG_HEART_BEAT state. A failed poll instead broadcasts MSG_RECONNECTION on the same
 * connection-state action, and the shared failure count in Utils ties polls together.
 */
package com.sohu.tvremote.avtransport.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sohu.tvremote.support.HandlerMessage;
import com.sohu.tvremote.support.ReLogManager;
import com.sohu.tvremote.support.Utils;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.callback.GetPositionInfo;
import org.teleal.cling.support.model.PositionInfo;

public class GetPositionInfoCallback extends GetPositionInfo {

    private final Context mActivity;
    /**
     * When true, every reply is reported as duration and position "00:00:00", and the device's own
     * values are ignored.
     */
    private final boolean mIsStop;

    public GetPositionInfoCallback(Service service,
            Context context,
            Handler handler,
            boolean isStop) {
        super(service);
        this.mActivity = context;
        this.mIsStop = isStop;
    }

    public GetPositionInfoCallback(UnsignedIntegerFourBytes instanceId,
            Service service,
            Context context,
            Handler handler,
            boolean isStop) {
        super(instanceId, service);
        this.mActivity = context;
        this.mIsStop = isStop;
    }

    @Override
    public void failure(ActionInvocation arg0, UpnpResponse arg1, String msg) {
        ReLogManager.d("GetPositionInfoCallback", "failure: " + msg.toString());
        // Each failed poll bumps the shared failure counter and broadcasts MSG_RECONNECTION. A
        // successful poll resets the counter and broadcasts MSG_HEART_BEAT.
        Utils.incFailActionNum();

        Intent intent = new Intent();
        intent.setAction("com.connectionstate.check");
        intent.putExtra("state", HandlerMessage.MSG_RECONNECTION);
        mActivity.sendBroadcast(intent);
    }

    @Override
    public void received(ActionInvocation arg0, PositionInfo positionInfo) {
        // These defaults are what a stopped poll sends, and they are also the position value the
        // heartbeat test below compares against.
        String duration = "00:00:00";
        String pos = "00:00:00";
        Bundle localBundle = new Bundle();

        if (!mIsStop) {
            /**
             * 设备没有停止播放，需要实时更新播放状态.
             */
            duration = positionInfo.getTrackDuration();
            pos = positionInfo.getRelTime();
        }
        ReLogManager
                .d("GetPositionInfoCallback", "mIsStop = " + mIsStop);
        ReLogManager
                .d("GetPositionInfoCallback", "received duration = " + duration);
        ReLogManager
                .d("GetPositionInfoCallback", "received pos = " + pos);

        // The strings from the device are passed on unchanged, so receivers get whatever time
        // format the renderer uses.
        localBundle.putString("TrackDuration", duration);
        localBundle.putString("RelTime", pos);
        Intent localIntent = new Intent("com.update.play");
        localIntent.putExtras(localBundle);
        this.mActivity.sendBroadcast(localIntent);
        Utils.initFailActionNum();
        Intent intent = new Intent();
        intent.setAction("com.connectionstate.check");
        intent.putExtra("state", HandlerMessage.MSG_HEART_BEAT);
        // The "position" extra is added only while playing and past zero. For example, RelTime
        // "00:01:05" adds position=1, while "00:00:00", or any poll with mIsStop set, leaves it
        // out.
        if (!mIsStop && !pos.equals("00:00:00")) {
            intent.putExtra("position", 1);
        }
        mActivity.sendBroadcast(intent);

    }
}
