/*
 * Issues the GetMute action for the given service; both result hooks are empty, so the mute state
 * received and any failure are ignored.
 */
package com.sohu.tvremote.renderingcontrol.callback;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.renderingcontrol.callback.GetMute;

/**
* <p>Title: GetMuteCallback</p>  
 */
public class GetMuteCallback extends GetMute {

	/**
	 * 构造函数
	 * @param service
	 */
	public GetMuteCallback(Service service) {
		super(service);
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
	}

	@Override
	public void received(ActionInvocation actionInvocation, boolean currentMute) {
	}

}
