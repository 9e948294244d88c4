/* Stand-in for Cling's org.teleal.cling.support.lastchange.EventedValueEnum: an evented enum, by name. */
package org.teleal.cling.support.lastchange;

import java.util.Map;

public abstract class EventedValueEnum<E extends Enum> extends EventedValue<E> {

    public EventedValueEnum(E e) {
        super(e);
    }

    public EventedValueEnum(Map.Entry<String, String>[] attributes) {
        super(attributes);
    }

    @Override
    protected E valueOf(String s) {
        return enumValueOf(s);
    }

    protected abstract E enumValueOf(String s);

    @Override
    public String toString() {
        return getValue() == null ? "" : getValue().name();
    }
}
