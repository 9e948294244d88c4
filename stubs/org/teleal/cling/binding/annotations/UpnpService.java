/* Stand-in for Cling's org.teleal.cling.binding.annotations.UpnpService: marks a class as a UPnP service (inherited by subclasses). */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UpnpService {

    UpnpServiceId serviceId();

    UpnpServiceType serviceType();

    boolean supportsQueryStateVariables() default true;

    Class[] stringConvertibleTypes() default {};
}
