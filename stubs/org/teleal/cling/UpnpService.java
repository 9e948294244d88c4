/* Stand-in for Cling's org.teleal.cling.UpnpService: a registry and a control point on the network. */
package org.teleal.cling;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.registry.Registry;

public interface UpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();

    void shutdown();
}
