/*
 * Sends a Pause action to an AVTransport service, either for the default instance or for a given
 * instance ID. Success is left to the base class, and failure is silently ignored.
 */
package com.sohu.tvremote.avtransport.callback;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.callback.Pause;

public class PauseCallback extends Pause{
    public PauseCallback(UnsignedIntegerFourBytes instanceId, Service service) {
        super(instanceId, service);

    }

    public PauseCallback(Service service) {
        super(service);
    }


    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

    }
}
