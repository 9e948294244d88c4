package com.sohu.tvremote.model;

import java.util.Arrays;

import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.types.UDN;

/**
 * A device as the lists show it: the device, its labels (friendly name first, then the display
 * string "manufacturer model ...") and the host it was found at. Two items are equal when their
 * devices have the same UDN.
 */
public class DeviceItem {

    private final UDN udn;

    private final transient Device device;

    private final String[] label;

    private String ip;

    public DeviceItem(Device device, String... label) {
        this.device = device;
        this.udn = device.getIdentity().getUdn();
        this.label = label;
    }

    public Device getDevice() {
        return device;
    }

    public UDN getUdn() {
        return udn;
    }

    public String[] getLabel() {
        return label;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceItem && udn.equals(((DeviceItem) o).udn);
    }

    @Override
    public int hashCode() {
        return udn.hashCode();
    }

    @Override
    public String toString() {
        return label != null && label.length > 0 ? label[0] : Arrays.toString(label);
    }
}
