/*
 * Finds UPnP TV devices on the local network and connects this controller to one of them.
 * connect() binds the UPnP service; once bound, serviceConnection registers the device listener
 * and a local media server, then calls searchNetwork. Each matching device the listener sees is
 * added to the shared devices list and announced to the search handler. connectHandler uses
 * delayed message 3 as a countdown that ends in connectDefaultDeivce, which calls connectDevice.
 * connectDevice stores the chosen device on the application object and opens the media connection
 * on a background thread.
 */
package com.sohu.tvcontroller.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.sohu.tvcontroller.TVControllerApplication;
import com.sohu.tvremote.avtransport.MediaControl;
import com.sohu.tvremote.mediaserver.MediaServer;
import com.sohu.tvremote.model.DeviceItem;
import com.sohu.tvremote.motioncontrol.MotionControl;
import com.sohu.tvremote.support.HandlerMessage;
import com.sohu.tvremote.support.Utils;
import com.sohu.tvremote.upnp.WireUpnpService;
import com.calmelia.tv.logger.util.log.LogManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.ValidationException;
import org.teleal.cling.model.action.ActionException;
import org.teleal.cling.model.message.header.UDAServiceTypeHeader;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.registry.DefaultRegistryListener;
import org.teleal.cling.registry.RegistrationException;
import org.teleal.cling.registry.Registry;
import org.teleal.cling.support.model.ConnectionInfo;

public class DlnaHelper {
	
	public static final String TAG = "DlnaHelper";

	/**
	 * The application object holds shared connection state: the UPnP service, the chosen device
	 * and the connection ids.
	 */
	private TVControllerApplication app = TVControllerApplication.getInstance();
	private DeviceListRegistryListener deviceListRegistryListener = new DeviceListRegistryListener();
	/**
	 * A copy-on-write list, so the registry listener can add items while other code reads or
	 * clears the list without a ConcurrentModificationException.
	 */
	private List<DeviceItem> devices = new CopyOnWriteArrayList<DeviceItem>();
	private MotionControl motionControl = new MotionControl(app);
	private MediaControl mediaControl = new MediaControl(app);
	
	private static DlnaHelper instance;
	
	/**
	 * Lazily creates the single instance; synchronized so two threads cannot each create one.
	 */
	public static synchronized DlnaHelper getInstance() {
		if (instance == null) {
			instance = new DlnaHelper();
		}
		return instance;
	}
	
	private DlnaHelper() {
		
	}
	
	/**
	 * 连接网络 绑定服务
	 */
	public void connect() {
		// Binds only when a network is available, so with no network neither the service nor the
		// search starts.
		if (Utils.checkNetState(app)) {
			app.bindService(
					new Intent(app, WireUpnpService.class),
					serviceConnection,
	                Context.BIND_AUTO_CREATE);
		}
	}
	
	/**
	 * 解绑服务
	 */
	public void unConnect() {
		// Also drops the media connection, the service reference and the found devices, so a later
		// connect() starts from an empty list.
		app.unbindService(serviceConnection);
		if (mediaControl != null) {
			mediaControl.disconnect();
		}
		app.setUpnpService(null);
		devices.clear();
	}
	
	/**
	 * 默认连接上次连接的设备
	 * 只发现一台时直接连接这台，多于一台时连接上次保存的设备
	 */
	public void connectDefaultDeivce() {
		// With zero devices nothing happens. With one it is used directly, whatever UDN was saved.
		// With several, only the device whose UDN equals the saved "device_name" value is used; if
		// none matches, nothing connects.
		if(devices != null) {
			if (devices.size() == 1) {
				connectDevice(devices.get(0));
			} else if (devices.size() > 1) {
				DeviceItem defaultItem = null;
				String defaultUdn = ConfigUtils.getConfString(TVControllerApplication.getInstance(), "device_name");
				for (DeviceItem item : devices) {
					if (item.getUdn().getIdentifierString().equals(defaultUdn)) {
						defaultItem = item;
						break;
					}
				}
				if (defaultItem != null) {
					connectDevice(defaultItem);
				}
				return;
			}
		}
	}
	
