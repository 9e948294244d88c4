/* Stand-in for Cling's org.teleal.cling.support.lastchange.EventedValueEnumArray: an evented enum list, comma-separated names. */
package org.teleal.cling.support.lastchange;

import java.util.Map;

import org.teleal.cling.model.ModelUtil;

public abstract class EventedValueEnumArray<E extends Enum> extends EventedValue<E[]> {

    public EventedValueEnumArray(E[] e) {
        super(e);
    }

    public EventedValueEnumArray(Map.Entry<String, String>[] attributes) {
        super(attributes);
    }

    @Override
    protected E[] valueOf(String s) {
        return enumValueOf(ModelUtil.fromCommaSeparatedList(s));
    }

    protected abstract E[] enumValueOf(String[] names);

    @Override
    public String toString() {
        if (getValue() == null) return "";
        StringBuilder sb = new StringBuilder();
        for (E e : getValue()) {
            if (sb.length() > 0) sb.append(',');
            sb.append(e.name());
        }
        return sb.toString();
    }
}
