/* Stand-in for Cling's org.teleal.cling.model.meta.DeviceIdentity: a device's UDN. */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.UDN;

/**
 * Cling's DeviceIdentity also carries a max age; this one holds only the UDN.
 */
public class DeviceIdentity {

    private final UDN udn;

    public DeviceIdentity(UDN udn) {
        this.udn = udn;
    }

    public UDN getUdn() {
        return udn;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") UDN: " + udn;
    }
}
