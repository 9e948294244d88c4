/*
 * Turns a key code into a call on the InjectKeyEvent action and keeps the shared failure count in
 * step with the result: success resets it, and failure increments it before the reconnection
 * broadcast. The key code goes in as a Java int, set as the KeyCode input next to an InstanceID.
 */
package com.sohu.tvremote.motioncontrol.callback;

import android.content.Context;
import android.content.Intent;

import com.sohu.tvremote.support.HandlerMessage;
import com.sohu.tvremote.support.ReLogManager;
import com.sohu.tvremote.support.Utils;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

/**
 * Sends one key code to the InjectKeyEvent action. The outcome is reported on
 * com.connectionstate.check, with MSG_HEART_BEAT on success and MSG_RECONNECTION on failure.
 * Both handlers use activity, so build it with a constructor that takes a Context.
 */
public class InjectKeyEventCallback extends ActionCallback {
    private Context activity;

    /**
     * Defaults the InstanceID to 0, the same default the other callbacks here use.
     */
    public InjectKeyEventCallback(Service service, int keycode, Context con) {
        this(new UnsignedIntegerFourBytes(0), service, keycode);
        activity = con;
    }

    public InjectKeyEventCallback(UnsignedIntegerFourBytes instanceId, Service service,int keycode, Context con) {
        this(instanceId, service, keycode);
        activity = con;
    }

    /**
     * Looks up InjectKeyEvent on the service and sets both inputs by name.
     */
    public InjectKeyEventCallback(UnsignedIntegerFourBytes instanceId,Service service, int keycode) {
        super(new ActionInvocation(service.getAction("InjectKeyEvent")));
        ReLogManager.d("InjectKeyEventCallback");

        getActionInvocation().setInput("InstanceID", instanceId);
        getActionInvocation().setInput("KeyCode", keycode);
    }

    @Override
    public void success(ActionInvocation invocation) {
    	// The reset happens before broadcasting, so the count is already cleared when the
    	// heartbeat goes out.
    	Utils.initFailActionNum();
        ReLogManager.d("InjectKeyEventCallback","Execution InjectKeyEventCallback successful");
        Intent intent = new Intent();
        intent.setAction("com.connectionstate.check");
        intent.putExtra("state",HandlerMessage.MSG_HEART_BEAT);
        activity.getApplicationContext().sendBroadcast(intent);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation,String defaultMsg) {
        ReLogManager.d("InjectKeyEventCallback","Execution InjectKeyEventCallback failed" + defaultMsg.toString());
		// Incremented before MSG_RECONNECTION is sent, unlike TextInputSearchCallback, which
		// broadcasts first.
		Utils.incFailActionNum();
		Intent intent = new Intent();
		intent.setAction("com.connectionstate.check");
		intent.putExtra("state",HandlerMessage.MSG_RECONNECTION);
		activity.getApplicationContext().sendBroadcast(intent);
		// Logs the count after this failure's increment.
		ReLogManager.d(String.valueOf(Utils.getFailActionNum()));
    }
}
