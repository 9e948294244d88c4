/* Stand-in for Cling's org.teleal.cling.support.connectionmanager.callback.ConnectionComplete: tells a peer ConnectionManager a connection is over. */
package org.teleal.cling.support.connectionmanager.callback;

import java.util.logging.Logger;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;

public abstract class ConnectionComplete extends ActionCallback {

    private static final Logger log = Logger.getLogger(ConnectionComplete.class.getName());

    public ConnectionComplete(Service service, int connectionID) {
        this(service, null, connectionID);
    }

    public ConnectionComplete(Service service, ControlPoint controlPoint, int connectionID) {
        super(new ActionInvocation(service.getAction("ConnectionComplete")), controlPoint);
        getActionInvocation().setInput("ConnectionID", connectionID);
    }

    @Override
    public void success(ActionInvocation invocation) {
        log.fine("Execution successful");
    }
}
