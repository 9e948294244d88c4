/* Stand-in for Cling's org.teleal.cling.support.connectionmanager.callback.GetProtocolInfo: asks a ConnectionManager's sink and source protocol infos. */
package org.teleal.cling.support.connectionmanager.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.model.action.ActionArgumentValue;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.ProtocolInfos;

public abstract class GetProtocolInfo extends ActionCallback {

    public GetProtocolInfo(Service service) {
        this(service, null);
    }

    public GetProtocolInfo(Service service, ControlPoint controlPoint) {
        super(new ActionInvocation(service.getAction("GetProtocolInfo")), controlPoint);
    }

    /**
     * In this stub, a Sink or Source string that ProtocolInfos cannot parse throws out of
     * success(), unlike Cling's, which marks the invocation failed and calls failure().
     */
    @Override
    public void success(ActionInvocation invocation) {
        ActionArgumentValue sink = invocation.getOutput("Sink");
        ActionArgumentValue source = invocation.getOutput("Source");
        received(invocation,
                sink != null ? new ProtocolInfos(sink.toString()) : null,
                source != null ? new ProtocolInfos(source.toString()) : null);
    }

    public abstract void received(ActionInvocation actionInvocation, ProtocolInfos sinkProtocolInfos, ProtocolInfos sourceProtocolInfos);
}
