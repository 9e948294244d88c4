/*
 * Issues a GetMediaInfo request for a service and drops the result: both the received MediaInfo
 * and any failure are ignored, so no caller gets data from it.
 */
package com.sohu.tvremote.avtransport.callback;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.avtransport.callback.GetMediaInfo;
import org.teleal.cling.support.model.MediaInfo;

public class GetMediaInfoCallback extends GetMediaInfo {

    public GetMediaInfoCallback(Service paramService) {
        super(paramService);
    }

    @Override
    public void failure(ActionInvocation arg0, UpnpResponse arg1, String msg) {
    }

    @Override
    public void received(ActionInvocation arg0, MediaInfo arg1) {

    }

}
