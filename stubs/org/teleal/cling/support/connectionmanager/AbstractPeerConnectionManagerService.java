/*
 * Stand-in for Cling's org.teleal.cling.support.connectionmanager.AbstractPeerConnectionManagerService:
 * a ConnectionManager that prepares and completes connections for a peer (PrepareForConnection,
 * ConnectionComplete) and opens and closes connections with a peer's ConnectionManager, waiting
 * for the peer's answer.
 */
package org.teleal.cling.support.connectionmanager;

import org.teleal.cling.binding.annotations.UpnpAction;
import org.teleal.cling.binding.annotations.UpnpInputArgument;
import org.teleal.cling.binding.annotations.UpnpOutputArgument;
import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.model.ServiceReference;
import org.teleal.cling.model.action.ActionException;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.ErrorCode;
import org.teleal.cling.support.connectionmanager.callback.ConnectionComplete;
import org.teleal.cling.support.connectionmanager.callback.PrepareForConnection;
import org.teleal.cling.support.model.ConnectionInfo;
import org.teleal.cling.support.model.ProtocolInfo;
import org.teleal.cling.support.model.ProtocolInfos;

public abstract class AbstractPeerConnectionManagerService extends ConnectionManagerService {

    protected AbstractPeerConnectionManagerService(ConnectionInfo... activeConnections) {
        super(new ProtocolInfos(), new ProtocolInfos(), activeConnections);
    }

    protected AbstractPeerConnectionManagerService(ProtocolInfos sourceProtocolInfo, ProtocolInfos sinkProtocolInfo,
                                                   ConnectionInfo... activeConnections) {
        super(sourceProtocolInfo, sinkProtocolInfo, activeConnections);
    }

    public synchronized int getNewConnectionId() {
        int currentHighestID = -1;
        for (Integer key : activeConnections.keySet()) {
            if (key > currentHighestID) currentHighestID = key;
        }
        return ++currentHighestID;
    }

    /**
     * This stub only puts the entry in the map and fires no "CurrentConnectionIDs" property
     * change, unlike Cling's, which fires one with the old and new lists of connection ids.
     */
    protected synchronized void storeConnection(ConnectionInfo info) {
        activeConnections.put(info.getConnectionID(), info);
    }

    /**
     * Like storeConnection, this stub removes the entry without firing the "CurrentConnectionIDs"
     * property change that Cling's sends.
     */
    protected synchronized void removeConnection(int connectionID) {
        activeConnections.remove(connectionID);
    }

    @UpnpAction(out = {
            @UpnpOutputArgument(name = "ConnectionID", getterName = "getConnectionID"),
            @UpnpOutputArgument(name = "AVTransportID", getterName = "getAvTransportID"),
            @UpnpOutputArgument(name = "RcsID", getterName = "getRcsID")
    })
    public synchronized ConnectionInfo prepareForConnection(
            @UpnpInputArgument(name = "RemoteProtocolInfo") ProtocolInfo remoteProtocolInfo,
            @UpnpInputArgument(name = "PeerConnectionManager") ServiceReference peerConnectionManager,
            @UpnpInputArgument(name = "PeerConnectionID") int peerConnectionId,
            @UpnpInputArgument(name = "Direction") String direction) throws ActionException {
        int connectionId = getNewConnectionId();
        ConnectionInfo.Direction dir;
        try {
            dir = ConnectionInfo.Direction.valueOf(direction);
        } catch (Exception ex) {
            throw new ConnectionManagerException(ErrorCode.ARGUMENT_VALUE_INVALID, "Unsupported direction: " + direction);
        }
        ConnectionInfo newConnectionInfo = createConnection(connectionId, peerConnectionId, peerConnectionManager, dir, remoteProtocolInfo);
        storeConnection(newConnectionInfo);
        return newConnectionInfo;
    }

    @UpnpAction
    public synchronized void connectionComplete(@UpnpInputArgument(name = "ConnectionID") int connectionID)
            throws ActionException {
        ConnectionInfo info = getCurrentConnectionInfo(connectionID);
        closeConnection(info);
        removeConnection(connectionID);
    }

    /**
     * Asks the peer to prepare a connection; direction is the peer's side. Returns the new local
     * connection id, or -1 when the peer refused.
     */
    public synchronized int createConnectionWithPeer(final ServiceReference localServiceReference,
                                                     final ControlPoint controlPoint,
                                                     final Service peerService,
                                                     final ProtocolInfo protInfo,
                                                     final ConnectionInfo.Direction direction) {
        final int localConnectionID = getNewConnectionId();
        final boolean[] failed = new boolean[1];
        new PrepareForConnection(peerService, controlPoint, protInfo, localServiceReference, localConnectionID, direction) {
            @Override
            public void received(ActionInvocation invocation, int peerConnectionID, int rcsID, int avTransportID) {
                storeConnection(new ConnectionInfo(localConnectionID, rcsID, avTransportID, protInfo,
                        peerService.getReference(), peerConnectionID, direction.getOpposite(), ConnectionInfo.Status.OK));
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                AbstractPeerConnectionManagerService.this.peerFailure(invocation, operation, defaultMsg);
                failed[0] = true;
            }
        }.run();
        return failed[0] ? -1 : localConnectionID;
    }

    public synchronized void closeConnectionWithPeer(ControlPoint controlPoint, Service peerService, int connectionID)
            throws ActionException {
        closeConnectionWithPeer(controlPoint, peerService, getCurrentConnectionInfo(connectionID));
    }

    public synchronized void closeConnectionWithPeer(final ControlPoint controlPoint, final Service peerService,
                                                     final ConnectionInfo connectionInfo) throws ActionException {
        new ConnectionComplete(peerService, controlPoint, connectionInfo.getPeerConnectionID()) {
            @Override
            public void success(ActionInvocation invocation) {
                removeConnection(connectionInfo.getConnectionID());
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                AbstractPeerConnectionManagerService.this.peerFailure(invocation, operation, defaultMsg);
            }
        }.run();
    }

    protected abstract ConnectionInfo createConnection(int connectionID, int peerConnectionId,
                                                       ServiceReference peerConnectionManager,
                                                       ConnectionInfo.Direction direction,
                                                       ProtocolInfo protocolInfo) throws ActionException;

    protected abstract void closeConnection(ConnectionInfo connectionInfo);

    protected abstract void peerFailure(ActionInvocation invocation, UpnpResponse operation, String defaultFailureMessage);
}
