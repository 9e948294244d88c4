/* Stand-in for Cling's org.teleal.cling.model.ServiceReference: a service named by device UDN and service id. */
package org.teleal.cling.model;

import org.teleal.cling.model.types.ServiceId;
import org.teleal.cling.model.types.UDN;

public class ServiceReference {

    public static final String DELIMITER = "/";

    private final UDN udn;
    private final ServiceId serviceId;

    public ServiceReference(UDN udn, ServiceId serviceId) {
        this.udn = udn;
        this.serviceId = serviceId;
    }

    /**
     * Parses "uuid:ID/urn:namespace:serviceId:id" as toString() writes it; "" gives an empty reference.
     */
    public ServiceReference(String s) {
        // In this stub, null gives an empty reference and only the first "/" splits the string,
        // whereas Cling splits at every "/" and accepts exactly two parts.
        int delimiter = s == null ? -1 : s.indexOf(DELIMITER);
        if (delimiter < 0) {
            this.udn = null;
            this.serviceId = null;
            return;
        }
        this.udn = UDN.valueOf(s.substring(0, delimiter));
        String[] id = s.substring(delimiter + 1).split(":");
        this.serviceId = new ServiceId(id.length > 1 ? id[1] : "", id[id.length - 1]);
    }

    public UDN getUdn() {
        return udn;
    }

    public ServiceId getServiceId() {
        return serviceId;
    }

    @Override
    public String toString() {
        return udn == null || serviceId == null ? "" : udn.toString() + DELIMITER + serviceId.toString();
    }
}
