/*
 * Stand-in for Cling's org.teleal.cling.registry.Registry: the local devices this process offers
 * (announced on the in-process network, see transport.Router) and the remote devices found there.
 * Listeners are told on the calling thread.
 */
package org.teleal.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.UDN;
import org.teleal.cling.transport.Router;

/**
 * Cling's Registry is an interface with a separate implementation that lets remote devices expire
 * by their max age; this one class holds both maps and never expires a device.
 */
public class Registry {

    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<RegistryListener>();
    private final Map<UDN, LocalDevice> localDevices = new LinkedHashMap<UDN, LocalDevice>();
    private final Map<UDN, RemoteDevice> remoteDevices = new LinkedHashMap<UDN, RemoteDevice>();

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public Collection<RegistryListener> getListeners() {
        return Collections.unmodifiableCollection(listeners);
    }

    public void addDevice(LocalDevice device) throws RegistrationException {
        synchronized (this) {
            localDevices.put(device.getIdentity().getUdn(), device);
        }
        for (RegistryListener l : listeners) l.localDeviceAdded(this, device);
        Router.announce(this, device);
    }

    /**
     * A device not known yet is added and announced to the listeners; a known one is only updated.
     */
    public void addDevice(RemoteDevice device) {
        RemoteDevice known;
        synchronized (this) {
            known = remoteDevices.put(device.getIdentity().getUdn(), device);
        }
        if (known != null) {
            for (RegistryListener l : listeners) l.remoteDeviceUpdated(this, device);
            return;
        }
        // Discovery-started fires from addDevice itself in this stub; in Cling it comes from
        // descriptor retrieval before the device is added, and addDevice only reports
        // remoteDeviceAdded.
        for (RegistryListener l : listeners) l.remoteDeviceDiscoveryStarted(this, device);
        for (RegistryListener l : listeners) l.remoteDeviceAdded(this, device);
    }

    public boolean removeDevice(LocalDevice device) {
        synchronized (this) {
            if (localDevices.remove(device.getIdentity().getUdn()) == null) return false;
        }
        for (RegistryListener l : listeners) l.localDeviceRemoved(this, device);
        Router.byebye(this, device);
        return true;
    }

    public boolean removeDevice(RemoteDevice device) {
        return removeDevice(device.getIdentity().getUdn());
    }

    public boolean removeDevice(UDN udn) {
        RemoteDevice removed;
        synchronized (this) {
            removed = remoteDevices.remove(udn);
        }
        if (removed == null) return false;
        for (RegistryListener l : listeners) l.remoteDeviceRemoved(this, removed);
        return true;
    }

    public void removeAllRemoteDevices() {
        for (RemoteDevice d : getRemoteDevices()) removeDevice(d);
    }

    public void removeAllLocalDevices() {
        for (LocalDevice d : getLocalDevices()) removeDevice(d);
    }

    /**
     * A copy: devices may be removed while iterating it.
     */
    public synchronized Collection<RemoteDevice> getRemoteDevices() {
        return Collections.unmodifiableCollection(new ArrayList<RemoteDevice>(remoteDevices.values()));
    }

    public synchronized Collection<LocalDevice> getLocalDevices() {
        return Collections.unmodifiableCollection(new ArrayList<LocalDevice>(localDevices.values()));
    }
}
