/* Stand-in for Cling's org.teleal.cling.UpnpServiceImpl: a registry attached to the in-process network (transport.Router) and its control point. */
package org.teleal.cling;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;
import org.teleal.cling.transport.Router;

public class UpnpServiceImpl implements UpnpService {

    protected final Registry registry = new Registry();
    protected final ControlPoint controlPoint = new ControlPoint(registry);

    public UpnpServiceImpl() {
        Router.attach(registry);
    }

    public Registry getRegistry() {
        return registry;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    /**
     * Says byebye for every local device and leaves the network.
     */
    public void shutdown() {
        Router.detach(registry);
    }
}
