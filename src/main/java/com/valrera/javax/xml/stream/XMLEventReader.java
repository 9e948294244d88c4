package com.valrera.javax.xml.stream;

/**
 * Counterpart of javax.xml.stream.XMLEventReader, as XMLEventWriter takes it.
 */
public interface XMLEventReader {
}
