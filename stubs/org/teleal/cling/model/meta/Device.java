/* Stand-in for Cling's org.teleal.cling.model.meta.Device: identity, type, details and services of a device. */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.DeviceType;
import org.teleal.cling.model.types.ServiceType;

public abstract class Device {

    private final DeviceIdentity identity;
    private final DeviceType type;
    private final DeviceDetails details;
    private final Service[] services;

    protected Device(DeviceIdentity identity, DeviceType type, DeviceDetails details, Service[] services) {
        this.identity = identity;
        this.type = type;
        this.details = details;
        this.services = services != null ? services : new Service[0];
        for (Service s : this.services) s.setDevice(this);
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public Service[] getServices() {
        return services;
    }

    public Service findService(ServiceType serviceType) {
        for (Service s : services) {
            if (s.getServiceType().implementsVersion(serviceType)) return s;
        }
        return null;
    }

    /**
     * Manufacturer, model name and model number, separated by spaces.
     */
    public String getDisplayString() {
        StringBuilder sb = new StringBuilder();
        if (details.getManufacturerDetails() != null && details.getManufacturerDetails().getManufacturer() != null) {
            sb.append(details.getManufacturerDetails().getManufacturer());
        }
        ModelDetails model = details.getModelDetails();
        if (model != null) {
            if (model.getModelName() != null) sb.append(sb.length() > 0 ? " " : "").append(model.getModelName());
            if (model.getModelNumber() != null) sb.append(sb.length() > 0 ? " " : "").append(model.getModelNumber());
        }
        return sb.length() > 0 ? sb.toString() : details.getFriendlyName();
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + identity + ", " + type;
    }
}
