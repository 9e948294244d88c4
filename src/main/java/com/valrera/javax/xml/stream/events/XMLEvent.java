package com.valrera.javax.xml.stream.events;

/**
 * Counterpart of javax.xml.stream.events.XMLEvent, as XMLEventWriter writes it.
 */
public interface XMLEvent {
}
