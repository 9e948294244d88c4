/* Stand-in for Cling's org.teleal.cling.binding.annotations.UpnpStateVariable. */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The stub binder ignores this; Cling builds state variables from it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface UpnpStateVariable {

    String name() default "";

    String datatype() default "";

    String defaultValue() default "";

    String[] allowedValues() default {};

    Class allowedValuesEnum() default void.class;

    boolean sendEvents() default true;

    int eventMaximumRateMilliseconds() default 0;

    int eventMinimumDelta() default 0;
}
