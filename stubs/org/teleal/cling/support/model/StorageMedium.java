/* Stand-in for Cling's org.teleal.cling.support.model.StorageMedium. */
package org.teleal.cling.support.model;

public enum StorageMedium {

    UNKNOWN, NONE, NETWORK, HDD, NOT_IMPLEMENTED;

    public static String toCommaSeparatedList(StorageMedium[] media) {
        StringBuilder sb = new StringBuilder();
        for (StorageMedium m : media) {
            if (sb.length() > 0) sb.append(',');
            sb.append(m.name());
        }
        return sb.toString();
    }
}
