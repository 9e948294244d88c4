/*
 * Defines the evented values a TV transport reports through LastChange: state, status, URI, URI
 * metadata, play speed and the allowed actions. Each value class can be built either from a typed
 * value, as the state classes do when they change state, or from an array of string attributes.
 * The enum-based classes turn names back into constants through enumValueOf.
 */
package org.teleal.cling.support.tvtransport.lastchange;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.teleal.cling.support.lastchange.EventedValue;
import org.teleal.cling.support.lastchange.EventedValueEnum;
import org.teleal.cling.support.lastchange.EventedValueEnumArray;
import org.teleal.cling.support.lastchange.EventedValueString;
import org.teleal.cling.support.lastchange.EventedValueURI;
import org.teleal.cling.support.model.TVTransportAction;

public class TVTransportVariable {

    /**
     * Double-brace initialization: an anonymous HashSet subclass fills itself in its instance
     * initializer.
     */
    public static Set<Class<? extends EventedValue>> ALL = new HashSet<Class<? extends EventedValue>>() {{
        // Registers all six value classes declared below, so code that iterates ALL can reach each
        // of them.
        add(TVTransportState.class);
        add(TVTransportStatus.class);
        add(TVTransportURI.class);
        add(TVTransportURIMetaData.class);
        add(TransportPlaySpeed.class);
        add(CurrentTVTransportActions.class);
    }};

    public static class TVTransportState extends EventedValueEnum<org.teleal.cling.support.model.TVTransportState> {

        public TVTransportState(org.teleal.cling.support.model.TVTransportState tvTransportState) {
            super(tvTransportState);
        }

        public TVTransportState(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }

        /**
         * Maps a name to the model enum with valueOf, so the text must match a constant exactly,
         * case included; otherwise IllegalArgumentException is thrown.
         */
        @Override
        protected org.teleal.cling.support.model.TVTransportState enumValueOf(String s) {
            return org.teleal.cling.support.model.TVTransportState.valueOf(s);
        }
    }

    public static class TVTransportStatus extends EventedValueEnum<org.teleal.cling.support.model.TVTransportStatus> {

        public TVTransportStatus(org.teleal.cling.support.model.TVTransportStatus transportStatus) {
            super(transportStatus);
        }

        public TVTransportStatus(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }

        @Override
        protected org.teleal.cling.support.model.TVTransportStatus enumValueOf(String s) {
            return org.teleal.cling.support.model.TVTransportStatus.valueOf(s);
        }
    }

    public static class TVTransportURI extends EventedValueURI {

        public TVTransportURI(URI value) {
            super(value);
        }

        public TVTransportURI(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }
    }

    public static class TVTransportURIMetaData extends EventedValueString {

        public TVTransportURIMetaData(String value) {
            super(value);
        }

        public TVTransportURIMetaData(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }
    }

    /**
     * Play speed is kept as plain text, not parsed into a number.
     */
    public static class TransportPlaySpeed extends EventedValueString {

        public TransportPlaySpeed(String value) {
            super(value);
        }

        public TransportPlaySpeed(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }
    }

    /**
     * Holds several actions at once, such as Idle and Op set by the Op state.
     */
    public static class CurrentTVTransportActions extends EventedValueEnumArray<TVTransportAction> {

        public CurrentTVTransportActions(TVTransportAction[] e) {
            super(e);
        }


        public CurrentTVTransportActions(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }

        @Override
        protected TVTransportAction[] enumValueOf(String[] names) {
            // A null name array yields an empty action array instead of null, so callers can loop
            // without a check.
            if (names != null) {
                List<TVTransportAction> enums = new ArrayList<TVTransportAction>();
                for (String name : names) {
                    // Each name must match an action constant exactly, or valueOf throws
                    // IllegalArgumentException and the whole conversion fails; for names Idle and
                    // Op the result is the two-element array {Idle, Op}.
                    enums.add(TVTransportAction.valueOf(name));
                }
                return enums.toArray(new TVTransportAction[enums.size()]);
            } else {
                return new TVTransportAction[0];
            }
        }
    }


}
