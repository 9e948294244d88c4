/* Stand-in for Cling's org.teleal.cling.binding.annotations.UpnpInputArgument. */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface UpnpInputArgument {

    String name();

    String[] aliases() default {};

    /**
     * Stub binder ignores this; Cling links state variables.
     */
    String stateVariable() default "";
}
