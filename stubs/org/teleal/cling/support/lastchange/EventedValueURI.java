/* Stand-in for Cling's org.teleal.cling.support.lastchange.EventedValueURI; a value that is no URI reads as null. */
package org.teleal.cling.support.lastchange;

import java.net.URI;
import java.util.Map;

public class EventedValueURI extends EventedValue<URI> {

    public EventedValueURI(URI value) {
        super(value);
    }

    public EventedValueURI(Map.Entry<String, String>[] attributes) {
        super(attributes);
    }

    @Override
    protected URI valueOf(String s) {
        try {
            return new URI(s);
        } catch (Exception ex) {
            return null;
        }
    }
}
