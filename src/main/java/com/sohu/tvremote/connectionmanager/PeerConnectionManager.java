/*
 * Serves as the phone's UPnP ConnectionManager, offering one source protocol, HTTP GET of MPEG
 * video, and accepting no sink protocols. Its three overrides are hooks for the Cling base class:
 * createConnection builds the record kept for a new connection with a peer, while closeConnection
 * and peerFailure only write to the log.
 */
package com.sohu.tvremote.connectionmanager;

import com.sohu.tvremote.support.ReLogManager;

import org.teleal.cling.model.ServiceReference;
import org.teleal.cling.model.action.ActionException;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.support.connectionmanager.AbstractPeerConnectionManagerService;
import org.teleal.cling.support.model.ConnectionInfo;
import org.teleal.cling.support.model.ProtocolInfo;
import org.teleal.cling.support.model.ProtocolInfos;

/**
 * ConnectionManager of the phone's media server. It opens and closes connections with a
 * renderer's ConnectionManager and keeps them, with the ids the renderer gave.
 */
public class PeerConnectionManager extends AbstractPeerConnectionManagerService {

    private static final String TAG = "PeerConnectionManager";

    public PeerConnectionManager() {
        // The first list holds the protocols this side can send, the second those it can receive,
        // which stays empty.
        super(new ProtocolInfos(new ProtocolInfo("http-get:*:video/mpeg:*")), new ProtocolInfos());
    }

    @Override
    protected ConnectionInfo createConnection(int connectionID, int peerConnectionId,
            ServiceReference peerConnectionManager, ConnectionInfo.Direction direction,
            ProtocolInfo protocolInfo) throws ActionException {
        // The two -1 values leave the RCS and AVTransport ids unassigned on this side; the record
        // keeps the peer's connection id and manager, with status OK.
        return new ConnectionInfo(connectionID, -1, -1, protocolInfo, peerConnectionManager,
                peerConnectionId, direction, ConnectionInfo.Status.OK);
    }

    @Override
    protected void closeConnection(ConnectionInfo connectionInfo) {
        ReLogManager.d(TAG, "closeConnection: " + connectionInfo.getConnectionID());
    }

    @Override
    protected void peerFailure(ActionInvocation invocation, UpnpResponse operation,
            String defaultFailureMessage) {
        ReLogManager.e(TAG, "peerFailure: " + defaultFailureMessage);
    }
}
