/*
 * Stand-in for Cling's org.teleal.cling.controlpoint.SubscriptionCallback: a GENA subscription to
 * a service. It listens on the service implementation's PropertyChangeSupport: the initial event
 * carries the service's current LastChange, and every fired property change (LastChange.fire) is
 * a new event. end() cancels it.
 */
package org.teleal.cling.controlpoint;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.teleal.cling.model.gena.CancelReason;
import org.teleal.cling.model.gena.GENASubscription;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.LocalService;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.transport.Router;

public abstract class SubscriptionCallback implements Runnable {

    protected final Service service;
    protected final Integer requestedDurationSeconds;
    private ControlPoint controlPoint;
    private GENASubscription subscription;
    private PropertyChangeSupport propertyChangeSupport;
    private PropertyChangeListener listener;

    protected SubscriptionCallback(Service service) {
        this(service, 1800);
    }

    protected SubscriptionCallback(Service service, int requestedDurationSeconds) {
        this.service = service;
        this.requestedDurationSeconds = requestedDurationSeconds;
    }

    public Service getService() {
        return service;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    public synchronized void setControlPoint(ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    public synchronized GENASubscription getSubscription() {
        return subscription;
    }

    public synchronized void run() {
        subscription = new GENASubscription(service, requestedDurationSeconds);
        LocalService target = service instanceof RemoteService ? ((RemoteService) service).getPeer() : (LocalService) service;
        if (target == null || (service instanceof RemoteService && !Router.isOnline(target.getDevice()))) {
            failed(subscription, null, null, "Subscription failed:  No response received.");
            return;
        }
        Object impl = target.getManager().getImplementation();
        propertyChangeSupport = target.getManager().getPropertyChangeSupport();
        established(subscription);
        Map<String, Object> initial = new LinkedHashMap<String, Object>();
        Object lastChange = currentLastChange(impl);
        // The initial event carries only LastChange, read through a getLastChange method, where
        // Cling sends the current values of all evented state variables.
        if (lastChange != null) initial.put("LastChange", lastChange.toString());
        subscription.receive(initial);
        eventReceived(subscription);
        // Each event reaches eventReceived on the thread that fired the property change, unlike
        // Cling, which delivers events on its own threads.
        listener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                synchronized (SubscriptionCallback.this) {
                    if (listener != this) return;
                    subscription.receive(Collections.<String, Object>singletonMap(e.getPropertyName(), e.getNewValue()));
                    eventReceived(subscription);
                }
            }
        };
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    private static Object currentLastChange(Object impl) {
        try {
            Method m = impl.getClass().getMethod("getLastChange");
            return m.invoke(impl);
        } catch (Exception ex) {
            return null;
        }
    }

    public synchronized void end() {
        if (listener == null) return;
        propertyChangeSupport.removePropertyChangeListener(listener);
        listener = null;
        ended(subscription, null, null);
    }

    protected abstract void established(GENASubscription subscription);

    protected abstract void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception, String defaultMsg);

    protected abstract void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus);

    protected abstract void eventReceived(GENASubscription subscription);

    /**
     * Never called by this stub, whose sequence numbers never skip; Cling calls it when an event's
     * sequence number skips.
     */
    protected abstract void eventsMissed(GENASubscription subscription, int numberOfMissedEvents);

    @Override
    public String toString() {
        return "(SubscriptionCallback) " + service;
    }
}
