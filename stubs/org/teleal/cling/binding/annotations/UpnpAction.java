/* Stand-in for Cling's org.teleal.cling.binding.annotations.UpnpAction: a UPnP action; its name is the method name with a capital first letter unless given. */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UpnpAction {

    String name() default "";

    UpnpOutputArgument[] out() default {};
}
