/*
 * Issues SetMute with the desired mute flag for the given service; its failure hook is empty, so a
 * failed mute request produces no message, log or broadcast.
 */
package com.sohu.tvremote.renderingcontrol.callback;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.renderingcontrol.callback.SetMute;

/**
* <p>Title: setMuteCallback</p>  
 */
public class setMuteCallback extends SetMute {

	/**
	 * 构造函数
	 * @param service
	 * @param desiredMute
	 */
	public setMuteCallback(Service service, boolean desiredMute) {
		super(service, desiredMute);
	}

	@Override
	public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
	}

}
