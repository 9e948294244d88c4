/*
 * Declares an event-based XML writer contract: events are added one at a time or drained from a
 * reader, namespace prefixes are bound and looked up, and output is flushed and closed.
 */
package com.valrera.javax.xml.stream;

import com.valrera.javax.xml.namespace.NamespaceContext;
import com.valrera.javax.xml.stream.events.XMLEvent;
import com.valrera.javax.xml.stream.util.XMLEventConsumer;

public interface XMLEventWriter extends XMLEventConsumer {
	public void flush() throws XMLStreamException;

	public void close() throws XMLStreamException;

	public void add(XMLEvent event) throws XMLStreamException;

	public void add(XMLEventReader reader) throws XMLStreamException;

	public String getPrefix(String uri) throws XMLStreamException;

	public void setPrefix(String prefix, String uri) throws XMLStreamException;

	public void setDefaultNamespace(String uri) throws XMLStreamException;

	public void setNamespaceContext(NamespaceContext context)
			throws XMLStreamException;

	/**
	 * Unlike every other method here, reading the namespace context declares no
	 * XMLStreamException.
	 */
	public NamespaceContext getNamespaceContext();
}
