/* Stand-in for Cling's org.teleal.cling.support.lastchange.EventedValueString. */
package org.teleal.cling.support.lastchange;

import java.util.Map;

public class EventedValueString extends EventedValue<String> {

    public EventedValueString(String value) {
        super(value);
    }

    public EventedValueString(Map.Entry<String, String>[] attributes) {
        super(attributes);
    }

    @Override
    protected String valueOf(String s) {
        return s;
    }
}
