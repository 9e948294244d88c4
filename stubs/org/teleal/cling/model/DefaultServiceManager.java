/*
 * Stand-in for Cling's org.teleal.cling.model.DefaultServiceManager: creates the implementation on
 * first use (createServiceInstance, the no-argument constructor unless overridden) and takes its
 * PropertyChangeSupport from getPropertyChangeSupport() when the implementation has one.
 */
package org.teleal.cling.model;

import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;

import org.teleal.cling.model.meta.LocalService;

public class DefaultServiceManager<T> implements ServiceManager<T> {

    protected final LocalService<T> service;
    protected final Class<T> serviceClass;
    protected T serviceImpl;
    protected PropertyChangeSupport propertyChangeSupport;

    public DefaultServiceManager(LocalService<T> service, Class<T> serviceClass) {
        this.service = service;
        this.serviceClass = serviceClass;
    }

    public LocalService<T> getService() {
        return service;
    }

    public synchronized T getImplementation() {
        if (serviceImpl == null) {
            try {
                serviceImpl = createServiceInstance();
            } catch (Exception ex) {
                throw new RuntimeException("Could not create service instance: " + ex, ex);
            }
            // Cling also adds its own listener to this PropertyChangeSupport, which turns the
            // implementation's property changes into evented state variable values; this stub adds
            // no listener.
            propertyChangeSupport = createPropertyChangeSupport(serviceImpl);
        }
        return serviceImpl;
    }

    public synchronized PropertyChangeSupport getPropertyChangeSupport() {
        getImplementation();
        return propertyChangeSupport;
    }

    protected T createServiceInstance() throws Exception {
        return serviceClass.getConstructor().newInstance();
    }

    protected PropertyChangeSupport createPropertyChangeSupport(T serviceImpl) {
        try {
            Method m = serviceImpl.getClass().getMethod("getPropertyChangeSupport");
            if (PropertyChangeSupport.class.isAssignableFrom(m.getReturnType())) {
                return (PropertyChangeSupport) m.invoke(serviceImpl);
            }
        } catch (NoSuchMethodException ex) {
            // falls through to a new one
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return new PropertyChangeSupport(serviceImpl);
    }
}
