/*
 * Stand-in for Cling's network transport (org.teleal.cling.transport.Router and its SSDP/HTTP
 * parts): an in-process network. Each UPnP service's registry is attached to it; a local device
 * added to one registry is announced to the others as a RemoteDevice whose descriptor URL is on
 * the loopback address, a search brings the matching local devices of the other registries, and
 * a removed device says byebye. Actions and subscriptions on a remote device reach its local
 * services only while that device is still attached (isOnline). No sockets, no multicast.
 */
package org.teleal.cling.transport;

import java.net.InetAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teleal.cling.model.message.header.UDAServiceTypeHeader;
import org.teleal.cling.model.message.header.UpnpHeader;
import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.LocalService;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.RemoteDeviceIdentity;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.model.types.ServiceType;
import org.teleal.cling.registry.Registry;

public class Router {

    private static final List<Registry> registries = new CopyOnWriteArrayList<Registry>();

    public static void attach(Registry registry) {
        if (!registries.contains(registry)) registries.add(registry);
    }

    public static void detach(Registry registry) {
        registry.removeAllLocalDevices();
        registries.remove(registry);
    }

    public static boolean isOnline(LocalDevice device) {
        if (device == null) return false;
        for (Registry r : registries) {
            if (r.getLocalDevices().contains(device)) return true;
        }
        return false;
    }

    public static void announce(Registry from, LocalDevice device) {
        if (!registries.contains(from)) return;
        for (Registry r : registries) {
            if (r != from) r.addDevice(remoteOf(device));
        }
    }

    public static void byebye(Registry from, LocalDevice device) {
        for (Registry r : registries) {
            if (r != from) r.removeDevice(device.getIdentity().getUdn());
        }
    }

    public static void search(Registry requester, UpnpHeader searchTarget) {
        for (Registry r : registries) {
            if (r == requester) continue;
            for (LocalDevice d : r.getLocalDevices()) {
                if (matches(d, searchTarget)) requester.addDevice(remoteOf(d));
            }
        }
    }

    static boolean matches(LocalDevice device, UpnpHeader searchTarget) {
        if (searchTarget instanceof UDAServiceTypeHeader) {
            return device.findService((ServiceType) searchTarget.getValue()) != null;
        }
        return true;
    }

    static RemoteDevice remoteOf(LocalDevice device) {
        LocalService[] local = device.getServices();
        RemoteService[] services = new RemoteService[local.length];
        for (int i = 0; i < local.length; i++) services[i] = new RemoteService(local[i]);
        try {
            URL descriptor = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), -1,
                    "/dev/" + device.getIdentity().getUdn().getIdentifierString() + "/desc");
            return new RemoteDevice(new RemoteDeviceIdentity(device.getIdentity().getUdn(), descriptor),
                    device.getType(), device.getDetails(), services);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
