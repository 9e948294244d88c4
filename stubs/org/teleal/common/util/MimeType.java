/* Stand-in for teleal-common's org.teleal.common.util.MimeType: a type/subtype pair. */
package org.teleal.common.util;

public class MimeType {

    private final String type;
    private final String subtype;

    public MimeType(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    public static MimeType valueOf(String s) {
        int slash = s.indexOf('/');
        if (slash < 0) throw new IllegalArgumentException("Not a MIME type: " + s);
        return new MimeType(s.substring(0, slash).trim(), s.substring(slash + 1).trim());
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    @Override
    public String toString() {
        return type + "/" + subtype;
    }
}
