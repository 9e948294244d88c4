/* Stand-in for Cling's org.teleal.cling.model.types.ServiceId: urn:namespace:serviceId:id. */
package org.teleal.cling.model.types;

/**
 * Unlike Cling's ServiceId, no equals here: equal fields compare unequal.
 */
public class ServiceId {

    private final String namespace;
    private final String id;

    public ServiceId(String namespace, String id) {
        this.namespace = namespace;
        this.id = id;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":serviceId:" + id;
    }
}
