/* Stand-in for Cling's org.teleal.cling.binding.annotations.UpnpStateVariables: state variables declared on the service class. */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UpnpStateVariables {

    UpnpStateVariable[] value();
}
