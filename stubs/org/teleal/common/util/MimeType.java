/* Stand-in for teleal-common's org.teleal.common.util.MimeType: a type/subtype pair (the app only holds one). */
package org.teleal.common.util;

public class MimeType {

    private final String type;
    private final String subtype;

    public MimeType(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    @Override
    public String toString() {
        return type + "/" + subtype;
    }
}
