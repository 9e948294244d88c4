/*
 * Tells a caller whether the renderer behind the given service can play a URI, by matching the
 * URI's MIME type against the content formats in the renderer's sink protocol infos. The answer
 * reaches the caller only as an empty message on the handler passed in. received and failure each
 * send exactly one, so the handler should expect one of the two MediaControl codes per request.
 */
package com.sohu.tvremote.connectionmanager.callback;

import android.os.Handler;
import android.webkit.MimeTypeMap;

import com.sohu.tvremote.avtransport.MediaControl;
import com.sohu.tvremote.support.ReLogManager;

import java.net.URLConnection;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.connectionmanager.callback.GetProtocolInfo;
import org.teleal.cling.support.model.ProtocolInfo;
import org.teleal.cling.support.model.ProtocolInfos;

/**
 * Asks the renderer's sink protocol infos and tells the handler whether the URI's MIME type is
 * among them: MediaControl.SUPPORT_PLAY or NOT_SUPPORT_PLAY (also on failure).
 */
public class GetProtocolInfoCallback extends GetProtocolInfo {

    private static final String TAG = "GetProtocolInfoCallback";

    private final String uri;

    private final Handler handler;

    public GetProtocolInfoCallback(Service service, ControlPoint controlPoint, String uri,
            Handler handler) {
        super(service, controlPoint);
        this.uri = uri;
        this.handler = handler;
    }

    @Override
    public void received(ActionInvocation actionInvocation, ProtocolInfos sinkProtocolInfos,
            ProtocolInfos sourceProtocolInfos) {
        // The type comes from the file extension first; a URI ending in clip.mp4, for example,
        // gives the extension mp4. URLConnection's guess from the name is tried only when the
        // platform map knows no type.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(uri));
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(uri);
        }
        boolean supported = false;
        if (sinkProtocolInfos != null && mimeType != null) {
            for (ProtocolInfo info : sinkProtocolInfos) {
                // This is exact string equality, so a sink format written as a wildcard or in a
                // different letter case does not count as a match.
                if (mimeType.equals(info.getContentFormat())) {
                    supported = true;
                }
            }
        }
        ReLogManager.d(TAG, uri + " " + mimeType + " supported: " + supported);
        handler.sendEmptyMessage(supported ? MediaControl.SUPPORT_PLAY : MediaControl.NOT_SUPPORT_PLAY);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        ReLogManager.e(TAG, "failure: " + defaultMsg);
        handler.sendEmptyMessage(MediaControl.NOT_SUPPORT_PLAY);
    }
}
