/*
 * Stand-in for Cling's org.teleal.cling.controlpoint.ControlPoint: searches the in-process network
 * and runs action and subscription callbacks. A callback runs on the calling thread; an exception
 * thrown by its success/failure code is logged, as Cling's executor thread would do, and does not
 * reach the caller.
 */
package org.teleal.cling.controlpoint;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.teleal.cling.model.message.header.UpnpHeader;
import org.teleal.cling.registry.Registry;
import org.teleal.cling.transport.Router;

public class ControlPoint {

    private static final Logger log = Logger.getLogger(ControlPoint.class.getName());

    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public Registry getRegistry() {
        return registry;
    }

    public void search(UpnpHeader searchType) {
        Router.search(registry, searchType);
    }

    public void execute(ActionCallback callback) {
        callback.setControlPoint(this);
        try {
            callback.run();
        } catch (RuntimeException ex) {
            log.log(Level.WARNING, "Action callback threw: " + callback.getActionInvocation(), ex);
        }
    }

    public void execute(SubscriptionCallback callback) {
        callback.setControlPoint(this);
        try {
            callback.run();
        } catch (RuntimeException ex) {
            log.log(Level.WARNING, "Subscription callback threw: " + callback.getService(), ex);
        }
    }
}
