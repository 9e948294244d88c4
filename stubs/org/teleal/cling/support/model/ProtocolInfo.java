/* Stand-in for Cling's org.teleal.cling.support.model.ProtocolInfo: protocol:network:contentFormat:additionalInfo. */
package org.teleal.cling.support.model;

public class ProtocolInfo {

    public static final String WILDCARD = "*";

    protected String protocol = WILDCARD;
    protected String network = WILDCARD;
    protected String contentFormat = WILDCARD;
    protected String additionalInfo = WILDCARD;

    public ProtocolInfo(String s) {
        if (s == null) throw new NullPointerException();
        String[] split = s.trim().split(":");
        if (split.length != 4) throw new IllegalArgumentException("Can't parse ProtocolInfo string: " + s);
        protocol = split[0];
        network = split[1];
        contentFormat = split[2];
        additionalInfo = split[3];
    }

    public String getProtocol() {
        return protocol;
    }

    public String getNetwork() {
        return network;
    }

    public String getContentFormat() {
        return contentFormat;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProtocolInfo && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return protocol + ":" + network + ":" + contentFormat + ":" + additionalInfo;
    }
}
