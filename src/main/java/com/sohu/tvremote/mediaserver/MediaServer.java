/*
 * Builds the phone's UPnP MediaServer device and keeps it, with its single service, in a
 * process-wide singleton. createMediaServer must run before the getters return anything but null.
 * It creates the PeerConnectionManager, reads the service description from that class's
 * annotations, and installs a manager that serves actions with that same object. Each further call
 * replaces the device, the service and the manager with new ones.
 */
package com.sohu.tvremote.mediaserver;

import com.sohu.tvremote.connectionmanager.PeerConnectionManager;

import org.teleal.cling.binding.annotations.AnnotationLocalServiceBinder;
import org.teleal.cling.model.DefaultServiceManager;
import org.teleal.cling.model.ValidationException;
import org.teleal.cling.model.meta.DeviceDetails;
import org.teleal.cling.model.meta.DeviceIdentity;
import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.LocalService;
import org.teleal.cling.model.meta.ManufacturerDetails;
import org.teleal.cling.model.meta.ModelDetails;
import org.teleal.cling.model.types.UDADeviceType;
import org.teleal.cling.model.types.UDN;

/**
 * The phone as a MediaServer device. Its one service is the ConnectionManager
 * (PeerConnectionManager) that connects the phone with a renderer.
 */
public class MediaServer {

    private static final String DEVICE_NAME = "TV Remote";

    private static MediaServer instance;

    private LocalDevice device;

    private LocalService<PeerConnectionManager> localService;

    private PeerConnectionManager peerConnectionManager;

    public static synchronized MediaServer getInstance() {
        if (instance == null) {
            instance = new MediaServer();
        }
        return instance;
    }

    private MediaServer() {
    }

    /**
     * Null until createMediaServer has run.
     */
    public LocalDevice getDevice() {
        return device;
    }

    public LocalDevice createMediaServer() throws ValidationException {
        peerConnectionManager = new PeerConnectionManager();
        localService = new AnnotationLocalServiceBinder().read(PeerConnectionManager.class);
        // Overriding createServiceInstance stops the default manager from creating its own
        // instance, so the object getPeerConnectionManager returns is the one that answers the
        // renderer's calls.
        localService.setManager(new DefaultServiceManager<PeerConnectionManager>(localService,
                PeerConnectionManager.class) {
            @Override
            protected PeerConnectionManager createServiceInstance() {
                return peerConnectionManager;
            }
        });
        device = new LocalDevice(
                new DeviceIdentity(UDN.uniqueSystemIdentifier(DEVICE_NAME + " MediaServer")),
                new UDADeviceType("MediaServer", 1),
                new DeviceDetails(DEVICE_NAME, new ManufacturerDetails("Sohu"),
                        new ModelDetails("TVRemote", "TV remote media server", "1")),
                localService);
        return device;
    }

    public LocalService<PeerConnectionManager> getLocalService() {
        return localService;
    }

    public PeerConnectionManager getPeerConnectionManager() {
        return peerConnectionManager;
    }
}
