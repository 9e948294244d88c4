/* Stand-in for Cling's org.teleal.cling.binding.LocalServiceBindingException: a service class that can't be bound. */
package org.teleal.cling.binding;

public class LocalServiceBindingException extends RuntimeException {

    public LocalServiceBindingException(String s) {
        super(s);
    }
}
