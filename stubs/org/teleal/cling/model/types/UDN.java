/* Stand-in for Cling's org.teleal.cling.model.types.UDN: a device's unique name, uuid:identifier. */
package org.teleal.cling.model.types;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UDN {

    private final String identifierString;

    public UDN(String identifierString) {
        this.identifierString = identifierString;
    }

    public UDN(UUID uuid) {
        this(uuid.toString());
    }

    /**
     * The same salt gives the same UDN on this host, as Cling's does.
     */
    public static UDN uniqueSystemIdentifier(String salt) {
        // Hashes salt, user name and OS name; Cling's uses host name, OS name and version, and a
        // hardware address.
        String host = System.getProperty("user.name", "") + System.getProperty("os.name", "");
        return new UDN(UUID.nameUUIDFromBytes((salt + host).getBytes(StandardCharsets.UTF_8)));
    }

    public static UDN valueOf(String s) {
        return new UDN(s.startsWith("uuid:") ? s.substring(5) : s);
    }

    public String getIdentifierString() {
        return identifierString;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && ((UDN) o).identifierString.equals(identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }

    @Override
    public String toString() {
        return "uuid:" + identifierString;
    }
}
