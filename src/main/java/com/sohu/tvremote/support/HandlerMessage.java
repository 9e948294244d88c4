/*
 * Integer message codes kept as interface constants. Every value is distinct: 0–10 cover device
 * dialogs, search, heartbeat and video events, and 100–103 cover connection states.
 */
package com.sohu.tvremote.support;

/**
 * handler消息处理
 */
public interface HandlerMessage {
	public static final int MSG_SHOW_DEVICEDLG = 0;

	public static final int MSG_GET_DEVICE_AMOUNT = 1;

	public static final int MSG_SEARCH_DEVICE = 2;

	public static final int MSG_SHOW_DEVICELISTACTIVITY = 3;

	public static final int MSG_WIFIFAILED_INFODLG = 4;

	public static final int MSG_NO_DEVICE_FOUND = 5;

	public static final int MSG_DEVICE_FOUND = 6;

	public static final int MSG_HEART_BEAT = 7;

	public static final int MSG_NOT_HEART_BEAT = 8;

	public static final int MSG_RECEIVE_VIDEO_PLAY = 9;

	public static final int MSG_RECEIVE_NOT_VIDEO = 10;
	
	/**
	 * Connection codes restart at 100, leaving 11–99 unused by this interface.
	 */
	public static final int MSG_CONNECTION = 100;
	
    public static final int MSG_RECONNECTION = 101;
	
	public static final int MSG_CONNECTION_SUCCESS = 102;
	
	public static final int MSG_CONNECTION_FAILED = 103;

}
