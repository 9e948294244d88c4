/* Stand-in for Cling's org.teleal.cling.support.lastchange.EventedValue: one evented variable of a LastChange, written as <Name val="..."/>. */
package org.teleal.cling.support.lastchange;

import java.util.AbstractMap;
import java.util.Map;

public abstract class EventedValue<V> {

    protected final V value;

    public EventedValue(V value) {
        this.value = value;
    }

    public EventedValue(Map.Entry<String, String>[] attributes) {
        this.value = valueOf(attributes);
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public V getValue() {
        return value;
    }

    public Map.Entry<String, String>[] getAttributes() {
        return new Map.Entry[]{new AbstractMap.SimpleEntry<String, String>("val", toString())};
    }

    protected V valueOf(Map.Entry<String, String>[] attributes) {
        V v = null;
        for (Map.Entry<String, String> attribute : attributes) {
            if (attribute.getKey().equals("val")) v = valueOf(attribute.getValue());
        }
        return v;
    }

    protected abstract V valueOf(String s);

    @Override
    public String toString() {
        return value == null ? "" : value.toString();
    }
}
