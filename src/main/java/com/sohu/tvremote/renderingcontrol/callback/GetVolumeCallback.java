package com.sohu.tvremote.renderingcontrol.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sohu.tvremote.avtransport.MediaControl;
import com.sohu.tvremote.support.HandlerMessage;
import com.sohu.tvremote.support.ReLogManager;
import com.sohu.tvremote.support.Utils;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.renderingcontrol.callback.GetVolume;

/**
* <p>Title: GetVolumeCallback</p>  
 */
public class GetVolumeCallback extends GetVolume {
	/**
	 * The volume change to apply, echoed back as "isSetVolume" so the handler can add it to the
	 * reading.
	 */
	private int volumeDelta = 0;
	private final Handler mHandler;
	private Context activity;
	/**
	 * 构造函数
	 * @param instanceId
	 * @param service
	 */

	public GetVolumeCallback(UnsignedIntegerFourBytes instanceId, Service service,int delta,Handler handler,Context activity) {
		super(instanceId, service);
		this.mHandler = handler;
		this.volumeDelta = delta;
		this.activity = activity;
		ReLogManager.e("volume", "GetVolumeCallback :: Construct()");
	}

	@Override
	public void received(ActionInvocation actionInvocation, int currentVolume) {
		// Results reach the handler as SET_VOLUME, with the volume stored as a long under
		// "getVolume"; the handler must read these exact keys.
		Message msg = mHandler.obtainMessage();
		msg.what = MediaControl.SET_VOLUME;
		Bundle bundle = new Bundle();
		bundle.putLong("getVolume", currentVolume);
		bundle.putInt("isSetVolume", volumeDelta);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		ReLogManager.e("volume", "GetVolumeCallback :: received()");
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		ReLogManager.i("volume", "failed");
		// MSG_RECONNECTION goes out on "com.connectionstate.check" and the shared failure count
		// is raised.
		Intent intent = new Intent();
		intent.setAction("com.connectionstate.check");
		intent.putExtra("state", HandlerMessage.MSG_RECONNECTION);
		activity.getApplicationContext().sendBroadcast(intent); 
		Utils.incFailActionNum();
	}

	@Override
	public void success(ActionInvocation invocation) {
		super.success(invocation);
		// Any success resets the shared failure count raised in failure().
		Utils.initFailActionNum();
	}
}
