package com.valrera.javax.xml.stream.events;

import com.valrera.javax.xml.stream.XMLStreamConstants;

/**
 * Counterpart of javax.xml.stream.events.XMLEvent, as XMLEventWriter writes it.
 */
public interface XMLEvent extends XMLStreamConstants {
}
