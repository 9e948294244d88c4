/* Stand-in for Cling's org.teleal.cling.model.ServiceManager: holds a local service's implementation object. */
package org.teleal.cling.model;

import java.beans.PropertyChangeSupport;

public interface ServiceManager<T> {

    T getImplementation();

    PropertyChangeSupport getPropertyChangeSupport();
}
