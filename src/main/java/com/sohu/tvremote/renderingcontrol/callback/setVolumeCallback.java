/*
 * Sends a SetVolume action and, on failure, broadcasts a MSG_RECONNECTION state on
 * "com.connectionstate.check" through the application context. On success it only logs, after the
 * base class has handled the result.
 */
package com.sohu.tvremote.renderingcontrol.callback;

import android.content.Context;
import android.content.Intent;

import com.sohu.tvremote.support.HandlerMessage;
import com.sohu.tvremote.support.ReLogManager;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.renderingcontrol.callback.SetVolume;

/**
* <p>Title: setVolumeCallback</p>  
 */
public class setVolumeCallback extends SetVolume {
	/**
	 * Used only for its application context when a failure is broadcast, so it must be non-null by
	 * then.
	 */
	private Context activity;
	public setVolumeCallback(UnsignedIntegerFourBytes instanceID,
			Service service, long desiredVolume, Context activity) {
		// Instance ID, service and desired volume go to the base SetVolume, which builds the
		// action from them.
		super(instanceID, service, desiredVolume);
		this.activity = activity;
		ReLogManager.i("volume", "setVolumeCallback");
	}

	@Override
	    public void failure(ActionInvocation invocation,
	                        UpnpResponse operation,
	                        String defaultMsg) {
		// Sends the same MSG_RECONNECTION broadcast as GetVolumeCallback, but leaves the shared
		// failure count untouched.
		Intent intent = new Intent();
		intent.setAction("com.connectionstate.check");
		intent.putExtra("state", HandlerMessage.MSG_RECONNECTION);
		activity.getApplicationContext().sendBroadcast(intent); 
		ReLogManager.e("volume", "setVolumeCallback::failure");
	    }

	@Override
	public void success(ActionInvocation invocation) {
		// Calls the base handler first, so its success processing still runs before the log line.
		super.success(invocation);	
		ReLogManager.i("volume", "setVolumeCallback::success");
	}
}
