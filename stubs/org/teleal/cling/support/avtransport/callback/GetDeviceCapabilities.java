/* Stand-in for Cling's org.teleal.cling.support.avtransport.callback.GetDeviceCapabilities: sends GetDeviceCapabilities and passes the outputs to received() as a DeviceCapabilities. */
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.model.DeviceCapabilities;

public abstract class GetDeviceCapabilities extends ActionCallback {

    public GetDeviceCapabilities(Service service) {
        this(new UnsignedIntegerFourBytes(0), service);
    }

    public GetDeviceCapabilities(UnsignedIntegerFourBytes instanceId, Service service) {
        super(new ActionInvocation(service.getAction("GetDeviceCapabilities")));
        getActionInvocation().setInput("InstanceID", instanceId);
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, new DeviceCapabilities(invocation.getOutputMap()));
    }

    public abstract void received(ActionInvocation actionInvocation, DeviceCapabilities value);
}
