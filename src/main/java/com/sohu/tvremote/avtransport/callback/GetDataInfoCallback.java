/*
 * Handles the reply to a GetDataInfo action by logging its sid, cid, vid, tvid, episode and period
 * fields. It then broadcasts the DataInfo together with the device's UDN under GET_VIDEO_INFO.
 * lastTVID remembers the last tvid that was broadcast, so repeated replies for the same tvid send
 * nothing. A null tvid is always broadcast and clears that memory.
 */
package com.sohu.tvremote.avtransport.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sohu.tvremote.model.DeviceItem;
import com.sohu.tvremote.support.ReLogManager;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.callback.GetDataInfo;
import org.teleal.cling.support.model.DataInfo;

/**
 * 获取正在播放视频信息
 */
public class GetDataInfoCallback extends GetDataInfo {
    /**
     * Intent action for the broadcast; receivers read the extras "deviceID" (the UDN identifier)
     * and "data" (the serialized DataInfo).
     */
    public static final String GET_VIDEO_INFO = "com.update.data";
    private final boolean mIsGetData;
    private final Context mActivity;
    private DeviceItem deviceItem;
    /**
     * Starts empty, and is reset to empty after a null tvid, so the next non-null tvid is
     * broadcast even if it matches the one before the null.
     */
    private String lastTVID = "";

    /**
     * This constructor leaves deviceItem null, but received reads the UDN from it in its first log
     * line. setDeviceItem must therefore be called before a reply arrives.
     */
    public GetDataInfoCallback(Service service, Context context, Handler handler,
            boolean isGetData) {
        super(service);

        this.mActivity = context;
        this.mIsGetData = isGetData;
    }

    public GetDataInfoCallback(UnsignedIntegerFourBytes instanceId,
            Service service,
            Context context,
            Handler handler,
            boolean isGetData, DeviceItem deviceItem) {
        super(instanceId, service);
        this.mActivity = context;
        this.mIsGetData = isGetData;
        this.deviceItem = deviceItem;
    }

    @Override
    public void failure(ActionInvocation arg0, UpnpResponse arg1, String msg) {
        ReLogManager.d("GetDataInfoCallback", "failure: " + msg.toString());
    }

    @Override
    public void received(ActionInvocation arg0, DataInfo dataInfo) {

        Bundle localBundle = new Bundle();
        ReLogManager.d("GetDataInfoCallback",
                "received sid = " + deviceItem.getUdn().getIdentifierString() + "  " + dataInfo.getSid());
        ReLogManager.d("GetDataInfoCallback",
                "received cid = " + deviceItem.getUdn().getIdentifierString() + "  " + dataInfo.getCid());
        ReLogManager.d("GetDataInfoCallback",
                "received vid = " + deviceItem.getUdn().getIdentifierString() + "  " + dataInfo.getVid());
        ReLogManager.d("GetDataInfoCallback",
                "received tvid = " + deviceItem.getUdn().getIdentifierString() + "  " + dataInfo.getTvid());
        ReLogManager.d("GetDataInfoCallback",
                "received episode = " + deviceItem.getUdn().getIdentifierString() + "  " + dataInfo.getEpisode());
        ReLogManager.d("GetDataInfoCallback",
                "received period = " + deviceItem.getUdn().getIdentifierString() + "  " + dataInfo.getPeriod());

        /**
         * Broadcast the data when the TVID changes or is absent.
         */

        if (dataInfo.getTvid() != null && !lastTVID.equals(dataInfo.getTvid())) {
            // Worked example: replies with tvid "A", "A", null, "A" produce three broadcasts. The
            // second "A" is suppressed, the null is sent and resets lastTVID, and the last "A" is
            // then new again.
            localBundle.putString("deviceID",
                    deviceItem.getUdn().getIdentifierString());
            localBundle.putSerializable("data", dataInfo);
            Intent localIntent = new Intent(GET_VIDEO_INFO);
            localIntent.putExtras(localBundle);
            this.mActivity.sendBroadcast(localIntent);
            lastTVID = dataInfo.getTvid();
        } else if (dataInfo.getTvid() == null) {
            localBundle.putString("deviceID",
                    deviceItem.getUdn().getIdentifierString());
            localBundle.putSerializable("data", dataInfo);
            Intent localIntent = new Intent(GET_VIDEO_INFO);
            localIntent.putExtras(localBundle);
            this.mActivity.sendBroadcast(localIntent);
            lastTVID = "";
        }
    }

    public DeviceItem getDeviceItem() {
        return deviceItem;
    }

    public void setDeviceItem(DeviceItem deviceItem) {
        this.deviceItem = deviceItem;
    }

    public String getLastTVID() {
        return lastTVID;
    }

    /**
     * Setting this to the tvid currently playing suppresses the next reply for it; any other value
     * lets that reply be broadcast.
     */
    public void setLastTVID(String lastTVID) {
        this.lastTVID = lastTVID;
    }
}
