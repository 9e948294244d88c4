/*
 * Stand-in for the TV box's ConnectionManager (absent from this tree): sinks the given protocol
 * infos and, for each PrepareForConnection, hands out the player's AVTransport instance (also as
 * the RenderingControl instance), refusing content formats it cannot play.
 */
package standin.tv;

import org.teleal.cling.model.ServiceReference;
import org.teleal.cling.model.action.ActionException;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.support.connectionmanager.AbstractPeerConnectionManagerService;
import org.teleal.cling.support.connectionmanager.ConnectionManagerErrorCode;
import org.teleal.cling.support.connectionmanager.ConnectionManagerException;
import org.teleal.cling.support.model.ConnectionInfo;
import org.teleal.cling.support.model.ProtocolInfo;
import org.teleal.cling.support.model.ProtocolInfos;

public class TVConnectionManager extends AbstractPeerConnectionManagerService {

    private final int playerInstanceId;

    public TVConnectionManager(ProtocolInfos sinkProtocolInfo, int playerInstanceId) {
        super(new ProtocolInfos(), sinkProtocolInfo);
        this.playerInstanceId = playerInstanceId;
    }

    @Override
    protected ConnectionInfo createConnection(int connectionID, int peerConnectionId, ServiceReference peerConnectionManager,
                                              ConnectionInfo.Direction direction, ProtocolInfo protocolInfo)
            throws ActionException {
        boolean playable = false;
        for (ProtocolInfo sink : getSinkProtocolInfo()) {
            if (sink.getContentFormat().equals(protocolInfo.getContentFormat())) playable = true;
        }
        if (!playable) {
            throw new ConnectionManagerException(ConnectionManagerErrorCode.INCOMPATIBLE_PROTOCOL_INFO, protocolInfo.toString());
        }
        return new ConnectionInfo(connectionID, playerInstanceId, playerInstanceId, protocolInfo, peerConnectionManager,
                peerConnectionId, direction, ConnectionInfo.Status.OK);
    }

    @Override
    protected void closeConnection(ConnectionInfo connectionInfo) {
        connectionInfo.setConnectionStatus(ConnectionInfo.Status.Unknown);
    }

    @Override
    protected void peerFailure(ActionInvocation invocation, UpnpResponse operation, String defaultFailureMessage) {
    }
}
