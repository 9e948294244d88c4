/* Stand-in for Cling's org.teleal.cling.model.types.UDADeviceType: a device type in the schemas-upnp-org namespace. */
package org.teleal.cling.model.types;

public class UDADeviceType extends DeviceType {

    public UDADeviceType(String type, int version) {
        super(UDAServiceType.DEFAULT_NAMESPACE, type, version);
    }
}
