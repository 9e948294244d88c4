/*
 * Sends a Stop action to an AVTransport service for the default instance or a given instance ID.
 * Success is handled by the base class, and failure is ignored without logging.
 */
package com.sohu.tvremote.avtransport.callback;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.callback.Stop;

public class StopCallback extends Stop {
    public StopCallback(Service service) {
        super(service);
    }

    public StopCallback(UnsignedIntegerFourBytes instanceId, Service service) {
        super(instanceId, service);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation,
            String defaultMsg) {

    }
}
