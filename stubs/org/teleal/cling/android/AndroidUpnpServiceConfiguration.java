/* Stand-in for Cling's org.teleal.cling.android.AndroidUpnpServiceConfiguration: the configuration of the Android UPnP service, built from the WifiManager. */
package org.teleal.cling.android;

import android.net.wifi.WifiManager;

public class AndroidUpnpServiceConfiguration {

    protected final WifiManager wifiManager;

    public AndroidUpnpServiceConfiguration(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }
}
