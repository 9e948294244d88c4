/* Stand-in for Cling's org.teleal.cling.binding.annotations.UpnpServiceType. */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UpnpServiceType {

    String namespace() default "schemas-upnp-org";

    String value();

    int version() default 1;
}
