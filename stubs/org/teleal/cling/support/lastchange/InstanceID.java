/* Stand-in for Cling's org.teleal.cling.support.lastchange.InstanceID: the evented values of one instance. */
package org.teleal.cling.support.lastchange;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public class InstanceID {

    protected final UnsignedIntegerFourBytes id;
    protected final List<EventedValue> values = new ArrayList<EventedValue>();

    public InstanceID(UnsignedIntegerFourBytes id) {
        this.id = id;
    }

    public UnsignedIntegerFourBytes getId() {
        return id;
    }

    public List<EventedValue> getValues() {
        return values;
    }
}
