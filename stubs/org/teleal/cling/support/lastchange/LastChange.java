/*
 * Stand-in for Cling's org.teleal.cling.support.lastchange.LastChange: collects the evented values
 * changed since the last fire(); fire() sends them as one "LastChange" property change and starts
 * afresh; toString() is the XML of what is collected.
 */
package org.teleal.cling.support.lastchange;

import java.beans.PropertyChangeSupport;
import java.util.List;

import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public class LastChange {

    private final Event event;
    private final LastChangeParser parser;
    private String previousValue;

    public LastChange(LastChangeParser parser, Event event) {
        this.parser = parser;
        this.event = event;
    }

    public LastChange(LastChangeParser parser) {
        this(parser, new Event());
    }

    public LastChange(LastChangeParser parser, String xml) throws Exception {
        this(parser, parser.parse(xml));
    }

    public synchronized void reset() {
        previousValue = toString();
        event.clear();
    }

    public synchronized void setEventedValue(UnsignedIntegerFourBytes instanceID, EventedValue... ev) {
        for (EventedValue eventedValue : ev) {
            if (eventedValue != null) event.setEventedValue(instanceID, eventedValue);
        }
    }

    public synchronized UnsignedIntegerFourBytes[] getInstanceIDs() {
        List<InstanceID> ids = event.getInstanceIDs();
        UnsignedIntegerFourBytes[] result = new UnsignedIntegerFourBytes[ids.size()];
        for (int i = 0; i < result.length; i++) result[i] = ids.get(i).getId();
        return result;
    }

    public synchronized <EV extends EventedValue> EV getEventedValue(UnsignedIntegerFourBytes id, Class<EV> type) {
        InstanceID instanceID = event.getInstanceID(id);
        if (instanceID == null) return null;
        for (EventedValue ev : instanceID.getValues()) {
            if (ev.getClass().equals(type)) return (EV) ev;
        }
        return null;
    }

    /**
     * The listeners are called after the lock is let go: an event handler may call the service.
     */
    public void fire(PropertyChangeSupport propertyChangeSupport) {
        String previous;
        String lastChanges;
        synchronized (this) {
            lastChanges = toString();
            if (lastChanges == null || lastChanges.length() == 0) return;
            previous = previousValue;
            reset();
        }
        propertyChangeSupport.firePropertyChange("LastChange", previous, lastChanges);
    }

    @Override
    public synchronized String toString() {
        if (!event.hasChanges()) return "";
        return parser.generate(event);
    }
}
