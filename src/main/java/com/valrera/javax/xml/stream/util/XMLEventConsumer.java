package com.valrera.javax.xml.stream.util;

/**
 * Counterpart of javax.xml.stream.util.XMLEventConsumer, as XMLEventWriter extends it.
 */
public interface XMLEventConsumer {
}