	/**
	 * 搜索设备逻辑
	 * deviceHandler 接收搜索结果消息
	 * filterNetwork true先清除全部远程设备再搜索，false保留含MotionControlService的远程设备
	 */
	private Handler deviceHandler;
	/**
	 * Clears the list before each search, so it only holds devices seen in this round. If the
	 * service is not bound yet, connect() binds it and onServiceConnected calls this method again
	 * with connectHandler.
	 */
	public void searchNetwork(Handler deviceHandler, boolean filterNetwork) {
		devices.clear();
		this.deviceHandler = deviceHandler;
		if (app.getUpnpService() == null) {
			connect();
            return;
        }
		// 3: 连接默认设备
		deviceHandler.removeMessages(3);
		//重启搜索设备定时器
		deviceHandler.sendEmptyMessageDelayed(3, DlnaHelper.connection_device_not_found_timeout);
		
		UDAServiceType udaType = new UDAServiceType("MotionControlService");
		if(filterNetwork){
			app.getUpnpService().getRegistry().removeAllRemoteDevices();
		}else{
			if(app.getUpnpService() != null && app.getUpnpService().getRegistry() != null){
				for (RemoteDevice device : app.getUpnpService().getRegistry().getRemoteDevices()) {
					if(device.findService(udaType) == null){
						app.getUpnpService().getRegistry().removeDevice(device);
					}else{
						deviceListRegistryListener.deviceAdded(device, device.getIdentity().getDescriptorURL().getHost());
					}
				}
			}
		}
		// The search only asks for devices that advertise MotionControlService; answers come back
		// through the registry listener.
		app.getUpnpService().getControlPoint().search(
        		new UDAServiceTypeHeader(udaType));
	}
	
	/**
	 * 连接设备
	 */
	public void connectDevice(DeviceItem item) {
		// Does nothing while the list is empty, even if item is given. A null item leaves the
		// current device on the application object unchanged.
		if(devices != null) {
			int size = devices.size();
			if(size != 0) {
				app.setDevices(devices);
				if (item != null) {
					app.setDmrDeviceItem(item);
				}
				
				if (mediaControl != null) {
					/**
					 * 获取当前connectionId
					 * 如果投屏连接已经存在connection，先关闭之前的连接
					 */
					new Thread(new Runnable() {
						@Override
						public void run() {
							// A connection id other than -1 means an earlier screen-casting
							// connection is still open, so it is closed before a new one is made.
							if (app.getLocalConnectionId() != -1) {
								try {
									mediaControl.closeConnection();
								} catch (ActionException e) {
									e.printStackTrace();
								}
							}
							// The transport id the TV returns is stored both as the AV transport
							// id and as the TV transport id.
							ConnectionInfo connectionInfo = mediaControl.getCurrentConnectionInfo(true);
							if(connectionInfo != null){
								app.setConnectionId(connectionInfo.getConnectionID());
								app.setAVTransportId(connectionInfo.getAvTransportID());
								app.setTVTransportId(connectionInfo.getAvTransportID()); //tv id为tv响应的AvTransportId
								app.setRCSId(connectionInfo.getRcsID());
				            }
							mediaControl.connect();
						}
					}).start();
				}
				if (motionControl != null) {
					// Runs straight after the thread starts, so it does not wait for the media
					// connection to finish.
					motionControl.connSuccess(getDeviceType());
				}
			}
		}
	}
	
	/**
	 * 获取设备类型
	 */
	private String getDeviceType() {
		return Build.MODEL;
	}
	
	public List<DeviceItem> getDevices() {
		return devices;
	}

	public void setDevices(List<DeviceItem> devices) {
		this.devices = devices;
	}

	public MotionControl getMotionControl() {
		return motionControl;
	}

	public void setMotionControl(MotionControl motionControl) {
		this.motionControl = motionControl;
	}

	public MediaControl getMediaControl() {
		return mediaControl;
	}

	public void setMediaControl(MediaControl mediaControl) {
		this.mediaControl = mediaControl;
	}

	public TVControllerApplication getApp() {
		return app;
	}

	public void setApp(TVControllerApplication app) {
		this.app = app;
	}

	//连接设备超时时间，单位毫秒
	public static final int connection_device_found_timeout = 1000 * 7;
	/**
	 * Wait when no device has been found yet.
	 */
	public static final int connection_device_not_found_timeout = 1000 * 30;
	
