/* Stand-in for Cling's org.teleal.cling.support.avtransport.lastchange.AVTransportVariable: the evented AVTransport variables used here. */
package org.teleal.cling.support.avtransport.lastchange;

import java.net.URI;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.teleal.cling.support.lastchange.EventedValue;
import org.teleal.cling.support.lastchange.EventedValueEnum;
import org.teleal.cling.support.lastchange.EventedValueEnumArray;
import org.teleal.cling.support.lastchange.EventedValueString;
import org.teleal.cling.support.lastchange.EventedValueURI;
import org.teleal.cling.support.model.TransportAction;

public class AVTransportVariable {

    /**
     * In this stub ALL holds only these seven classes, while Cling's lists every evented
     * AVTransport variable. So LastChangeParser.parse here drops elements such as CurrentTrackURI
     * or NumberOfTracks instead of reading them.
     */
    public static Set<Class<? extends EventedValue>> ALL = new HashSet<Class<? extends EventedValue>>() {{
        add(TransportState.class);
        add(TransportStatus.class);
        add(AVTransportURI.class);
        add(AVTransportURIMetaData.class);
        add(CurrentMediaDuration.class);
        add(TransportPlaySpeed.class);
        add(CurrentTransportActions.class);
    }};

    public static class TransportState extends EventedValueEnum<org.teleal.cling.support.model.TransportState> {
        public TransportState(org.teleal.cling.support.model.TransportState avTransportState) {
            super(avTransportState);
        }

        public TransportState(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }

        @Override
        protected org.teleal.cling.support.model.TransportState enumValueOf(String s) {
            return org.teleal.cling.support.model.TransportState.valueOf(s);
        }
    }

    public static class TransportStatus extends EventedValueEnum<org.teleal.cling.support.model.TransportStatus> {
        public TransportStatus(org.teleal.cling.support.model.TransportStatus transportStatus) {
            super(transportStatus);
        }

        public TransportStatus(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }

        @Override
        protected org.teleal.cling.support.model.TransportStatus enumValueOf(String s) {
            return org.teleal.cling.support.model.TransportStatus.valueOf(s);
        }
    }

    public static class AVTransportURI extends EventedValueURI {
        public AVTransportURI(URI value) {
            super(value);
        }

        public AVTransportURI(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }
    }

    public static class AVTransportURIMetaData extends EventedValueString {
        public AVTransportURIMetaData(String value) {
            super(value);
        }

        public AVTransportURIMetaData(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }
    }

    public static class CurrentMediaDuration extends EventedValueString {
        public CurrentMediaDuration(String value) {
            super(value);
        }

        public CurrentMediaDuration(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }
    }

    public static class TransportPlaySpeed extends EventedValueString {
        public TransportPlaySpeed(String value) {
            super(value);
        }

        public TransportPlaySpeed(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }
    }

    public static class CurrentTransportActions extends EventedValueEnumArray<TransportAction> {
        public CurrentTransportActions(TransportAction[] e) {
            super(e);
        }

        public CurrentTransportActions(Map.Entry<String, String>[] attributes) {
            super(attributes);
        }

        @Override
        protected TransportAction[] enumValueOf(String[] names) {
            return TransportAction.valueOfCommaSeparatedList(names == null ? null : org.teleal.cling.model.ModelUtil.toCommaSeparatedList(names));
        }
    }
}
