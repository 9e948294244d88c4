/* Stand-in for Cling's org.teleal.cling.registry.RegistrationException. */
package org.teleal.cling.registry;

public class RegistrationException extends RuntimeException {

    public RegistrationException(String s) {
        super(s);
    }
}
