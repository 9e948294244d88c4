/*
 * Specializes the library's LastChange parser for the TV transport: the base class does the
 * reading and writing, and the two overrides only supply the namespace and the evented variable
 * classes it works with.
 */
package org.teleal.cling.support.tvtransport.lastchange;

import java.util.Set;

import org.teleal.cling.support.lastchange.EventedValue;
import org.teleal.cling.support.lastchange.LastChangeParser;

/**
 * Reads and writes the TV transport's LastChange, with the variables of TVTransportVariable.ALL.
 */
public class TVTransportLastChangeParser extends LastChangeParser {

    public static final String NAMESPACE_URI = "urn:schemas-upnp-org:metadata-1-0/TVT/";

    @Override
    protected String getNamespace() {
        return NAMESPACE_URI;
    }

    @Override
    protected Set<Class<? extends EventedValue>> getEventedVariables() {
        return TVTransportVariable.ALL;
    }
}
