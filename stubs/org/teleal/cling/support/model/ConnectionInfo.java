/* Stand-in for Cling's org.teleal.cling.support.model.ConnectionInfo: one ConnectionManager connection. */
package org.teleal.cling.support.model;

import org.teleal.cling.model.ServiceReference;

public class ConnectionInfo {

    public enum Status {
        OK, ContentFormatMismatch, InsufficientBandwidth, UnreliableChannel, Unknown
    }

    public enum Direction {
        Output, Input;

        public Direction getOpposite() {
            return this.equals(Output) ? Input : Output;
        }
    }

    protected final int connectionID;
    protected final int rcsID;
    protected final int avTransportID;
    protected final ProtocolInfo protocolInfo;
    protected final ServiceReference peerConnectionManager;
    protected final int peerConnectionID;
    protected final Direction direction;
    protected Status connectionStatus = Status.Unknown;

    public ConnectionInfo() {
        this(0, 0, 0, null, null, -1, Direction.Input, Status.OK);
    }

    public ConnectionInfo(int connectionID, int rcsID, int avTransportID, ProtocolInfo protocolInfo,
                          ServiceReference peerConnectionManager, int peerConnectionID, Direction direction,
                          Status connectionStatus) {
        this.connectionID = connectionID;
        this.rcsID = rcsID;
        this.avTransportID = avTransportID;
        this.protocolInfo = protocolInfo;
        this.peerConnectionManager = peerConnectionManager;
        this.peerConnectionID = peerConnectionID;
        this.direction = direction;
        this.connectionStatus = connectionStatus;
    }

    public int getConnectionID() {
        return connectionID;
    }

    public int getRcsID() {
        return rcsID;
    }

    public int getAvTransportID() {
        return avTransportID;
    }

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public ServiceReference getPeerConnectionManager() {
        return peerConnectionManager;
    }

    public int getPeerConnectionID() {
        return peerConnectionID;
    }

    public Direction getDirection() {
        return direction;
    }

    public synchronized Status getConnectionStatus() {
        return connectionStatus;
    }

    public synchronized void setConnectionStatus(Status connectionStatus) {
        this.connectionStatus = connectionStatus;
    }
}
