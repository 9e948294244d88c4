/*
 * Sends text to the Input action as the Content input, with InstanceID defaulting to 0, and only
 * logs the outcome. Unlike the other callbacks here, it takes no Context and sends no broadcast.
 */
package com.sohu.tvremote.motioncontrol.callback;

import android.os.Handler;

import com.sohu.tvremote.support.ReLogManager;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public class TextInputCallback extends ActionCallback {
    private Handler handler;

    /**
     * Uses instance 0 as the InstanceID input.
     */
    public TextInputCallback(Service service, String text,Handler handler) {
        this(new UnsignedIntegerFourBytes(0), service, text);
        this.handler = handler;
    }

    public TextInputCallback(UnsignedIntegerFourBytes instanceId,Service service, String text,Handler handler) {
        this(instanceId, service, text);
        this.handler = handler;
    }

    /**
     * Looks up the Input action, not Search, which TextInputSearchCallback uses for the same
     * Content input.
     */
    public TextInputCallback(UnsignedIntegerFourBytes instanceId,Service service, String text) {
        super(new ActionInvocation(service.getAction("Input")));
        ReLogManager.v("TextInputCallback");

        getActionInvocation().setInput("InstanceID", instanceId);
        getActionInvocation().setInput("Content", text);
    }

    @Override
    public void success(ActionInvocation invocation) {
        ReLogManager.v("Execution TextInputCallback successful");
    }

    /**
     * Logs a fixed message; neither the response nor defaultMsg is included.
     */
    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation,String defaultMsg) {
        ReLogManager.v("Execution TextInputCallback failed");       
    }
}
