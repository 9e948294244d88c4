package org.teleal.cling.support.model;

/**
 * State, status and speed of a TV transport instance; the output of GetTVTransportInfo. A new
 * transport is PREPARING, OK, speed "1".
 */
public class TVTransportInfo {
private TVTransportState currentTransportState = TVTransportState.PREPARING;
private TVTransportStatus currentTransportStatus = TVTransportStatus.OK;
private String currentSpeed = "1";

public TVTransportInfo() {
}
public TVTransportInfo(TVTransportState currentTransportState, TVTransportStatus currentTransportStatus, String currentSpeed) {
this.currentTransportState = currentTransportState;
this.currentTransportStatus = currentTransportStatus;
this.currentSpeed = currentSpeed;
}
public TVTransportState getCurrentTransportState() {
return this.currentTransportState;
}
public TVTransportStatus getCurrentTransportStatus() {
return this.currentTransportStatus;
}
public String getCurrentSpeed() {
return this.currentSpeed;
}
}
