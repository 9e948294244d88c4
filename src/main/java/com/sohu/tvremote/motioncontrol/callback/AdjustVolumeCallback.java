/*
 * Invokes the remote AdjustVolume action with an instance id and a volume delta, then turns the
 * outcome into broadcasts. On success it reads the Ret output and broadcasts it as the data extra
 * on GET_VOLUME_INFO, resets the shared failure count and reports MSG_HEART_BEAT on
 * com.connectionstate.check. On failure it increments the count and reports MSG_RECONNECTION there
 * instead. Both handlers send through activity's application context, so the object must be built
 * with one of the Context constructors.
 */
package com.sohu.tvremote.motioncontrol.callback;

import android.content.Context;
import android.content.Intent;

import com.sohu.tvremote.support.HandlerMessage;
import com.sohu.tvremote.support.ReLogManager;
import com.sohu.tvremote.support.Utils;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionArgumentValue;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public class AdjustVolumeCallback extends ActionCallback{
	private Context activity;
	/**
	 * Action of the broadcast that carries the Ret value; receivers read it as a string from the
	 * data extra.
	 */
	public static final String GET_VOLUME_INFO= "com.update.adjustvolume";
	
	/**
	 * Uses instance 0 as the InstanceID input.
	 */
	public  AdjustVolumeCallback(Service service, String volumeDelta, Context con) {
        this(new UnsignedIntegerFourBytes(0), service, volumeDelta);
        activity = con;
    }

    public  AdjustVolumeCallback(UnsignedIntegerFourBytes instanceId, Service service, String volumeDelta, Context con) {
        this(instanceId, service, volumeDelta);
        activity = con;
    }

    /**
     * Looks up AdjustVolume on the given service and fills both inputs; the delta is passed as a
     * string, so its format is whatever the service accepts. This constructor stores no Context,
     * so it serves as the base for the two above.
     */
    public  AdjustVolumeCallback(UnsignedIntegerFourBytes instanceId, Service service, String volumeDelta) {
        super(new ActionInvocation(service.getAction("AdjustVolume")));
    	ReLogManager.d("AdjustVolumeCallback");

        getActionInvocation().setInput("InstanceID", instanceId);
        getActionInvocation().setInput("Volume", volumeDelta);
    }

	@Override
	public void success(ActionInvocation invocation) {
		ReLogManager.d("AdjustVolumeCallback", "Execution AdjustVolumeCallback successful");
		// Ret is read from this callback's own invocation, and getValue().toString() turns the
		// declared type into text, e.g. a value of 35 becomes "35".
		ActionArgumentValue ret = getActionInvocation().getOutput("Ret");
		String data = ret.getValue().toString();
		Intent intent = new Intent();
		intent.setAction(GET_VOLUME_INFO);
		intent.putExtra("data",data);
		activity.getApplicationContext().sendBroadcast(intent);
		// A successful call clears the failure count, so only consecutive failures accumulate.
		Utils.initFailActionNum();
		Intent intentConnection = new Intent();
		intentConnection.setAction("com.connectionstate.check");
		intentConnection.putExtra("state",HandlerMessage.MSG_HEART_BEAT);
		activity.getApplicationContext().sendBroadcast(intentConnection);
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		ReLogManager.d("AdjustVolumeCallback","Execution AdjustVolumeCallback failed" + defaultMsg.toString());
		Utils.incFailActionNum();
		Intent intent = new Intent();
		intent.setAction("com.connectionstate.check");
		intent.putExtra("state",HandlerMessage.MSG_RECONNECTION);
		activity.getApplicationContext().sendBroadcast(intent);

		// Logs the count as it stands after this failure's increment.
		ReLogManager.d(String.valueOf(Utils.getFailActionNum()));

	}
}