	/**
	 * 3: 连接默认设备  4: 取消连接
	 */
	public Handler connectHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				connectDefaultDeivce();
				break;
			case 4:
				// Message 4 cancels a pending default connection.
				removeMessages(3);
				break;
			case HandlerMessage.MSG_DEVICE_FOUND:
				// Restarts the countdown with the shorter delay, so more devices can answer before
				// the default one is chosen.
				removeMessages(3);
				sendEmptyMessageDelayed(3, connection_device_found_timeout);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 连接服务器
	 */
	public final ServiceConnection serviceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Stores the binder as the shared UPnP service and registers the listener before the
			// search starts, so no discovery events are missed.
			app.setUpnpService((AndroidUpnpService) service);
	        app.getUpnpService().getRegistry().addListener(
	                deviceListRegistryListener);
			// Registers the local media server device only the first time it is created.
			// Registration failures are printed and the search still goes ahead.
			if (MediaServer.getInstance().getDevice() == null) {
				Log.e("MediaServer", "MediaServer Device == null");
				try {
					app.getUpnpService().getRegistry().addDevice(MediaServer.getInstance().createMediaServer());
				} catch (RegistrationException e) {
					e.printStackTrace();
				} catch (ValidationException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("MediaServer", "MediaServer Device != null");
			}
			// Passing true removes all remote devices from the registry before searching.
			searchNetwork(connectHandler, true);
		}

		public void onServiceDisconnected(ComponentName className) {
			app.setUpnpService(null);
			LogManager.d(TAG, " onServiceDisconnected");
		}
	};
	
	/**
	 * 注册监听
	 *
	 */
	public class DeviceListRegistryListener extends DefaultRegistryListener {
		@Override
		public void remoteDeviceDiscoveryStarted(Registry registry,
				RemoteDevice device) {
			LogManager.d(TAG, "remoteDeviceDiscoveryStarted: \ndevice-->"
					+ device.getDetails().getFriendlyName());
		}

		@Override
		public void remoteDeviceDiscoveryFailed(Registry registry,
				final RemoteDevice device, final Exception ex) {
			LogManager.d(TAG, "remoteDeviceDiscoveryFailed: \ndevice-->"
					+ device.getDetails().getFriendlyName() + "\n"
					+ ex.toString());
		}

		@Override
		public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
			LogManager.d(TAG, "Add a device!");
			// Only devices of the standard UPnP MediaRenderer type are passed on; the host of
			// their descriptor URL is kept as the device IP.
			if (device.getType().getNamespace().equals("schemas-upnp-org") 
					&& device.getType().getType().equals("MediaRenderer")) {
				LogManager.d(TAG, device.getIdentity().getDescriptorURL().getHost());
				String hostIp = device.getIdentity().getDescriptorURL().getHost();
				deviceAdded(device, hostIp);
			}
		}

		@Override
		public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
			LogManager.d(TAG, "Remove a device!");
			DeviceItem display = new DeviceItem(device, device.getDisplayString());
			deviceRemoved(display);
		}

		@Override
		public void localDeviceAdded(Registry registry, LocalDevice device) {
			// Local devices, such as the media server, get no IP; deviceAdded still drops them
			// unless they offer MotionControlService.
			deviceAdded(device, null);
		}

		@Override
		public void localDeviceRemoved(Registry registry, LocalDevice device) {
			DeviceItem display = new DeviceItem(device, device.getDisplayString());
			deviceRemoved(display);
		}

		/**
		 * Also called directly by searchNetwork for devices kept in the registry. Devices without
		 * MotionControlService are ignored.
		 */
		public void deviceAdded(Device device, String hostIp) {
			UDAServiceType udaType = new UDAServiceType("MotionControlService");
			if(device.findService(udaType) != null){
				DeviceItem di = new DeviceItem(device,
						device.getDetails().getFriendlyName(),
						device.getDisplayString(), "(REMOTE) "
						+ device.getType().getDisplayString());
				di.setIp(hostIp);
				if(devices != null && devices.size() > 0){
					// If an equal item is already listed, it is taken out and added again at the
					// end, so each device appears once and the most recently seen is last.
					int position = devices.indexOf(di);
					if(position >= 0){
						devices.remove(di);
						devices.add(di);
					}else{
						devices.add(di);
					}
				}else{
					devices.add(0,di);
				}
				// The found message goes to the handler last passed to searchNetwork.
				if(devices.size() > 0){
					//通知已发现设备
	         		deviceHandler.sendEmptyMessage(HandlerMessage.MSG_DEVICE_FOUND);
	         	}
			}
		}

		public void deviceRemoved(DeviceItem di) {
		}
	}
}
