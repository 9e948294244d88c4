/*
 * Stand-in for Cling's org.teleal.cling.controlpoint.ActionCallback: runs its invocation on the
 * service (a local service directly; a remote one through the in-process network, with the values
 * copied across) and calls success or failure. The same instance can run again.
 */
package org.teleal.cling.controlpoint;

import java.util.Map;

import org.teleal.cling.model.action.ActionArgumentValue;
import org.teleal.cling.model.action.ActionException;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Action;
import org.teleal.cling.model.meta.LocalService;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.ErrorCode;
import org.teleal.cling.transport.Router;

public abstract class ActionCallback implements Runnable {

    protected final ActionInvocation actionInvocation;
    protected ControlPoint controlPoint;

    protected ActionCallback(ActionInvocation actionInvocation, ControlPoint controlPoint) {
        this.actionInvocation = actionInvocation;
        this.controlPoint = controlPoint;
    }

    protected ActionCallback(ActionInvocation actionInvocation) {
        this(actionInvocation, null);
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    public ActionCallback setControlPoint(ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
        return this;
    }

    public void run() {
        actionInvocation.reset();
        Service service = actionInvocation.getAction().getService();
        UpnpResponse response = null;
        // Both branches run on the calling thread, and the control point is never used; in Cling a
        // remote action is sent over the network through the control point's protocol factory, so
        // there the control point is required.
        if (service instanceof LocalService) {
            ((LocalService) service).execute(actionInvocation);
        } else if (service instanceof RemoteService) {
            LocalService peer = ((RemoteService) service).getPeer();
            if (!Router.isOnline(peer.getDevice())) {
                failure(actionInvocation, null, "Connection error or no response received");
                return;
            }
            response = invokeRemote(peer);
        }
        if (actionInvocation.getFailure() == null) {
            success(actionInvocation);
        } else {
            failure(actionInvocation, response, createDefaultFailureMessage(actionInvocation, response));
        }
    }

    private UpnpResponse invokeRemote(LocalService peer) {
        Action action = peer.getAction(actionInvocation.getAction().getName());
        if (action == null) {
            actionInvocation.setFailure(new ActionException(ErrorCode.INVALID_ACTION));
            // The statuses are fixed in this stub, 500 "Internal Server Error" on any failure and
            // 200 "OK" otherwise, where Cling reports what the remote device returned.
            return new UpnpResponse(500, "Internal Server Error");
        }
        ActionInvocation remote = new ActionInvocation(action);
        try {
            for (Map.Entry<String, ActionArgumentValue> in : actionInvocation.getInputMap().entrySet()) {
                remote.setInput(in.getKey(), in.getValue().getValue());
            }
        } catch (IllegalArgumentException ex) {
            actionInvocation.setFailure(new ActionException(ErrorCode.INVALID_ARGS, ex.getMessage()));
            return new UpnpResponse(500, "Internal Server Error");
        }
        peer.execute(remote);
        if (remote.getFailure() != null) {
            actionInvocation.setFailure(remote.getFailure());
            return new UpnpResponse(500, "Internal Server Error");
        }
        for (Map.Entry<String, ActionArgumentValue> out : remote.getOutputMap().entrySet()) {
            actionInvocation.setOutput(out.getKey(), out.getValue().getValue());
        }
        return new UpnpResponse(200, "OK");
    }

    protected String createDefaultFailureMessage(ActionInvocation invocation, UpnpResponse response) {
        String message = "Error: ";
        ActionException exception = invocation.getFailure();
        if (exception != null) message = message + exception.getMessage();
        if (response != null) message = message + " (HTTP response was: " + response.getResponseDetails() + ")";
        return message;
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);

    @Override
    public String toString() {
        return "(ActionCallback) " + actionInvocation;
    }
}
