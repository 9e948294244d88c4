package com.sohu.tvremote.upnp;

import android.net.wifi.WifiManager;

import org.teleal.cling.android.AndroidUpnpServiceConfiguration;

/**
 * Configuration of the app's UPnP service, built from the WifiManager.
 */
public class TVRemoteUpnpServiceConfiguration extends AndroidUpnpServiceConfiguration {

    public TVRemoteUpnpServiceConfiguration(WifiManager wifiManager) {
        super(wifiManager);
    }
}
