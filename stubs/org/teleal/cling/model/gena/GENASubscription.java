/* Stand-in for Cling's org.teleal.cling.model.gena.GENASubscription: one event subscription, its sequence and the last evented values. */
package org.teleal.cling.model.gena;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public class GENASubscription {

    private final Service service;
    private final String subscriptionId = "uuid:" + UUID.randomUUID();
    private final int requestedDurationSeconds;
    private long currentSequence = -1;
    private Map<String, Object> currentValues = new LinkedHashMap<String, Object>();

    public GENASubscription(Service service, int requestedDurationSeconds) {
        this.service = service;
        this.requestedDurationSeconds = requestedDurationSeconds;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public UnsignedIntegerFourBytes getCurrentSequence() {
        return new UnsignedIntegerFourBytes(Math.max(currentSequence, 0));
    }

    /**
     * Evented state variable name to value; the value's toString() is its string form.
     */
    public Map<String, Object> getCurrentValues() {
        return currentValues;
    }

    /**
     * Takes the values of the next event and counts its sequence number up.
     */
    public void receive(Map<String, Object> values) {
        currentSequence++;
        currentValues = Collections.unmodifiableMap(new LinkedHashMap<String, Object>(values));
    }

    @Override
    public String toString() {
        return "(GENASubscription, SID: " + subscriptionId + ", SEQUENCE: " + getCurrentSequence() + ")";
    }
}
