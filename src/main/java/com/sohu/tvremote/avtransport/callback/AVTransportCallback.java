/*
 * Subscribes to a renderer's AVTransport events and turns TransportState changes into calls on
 * MediaControl for one DeviceItem. STOPPED stops position updates and PAUSED_PLAYBACK pauses them.
 * PLAYING starts them only if they are not already started. When the subscription is established,
 * the controller is asked to set its default AV URL. Failures and missed events are only logged,
 * and ended does nothing.
 */
package com.sohu.tvremote.avtransport.callback;

import android.util.Log;

import com.sohu.tvremote.avtransport.MediaControl;
import com.sohu.tvremote.model.DeviceItem;
import com.sohu.tvremote.support.ReLogManager;

import org.teleal.cling.controlpoint.SubscriptionCallback;
import org.teleal.cling.model.gena.CancelReason;
import org.teleal.cling.model.gena.GENASubscription;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.teleal.cling.support.avtransport.lastchange.AVTransportVariable;
import org.teleal.cling.support.lastchange.LastChange;

public class AVTransportCallback extends SubscriptionCallback {
    private final MediaControl controller;
    private DeviceItem deviceItem;


    /**
     * The duration is handed to SubscriptionCallback as the requested subscription length. The
     * controller and device are kept so that every event can be routed to the right position
     * updater.
     */
    public AVTransportCallback(DeviceItem deviceItem, Service service, MediaControl controller,
            int duration) {
        super(service, duration);
        this.controller = controller;
        this.deviceItem = deviceItem;
    }

    @Override
    protected void established(GENASubscription subscription) {
        ReLogManager.e("AVTransportCallback", "Established : " + subscription.getSubscriptionId());
        // Runs once the renderer accepts the subscription, before any event is received.
        controller.setDefaultAvURL();
    }

    @Override
    protected void failed(GENASubscription subscription,
            UpnpResponse responseStatus, Exception exception, String defaultMsg) {
        Log.e("AVTransportCallback", "failed " + subscription.toString());
    }

    @Override
    protected void ended(GENASubscription subscription, CancelReason reason,
            UpnpResponse responseStatus) {
    }

    @Override
    protected void eventReceived(GENASubscription sub) {
        ReLogManager.e("AVTransportCallback", "EventReceived : " + sub.getCurrentSequence().getValue());
        LastChange lastChange = null;
        try {
            // If the event has no "LastChange" value, the map lookup yields null and toString
            // throws. That exception, and any parse error, is caught below, and the whole event is
            // dropped.
            lastChange = new LastChange(
                    new AVTransportLastChangeParser(),
                    sub.getCurrentValues().get("LastChange").toString()
            );
        } catch (Exception ex) {
            ReLogManager.e("AVTransportCallback",ex.toString());
            return;
        }
        ReLogManager.d("AVTransportCallback","lastChange = "+lastChange);
        // A single LastChange can carry several instance IDs. Each one is handled on its own, all
        // against the same deviceItem.
        for (UnsignedIntegerFourBytes instanceId : lastChange.getInstanceIDs()) {
            AVTransportVariable.TransportState transportState = lastChange
                    .getEventedValue(instanceId, AVTransportVariable.TransportState.class);
            ReLogManager.d("AVTransportCallback","transportState " + transportState);
            // Instances whose change set has no TransportState are skipped. States not listed in
            // the switch, such as TRANSITIONING, fall through with no action.
            if (transportState != null) {
                switch (transportState.getValue()) {
                    case STOPPED:
                        controller.stopPositionUpdate(deviceItem);
                        break;
                    case PAUSED_PLAYBACK:
                        controller.pausePositionUpdate(deviceItem);
                        break;
                    case PLAYING:
                        // The static MediaControl.mStarted flag guards the start, so a PLAYING
                        // event that arrives while updates are already running does not start them
                        // again.
                        if (MediaControl.mStarted==false){
                            controller.startPositionUpdate(deviceItem);
                        }


                }
            }
        }
    }

    @Override
    protected void eventsMissed(GENASubscription subscription, int numberOfMissedEvents) {
        Log.e("AVTransportCallback", "eventsMissed " + subscription.toString());
    }
}
