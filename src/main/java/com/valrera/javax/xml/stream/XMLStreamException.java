package com.valrera.javax.xml.stream;

/**
 * Counterpart of javax.xml.stream.XMLStreamException, as XMLEventWriter declares it.
 */
public class XMLStreamException extends Exception {
	private static final long serialVersionUID = 1L;
}
