/* Stand-in for Cling's org.teleal.cling.support.connectionmanager.callback.PrepareForConnection: asks a peer ConnectionManager for a connection; received() gets its ids. */
package org.teleal.cling.support.connectionmanager.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.model.ServiceReference;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.ConnectionInfo;
import org.teleal.cling.support.model.ProtocolInfo;

public abstract class PrepareForConnection extends ActionCallback {

    public PrepareForConnection(Service service, ControlPoint controlPoint, ProtocolInfo remoteProtocolInfo,
                                ServiceReference peerConnectionManager, int peerConnectionID,
                                ConnectionInfo.Direction direction) {
        super(new ActionInvocation(service.getAction("PrepareForConnection")), controlPoint);
        getActionInvocation().setInput("RemoteProtocolInfo", remoteProtocolInfo.toString());
        getActionInvocation().setInput("PeerConnectionManager", peerConnectionManager.toString());
        getActionInvocation().setInput("PeerConnectionID", peerConnectionID);
        getActionInvocation().setInput("Direction", direction.toString());
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation,
                ((Number) invocation.getOutput("ConnectionID").getValue()).intValue(),
                ((Number) invocation.getOutput("RcsID").getValue()).intValue(),
                ((Number) invocation.getOutput("AVTransportID").getValue()).intValue());
    }

    public abstract void received(ActionInvocation invocation, int connectionID, int rcsID, int avTransportID);
}
