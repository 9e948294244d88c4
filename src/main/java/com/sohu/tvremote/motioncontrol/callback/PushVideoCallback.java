/*
 * Builds a PushVideo invocation with InstanceID, Sid, Vid and Cid inputs and maps its result onto
 * the optional handler, the shared failure count and two broadcasts. Three constructors chain to
 * the five-argument base, adding the instance-0 default, the Context both handlers send through,
 * or a Handler as well. It follows PushVideoByPlayRecordCallback step for step, except that no
 * passport or time is sent.
 */
package com.sohu.tvremote.motioncontrol.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sohu.tvremote.avtransport.MediaControl;
import com.sohu.tvremote.support.HandlerMessage;
import com.sohu.tvremote.support.ReLogManager;
import com.sohu.tvremote.support.Utils;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

/**
 * Pushes a video by sid, vid and cid to the PushVideo action. Each result is broadcast twice: on
 * com.pushvideo.result (1 on success, 0 on failure) and on com.connectionstate.check
 * (MSG_HEART_BEAT or MSG_RECONNECTION).
 */
public class PushVideoCallback extends ActionCallback {
    public final static String TAG = "PushVideoCallback";
    private Context activity;
    /**
     * Assigned only by the constructor that also takes a Handler; otherwise null.
     */
    private Handler mHandler;

    /**
     * Uses instance 0 as the InstanceID input.
     */
    public PushVideoCallback(Service service, String sid, String vid,
            String cid,Context con) {
		this(new UnsignedIntegerFourBytes(0), service,sid,vid,cid);
		activity=con;
	}
    
    public PushVideoCallback(UnsignedIntegerFourBytes instanceId,Service service, String sid,
            String vid, String cid,Context con) {
        this(instanceId, service, sid, vid, cid);
        activity = con;
    }

    public PushVideoCallback(
            UnsignedIntegerFourBytes instanceId, Service service,
            String sid, String vid, String cid, Handler paramHandler,Context con) {
        this(instanceId, service, sid, vid, cid);
        activity = con;
        mHandler = paramHandler;
    }

    /**
     * Looks up PushVideo on the service and sets the four inputs by name; it stores no Context, so
     * it serves as the base for the constructors above.
     */
    public PushVideoCallback(
            UnsignedIntegerFourBytes instanceId, Service service,
            String sid, String vid, String cid) {
        super(new ActionInvocation(service.getAction("PushVideo")));
        activity = activity;
        ReLogManager.d(TAG,"PushVideoCallback构造函数中");
        getActionInvocation().setInput("InstanceID", instanceId);
        getActionInvocation().setInput("Sid", sid);
        getActionInvocation().setInput("Vid", vid);
        getActionInvocation().setInput("Cid", cid);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse response,
            String paramString) {
        // The count is incremented before the reconnection broadcast and the failed push result.
        ReLogManager.d(TAG,"failure: "+paramString.toString());
		Utils.incFailActionNum();
        Intent intent = new Intent();
        intent.setAction("com.connectionstate.check");
        intent.putExtra("state",HandlerMessage.MSG_RECONNECTION);
        activity.getApplicationContext().sendBroadcast(intent);
        
        // State 0 tells receivers of com.pushvideo.result that the push failed; it is sent after
        // the reconnection broadcast.
        Intent pushSuc = new Intent();
		pushSuc.setAction("com.pushvideo.result");
		pushSuc.putExtra("state",0);
		activity.getApplicationContext().sendBroadcast(pushSuc);
    }

    @Override
    public void success(ActionInvocation invocation) {
    	ReLogManager.d(TAG,"success");
        // SET_AVURL_SUCCESS is sent only when a handler was supplied.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MediaControl.SET_AVURL_SUCCESS);
        }
        Intent intent = new Intent();
        intent.setAction("com.pushvideo.result");
        intent.putExtra("state",1);
        activity.getApplicationContext().sendBroadcast(intent);
        // Cleared after the push result and before the heartbeat, so the heartbeat always follows
        // a reset count.
        Utils.initFailActionNum();
        Intent intentConnection = new Intent();
        intentConnection.setAction("com.connectionstate.check");
        intentConnection.putExtra("state",HandlerMessage.MSG_HEART_BEAT);
        activity.getApplicationContext().sendBroadcast(intentConnection);
    }
}
