/*
 * Enumerates the error codes the TV transport actions can report; each constant holds a fixed
 * numeric code and description, set once by the constructor and returned unchanged by the two
 * getters.
 */
package org.teleal.cling.support.tvtransport;

/**
 * Error codes of the TV transport actions, as the AVTransport ones.
 */
public enum TVTransportErrorCode {

    TRANSITION_NOT_AVAILABLE(701, "The immediate transition from current to desired state not supported"),
    INVALID_INSTANCE_ID(718, "The specified instanceID is invalid for this TVTransport");

    private final int code;
    private final String description;

    TVTransportErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
