/* Stand-in for Cling's org.teleal.cling.binding.annotations.UpnpServiceId. */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UpnpServiceId {

    String namespace() default "upnp-org";

    String value();
}
