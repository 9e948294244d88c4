/* Stand-in for Cling's org.teleal.cling.binding.annotations.UpnpOutputArgument. */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UpnpOutputArgument {

    String name();

    /**
     * Stub binder ignores this, unlike Cling.
     */
    String stateVariable() default "";

    String getterName() default "";
}
