/* Stand-in for Cling's org.teleal.cling.model.types.DeviceType: urn:namespace:device:type:version. */
package org.teleal.cling.model.types;

/**
 * Unlike Cling's DeviceType, no equals here: equal fields still compare unequal.
 */
public class DeviceType {

    private final String namespace;
    private final String type;
    private final int version;

    public DeviceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getDisplayString() {
        return getType();
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":device:" + type + ":" + version;
    }
}
