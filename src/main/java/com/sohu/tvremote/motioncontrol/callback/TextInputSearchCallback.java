/*
 * Wraps the same InstanceID and Content inputs as TextInputCallback but targets the Search action
 * and reports failures through the connection-state broadcast and the shared failure count. Use
 * the Context constructors, since the failure path sends through activity.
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
 * Sends text to the Search action. A failure broadcasts MSG_RECONNECTION. A success sends nothing
 * and only clears the shared failure count.
 */
public class TextInputSearchCallback extends ActionCallback {
    public static final String TAG = "TextInputSearchCallback";
    private Context activity;

    /**
     * Defaults the InstanceID to 0.
     */
    public TextInputSearchCallback(Service service, String text,Context con) {
        this(new UnsignedIntegerFourBytes(0), service, text);
        activity = con;
    }

    public TextInputSearchCallback(UnsignedIntegerFourBytes instanceId,Service service, String text,Context con) {
        this(instanceId, service, text);
        activity = con;
    }

    /**
     * Looks up Search on the service and sets both inputs by name; it stores no Context, so it
     * serves as the base for the two constructors above.
     */
    public TextInputSearchCallback(UnsignedIntegerFourBytes instanceId,Service service, String text) {
        super(new ActionInvocation(service.getAction("Search")));
        ReLogManager.d(TAG,"TextInputCallback构造函数中");

        getActionInvocation().setInput("InstanceID", instanceId);
        getActionInvocation().setInput("Content", text);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation,String defaultMsg) {
        ReLogManager.d(TAG,"failure");
		Intent intent = new Intent();
        intent.setAction("com.connectionstate.check");
        intent.putExtra("state",HandlerMessage.MSG_RECONNECTION);
        activity.getApplicationContext().sendBroadcast(intent);
        // Incremented after the broadcast has been sent, the reverse of the order the other
        // callbacks use.
        Utils.incFailActionNum();
    }

	@Override
	public void success(ActionInvocation invocation) {
		ReLogManager.d(TAG,"success");
		// Success resets the count without a heartbeat broadcast, so nothing is sent on
		// com.connectionstate.check after a successful search.
		Utils.initFailActionNum();
	}
}
