/*
 * Application subclass that holds state shared across the app's screens: the chosen and known
 * devices, the UPnP service, the current media URI, its MIME type, metadata, DIDL content and
 * position, plus several connection and service ids. It has no logic; each accessor just reads or
 * writes one field. Setters store the reference they are given, so later changes to a passed list
 * or object are seen by every reader.
 */
package com.sohu.tvremote.support;

import android.app.Application;

import com.sohu.tvremote.model.DeviceItem;

import java.util.List;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.support.model.DIDLContent;
import org.teleal.common.util.MimeType;

public class BaseApplication extends Application {
	public DeviceItem deviceItem;
	/**
	 * Public and also reachable through getDevices/setDevices, so both paths read and replace the
	 * same reference.
	 */
	public List<DeviceItem> devices;
	private DeviceItem dmrDeviceItem;
	private AndroidUpnpService upnpService;
	private MimeType mimeType;
	private String uri;
	private String metaData;

	/**
	 * didl and position have no accessors and are read and written directly.
	 */
	public DIDLContent didl;
	public int position;

	/**
	 * Starts at -1, while the other id fields keep Java's default of 0 until a setter runs.
	 */
	private int localConnectionId = -1;

	private int AVTransportId;

	private int TVTransportId;

	private int ConnectionId;

	private int RCSId;

	public int getLocalConnectionId() {
		return localConnectionId;
	}

	public void setLocalConnectionId(int localConnectionId) {
		this.localConnectionId = localConnectionId;
	}

	public int getAVTransportId() {
		return AVTransportId;
	}

	public void setAVTransportId(int aVTransportId) {
		AVTransportId = aVTransportId;
	}

	public int getTVTransportId() {
		return TVTransportId;
	}

	public void setTVTransportId(int tVTransportId) {
		TVTransportId = tVTransportId;
	}

	public int getConnectionId() {
		return ConnectionId;
	}

	public void setConnectionId(int connectionId) {
		ConnectionId = connectionId;
	}

	public int getRCSId() {
		return RCSId;
	}

	public void setRCSId(int rCSId) {
		RCSId = rCSId;
	}

	public DeviceItem getDmrDeviceItem() {
		return dmrDeviceItem;
	}

	public void setDmrDeviceItem(DeviceItem dmrDeviceItem) {
		this.dmrDeviceItem = dmrDeviceItem;
	}

	public List<DeviceItem> getDevices() {
		return devices;
	}

	public void setDevices(List<DeviceItem> devices) {
		this.devices = devices;
	}

	public AndroidUpnpService getUpnpService() {
		return upnpService;
	}

	public void setUpnpService(AndroidUpnpService upnpService) {
		this.upnpService = upnpService;
	}

	public MimeType getMimeType() {
		return mimeType;
	}

	public void setMimeType(MimeType mimeType) {
		this.mimeType = mimeType;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getMetaData() {
		return metaData;
	}

	public void setMetaData(String metaData) {
		this.metaData = metaData;
	}
}
