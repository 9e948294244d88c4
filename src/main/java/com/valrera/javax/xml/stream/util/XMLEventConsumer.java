package com.valrera.javax.xml.stream.util;

import com.valrera.javax.xml.stream.XMLStreamException;
import com.valrera.javax.xml.stream.events.XMLEvent;

/**
 * Counterpart of javax.xml.stream.util.XMLEventConsumer.
 */
public interface XMLEventConsumer {
	public void add(XMLEvent event) throws XMLStreamException;
}
