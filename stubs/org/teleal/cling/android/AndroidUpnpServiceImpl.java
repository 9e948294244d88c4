/*
 * Stand-in for Cling's org.teleal.cling.android.AndroidUpnpServiceImpl: an Android Service that
 * runs a UPnP stack (UpnpServiceImpl on the in-process network) and hands out a binder that is an
 * AndroidUpnpService. Creating it also starts the stand-in TV (standin.tv.StandInTV) on the
 * network unless the system property "standin.tv" is "off".
 */
package org.teleal.cling.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import org.teleal.cling.UpnpService;
import org.teleal.cling.UpnpServiceImpl;
import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

import standin.tv.StandInTV;

public class AndroidUpnpServiceImpl extends Service {

    protected UpnpService upnpService;
    protected AndroidUpnpServiceConfiguration configuration;
    protected Binder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        configuration = createConfiguration(wifiManager);
        upnpService = new UpnpServiceImpl();
        if (!"off".equals(System.getProperty("standin.tv"))) {
            StandInTV.start(getApplicationContext());
        }
    }

    protected AndroidUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
        return new AndroidUpnpServiceConfiguration(wifiManager);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        public Registry getRegistry() {
            return upnpService.getRegistry();
        }

        public ControlPoint getControlPoint() {
            return upnpService.getControlPoint();
        }
    }
}
