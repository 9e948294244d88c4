/* Stand-in for Cling's org.teleal.cling.support.model.TransportStatus: values of the AVTransport's TransportStatus. */
package org.teleal.cling.support.model;

public enum TransportStatus {

    OK, ERROR_OCCURED, CUSTOM;

    String value;

    TransportStatus() {
        this.value = name();
    }

    public String getValue() {
        return value;
    }

    public TransportStatus setValue(String value) {
        this.value = value;
        return this;
    }

    public static TransportStatus valueOrCustomOf(String s) {
        try {
            return TransportStatus.valueOf(s);
        } catch (IllegalArgumentException ex) {
            return TransportStatus.CUSTOM.setValue(s);
        }
    }
}
