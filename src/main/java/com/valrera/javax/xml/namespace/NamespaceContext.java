package com.valrera.javax.xml.namespace;

/**
 * Counterpart of javax.xml.namespace.NamespaceContext, as XMLEventWriter passes it.
 */
public interface NamespaceContext {
}
