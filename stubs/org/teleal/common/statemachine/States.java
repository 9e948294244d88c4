/* Stand-in for teleal-common's org.teleal.common.statemachine.States: the state classes of a state machine definition. */
package org.teleal.common.statemachine;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface States {

    Class[] value();
}
