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
     * The what value posted after a seek succeeds. It equals the 4 that PlayCallback posts on play
     * success, so a shared handler sees one code for both.
     */
    public static final int SEEK_SUCCESS                = 0x0004;
    private             Handler      mHandler;

    public SeekCallback(UnsignedIntegerFourBytes paramUnsignedIntegerFourBytes,
            Service paramService,
            String paramString,
            Handler paramHandler) {
        super(paramUnsignedIntegerFourBytes, paramService, paramString);
        mHandler = paramHandler;
    }

    public SeekCallback(Service paramService, String paramString, Handler paramHandler) {
        super(paramService, paramString);
        mHandler = paramHandler;
    }

    @Override
    public void success(ActionInvocation invocation) {
        super.success(invocation);
        // The handler is notified only after the library's success handling. A failure posts
        // nothing and is only logged.
        mHandler.sendEmptyMessage(SEEK_SUCCESS);
    }

    @Override
    public void failure(ActionInvocation paramActionInvocation,
            UpnpResponse paramUpnpResponse,
            String paramString) {
        ReLogManager.d("SeekCallback failure");
    }
}
