/*
 * Issues a GetDeviceCapabilities request against a service and ignores the outcome: received and
 * failure are both empty, so neither the capabilities nor an error reach any caller.
 */
package com.sohu.tvremote.avtransport.callback;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.avtransport.callback.GetDeviceCapabilities;
import org.teleal.cling.support.model.DeviceCapabilities;

/**
 * 获取视频播放设置、视频播放方式
 */
public class GetDeviceCapabilitiesCallback extends GetDeviceCapabilities {

    public GetDeviceCapabilitiesCallback(Service service) {
        super(service);
    }

    @Override
    public void received(ActionInvocation arg0, DeviceCapabilities caps) {

    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

    }
}
