/*
 * Sets the media URI and its metadata on an AVTransport instance. On success, it optionally posts
 * MediaControl.SET_AVURL_SUCCESS so that the caller can follow up. The play flag picks whether
 * success is reported or only logged.
 */
package com.sohu.tvremote.avtransport.callback;

import android.os.Handler;

import com.sohu.tvremote.avtransport.MediaControl;
import com.sohu.tvremote.support.ReLogManager;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.callback.SetAVTransportURI;

public class SetAVTransportURIActionCallback extends SetAVTransportURI {

    private final Handler mHandler;
    /**
     * When mIs2Play is true, success posts SET_AVURL_SUCCESS to the handler. Otherwise success is
     * only logged.
     */
    private final boolean mIs2Play;

    /**
     * Targets an explicit instance ID and logs it; use the other constructor to let the base class
     * pick the instance.
     */
    public SetAVTransportURIActionCallback(UnsignedIntegerFourBytes instanceID, Service service, String uri, String metadata,
                                           Handler paramHandler,
                                           boolean play) {
        super(instanceID, service, uri, metadata);
        ReLogManager.d("SetAVTransportURIActionCallback", "SetAVTransportURIActionCallback:: "+instanceID);
        this.mHandler = paramHandler;
        this.mIs2Play = play;
    }

    public SetAVTransportURIActionCallback(Service service,
            String uri,
            String metadata,
            Handler paramHandler, boolean play) {
        super(service, uri, metadata);
        this.mHandler = paramHandler;
        this.mIs2Play = play;
    }

    @Override
    public void success(ActionInvocation invocation) {
        // The library's success handling runs first, so the handler is notified only after it
        // completes.
        super.success(invocation);
        ReLogManager.d("SetAVTransportURIActionCallback", "success");
        if (this.mIs2Play) {
            // The handler is used without a null check here, so it must be non-null whenever play
            // is true. With play false it is never touched.
            this.mHandler.sendEmptyMessage(MediaControl.SET_AVURL_SUCCESS);
        }
    }

    @Override
    public void failure(ActionInvocation invocation,
            UpnpResponse arg1,
            String arg2) {
        // Failure is only logged and nothing is posted, even when mIs2Play is set, so a handler
        // waiting for SET_AVURL_SUCCESS receives nothing.
        ReLogManager.d("SetAVTransportURIActionCallback", "failed: "+arg2.toString());
    }
}
