/*
 * Prepares a SetTVTransportURI request for a TV's TVTransport service, so that a control point can
 * execute it and send the TV a URI with its metadata for the given instance.
 */
package com.sohu.tvremote.tvtransport.callback;

import android.os.Handler;

import com.sohu.tvremote.support.ReLogManager;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

/**
 * Sends SetTVTransportURI to the TV's TVTransport service. Success and failure are only logged.
 */
public class SetTVTransportURIActionCallback extends ActionCallback {

    private static final String TAG = "SetTVTransportURIActionCallback";

    public SetTVTransportURIActionCallback(UnsignedIntegerFourBytes instanceId, Service service,
            String uri, String metaData, Handler handler) {
        super(new ActionInvocation(service.getAction("SetTVTransportURI")));
        // The input names must match the argument names the service declares for this action. The
        // values go as given, so the metadata string is sent unchanged.
        getActionInvocation().setInput("InstanceID", instanceId);
        getActionInvocation().setInput("CurrentURI", uri);
        getActionInvocation().setInput("CurrentURIMetaData", metaData);
    }

    @Override
    public void success(ActionInvocation invocation) {
        ReLogManager.d(TAG, "success");
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        ReLogManager.d(TAG, "failed: " + defaultMsg);
    }
}
