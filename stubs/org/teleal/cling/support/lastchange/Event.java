/* Stand-in for Cling's org.teleal.cling.support.lastchange.Event: the instances of a LastChange document. */
package org.teleal.cling.support.lastchange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public class Event {

    protected final List<InstanceID> instanceIDs = new ArrayList<InstanceID>();

    public List<InstanceID> getInstanceIDs() {
        return instanceIDs;
    }

    public InstanceID getInstanceID(UnsignedIntegerFourBytes id) {
        for (InstanceID instanceID : instanceIDs) {
            if (instanceID.getId().equals(id)) return instanceID;
        }
        return null;
    }

    public void clear() {
        instanceIDs.clear();
    }

    /**
     * Replaces a value of the same class, or adds it.
     */
    public void setEventedValue(UnsignedIntegerFourBytes id, EventedValue ev) {
        InstanceID instanceID = getInstanceID(id);
        if (instanceID == null) {
            instanceID = new InstanceID(id);
            instanceIDs.add(instanceID);
        }
        for (Iterator<EventedValue> it = instanceID.getValues().iterator(); it.hasNext(); ) {
            if (it.next().getClass().equals(ev.getClass())) it.remove();
        }
        instanceID.getValues().add(ev);
    }

    public boolean hasChanges() {
        for (InstanceID instanceID : instanceIDs) {
            if (instanceID.getValues().size() > 0) return true;
        }
        return false;
    }
}
