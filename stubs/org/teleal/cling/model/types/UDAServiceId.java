/* Stand-in for Cling's org.teleal.cling.model.types.UDAServiceId: a service id in the upnp-org namespace. */
package org.teleal.cling.model.types;

public class UDAServiceId extends ServiceId {

    public UDAServiceId(String id) {
        super("upnp-org", id);
    }
}
