/*
 * Subclass of the remote UPnP service whose configuration is an anonymous, empty subclass wrapping
 * the given WifiManager.
 */
package com.sohu.tvremote.upnp;

import android.net.wifi.WifiManager;

public class WireUpnpService extends TVRemoteUpnpServiceImpl {

    @Override
    protected TVRemoteUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
        return new TVRemoteUpnpServiceConfiguration(
                wifiManager
        ) {
        };
    }
}
