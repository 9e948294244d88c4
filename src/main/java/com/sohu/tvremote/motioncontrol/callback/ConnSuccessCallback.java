/*
 * Invokes the ConnSuccess action with this device's name and reports the result on
 * com.connectionstate.check: MSG_CONNECTION_SUCCESS after resetting the failure count, or
 * MSG_CONNECTION_FAILED, which leaves the count unchanged, unlike the other callbacks' failure
 * paths.
 */
package com.sohu.tvremote.motioncontrol.callback;

import android.content.Context;
import android.content.Intent;

import com.sohu.tvremote.support.BaseApplication;
import com.sohu.tvremote.support.HandlerMessage;
import com.sohu.tvremote.support.ReLogManager;
import com.sohu.tvremote.support.Utils;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public class ConnSuccessCallback extends ActionCallback {
	private Context activity;
	/**
	 * One Intent is reused for every callback of this instance; each handler overwrites its state
	 * extra before sending it.
	 */
	private Intent intent = new Intent("com.connectionstate.check");
	protected ConnSuccessCallback(ActionInvocation actionInvocation) {
		super(actionInvocation);
	}

	/**
	 * deviceName is the only input; no InstanceID is set for this action.
	 */
	public ConnSuccessCallback(Service service,String deviceName,Context con) {
		this(new ActionInvocation(service.getAction("ConnSuccess")));
		activity = con;
		getActionInvocation().setInput("deviceName",deviceName);
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation,String defaultMsg) {
			ReLogManager.e(defaultMsg);
			ReLogManager.i("连接提示失败");
			intent.putExtra("state",HandlerMessage.MSG_CONNECTION_FAILED);
			activity.getApplicationContext().sendBroadcast(intent);
	}

	@Override
	public void success(ActionInvocation invocation) {
		ReLogManager.i("连接提示成功");
		Utils.initFailActionNum();//请求成功，设置失败数为0
		BaseApplication app = (BaseApplication) activity.getApplicationContext();
		intent.putExtra("state",HandlerMessage.MSG_CONNECTION_SUCCESS);
		activity.getApplicationContext().sendBroadcast(intent);
	}
}
