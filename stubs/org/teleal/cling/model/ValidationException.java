/* Stand-in for Cling's org.teleal.cling.model.ValidationException: a device model that is not valid. */
package org.teleal.cling.model;

public class ValidationException extends Exception {

    public ValidationException(String s) {
        super(s);
    }
}
