/* Stand-in for teleal-common's org.teleal.common.statemachine.TransitionException. */
package org.teleal.common.statemachine;

public class TransitionException extends RuntimeException {

    public TransitionException(String s) {
        super(s);
    }

    public TransitionException(String s, Throwable cause) {
        super(s, cause);
    }
}
