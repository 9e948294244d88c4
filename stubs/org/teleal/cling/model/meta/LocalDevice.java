/* Stand-in for Cling's org.teleal.cling.model.meta.LocalDevice: a device this process offers. */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.ValidationException;
import org.teleal.cling.model.types.DeviceType;

public class LocalDevice extends Device {

    public LocalDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details, LocalService service)
            throws ValidationException {
        this(identity, type, details, new LocalService[]{service});
    }

    public LocalDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details, LocalService[] services)
            throws ValidationException {
        super(identity, type, details, services);
        if (identity == null || identity.getUdn() == null) throw new ValidationException("Device has no UDN");
        if (type == null) throw new ValidationException("Device has no type");
        if (details == null || details.getFriendlyName() == null) throw new ValidationException("Device has no friendly name");
        for (LocalService s : services) {
            if (s == null) throw new ValidationException("Null service on device " + details.getFriendlyName());
        }
    }

    @Override
    public LocalService[] getServices() {
        Service[] s = super.getServices();
        LocalService[] result = new LocalService[s.length];
        System.arraycopy(s, 0, result, 0, s.length);
        return result;
    }
}
