/* Stand-in for teleal-common's org.teleal.common.statemachine.StateMachine (Cling's helper library): called members only. */
package org.teleal.common.statemachine;

public interface StateMachine<S> {

    S getCurrentState();
}
