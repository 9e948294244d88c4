/* Stand-in for Cling's org.teleal.cling.model.meta.Service: a service's type, id, actions and device. */
package org.teleal.cling.model.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.teleal.cling.model.ServiceReference;
import org.teleal.cling.model.types.ServiceId;
import org.teleal.cling.model.types.ServiceType;

/**
 * Cling's Service also holds state variables; this stub keeps only the type, id, actions and
 * device.
 */
public abstract class Service {

    private final ServiceType serviceType;
    private final ServiceId serviceId;
    private final Map<String, Action> actions = new LinkedHashMap<String, Action>();
    private Device device;

    protected Service(ServiceType serviceType, ServiceId serviceId, Action[] actions) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        for (Action action : actions) {
            action.setService(this);
            this.actions.put(action.getName(), action);
        }
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public ServiceId getServiceId() {
        return serviceId;
    }

    public Action getAction(String name) {
        return actions.get(name);
    }

    public Action[] getActions() {
        return actions.values().toArray(new Action[actions.size()]);
    }

    public ServiceReference getReference() {
        return new ServiceReference(device == null ? null : device.getIdentity().getUdn(), getServiceId());
    }

    public Device getDevice() {
        return device;
    }

    void setDevice(Device device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + serviceId;
    }
}
