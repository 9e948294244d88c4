package com.sohu.tvremote.upnp;

import android.net.wifi.WifiManager;

import org.teleal.cling.android.AndroidUpnpServiceImpl;

/**
 * The app's UPnP service: the Android UPnP service built with this app's configuration. Its binder
 * is the AndroidUpnpService the app keeps.
 */
public class TVRemoteUpnpServiceImpl extends AndroidUpnpServiceImpl {

    @Override
    protected TVRemoteUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
        return new TVRemoteUpnpServiceConfiguration(wifiManager);
    }
}
