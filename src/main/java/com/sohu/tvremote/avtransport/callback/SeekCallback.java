/*
 * Sends a Seek to a target string for an AVTransport service and posts SEEK_SUCCESS to the given
 * handler when the renderer accepts it. Failure is only logged.
 */
package com.sohu.tvremote.avtransport.callback;

import android.os.Handler;

import com.sohu.tvremote.support.ReLogManager;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.callback.Seek;

public class SeekCallback extends Seek {
    /**
     * The message "what" value posted on success; handlers must switch on this constant.
     */
    public static final int SEEK_SUCCESS                = 0x0004;
    private             Handler      mHandler;

    public SeekCallback(UnsignedIntegerFourBytes instanceId,
            Service service,
            String target,
            Handler paramHandler) {
        super(instanceId, service, target);
        // The handler is stored unchecked by both constructors and used without a null test in
        // success, so it must be non-null.
        mHandler = paramHandler;
    }

    public SeekCallback(Service service, String target, Handler paramHandler) {
        super(service, target);
        mHandler = paramHandler;
    }

    @Override
    public void success(ActionInvocation invocation) {
        // The base class's success runs before the message is posted.
        super.success(invocation);
        mHandler.sendEmptyMessage(SEEK_SUCCESS);
    }

    @Override
    public void failure(ActionInvocation invocation,
            UpnpResponse operation,
            String defaultMsg) {
        ReLogManager.d("SeekCallback failure");
    }
}
