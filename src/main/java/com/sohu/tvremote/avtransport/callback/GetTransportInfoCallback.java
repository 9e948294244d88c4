/*
 * Issues a GetTransportInfo request, either for the base class's default instance or for an
 * explicit instance ID, and discards the result: the received and failure handlers are both empty.
 */
package com.sohu.tvremote.avtransport.callback;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.callback.GetTransportInfo;
import org.teleal.cling.support.model.TransportInfo;

public class GetTransportInfoCallback extends GetTransportInfo {
    public GetTransportInfoCallback(Service service) {
        super(service);
    }

    /**
     * Use this constructor when the renderer exposes more than one transport instance and a
     * specific one must be queried.
     */
    public GetTransportInfoCallback(UnsignedIntegerFourBytes instanceId, Service service) {
        super(instanceId, service);
    }


    @Override
    public void received(ActionInvocation invocation, TransportInfo transportInfo) {
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {

    }

}
