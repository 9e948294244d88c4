/* Stand-in for Cling's org.teleal.cling.support.renderingcontrol.callback.GetMute: asks the Master channel's mute; received() gets it. */
package org.teleal.cling.support.renderingcontrol.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.model.Channel;

public abstract class GetMute extends ActionCallback {

    public GetMute(Service service) {
        this(new UnsignedIntegerFourBytes(0), service);
    }

    public GetMute(UnsignedIntegerFourBytes instanceId, Service service) {
        super(new ActionInvocation(service.getAction("GetMute")));
        getActionInvocation().setInput("InstanceID", instanceId);
        getActionInvocation().setInput("Channel", Channel.Master.toString());
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, (Boolean) invocation.getOutput("CurrentMute").getValue());
    }

    public abstract void received(ActionInvocation actionInvocation, boolean currentMute);
}
