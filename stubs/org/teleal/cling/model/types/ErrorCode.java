/* Stand-in for Cling's org.teleal.cling.model.types.ErrorCode: the UPnP action error codes. */
package org.teleal.cling.model.types;

/**
 * This stub defines only six UPnP error codes. Cling's enum has more, such as 603 for out of
 * memory and 604 for human intervention required.
 */
public enum ErrorCode {

    INVALID_ACTION(401, "No action by that name at this service"),
    INVALID_ARGS(402, "Not enough IN args, too many IN args, no IN arg by that name, one or more IN args are of the wrong data type"),
    ACTION_FAILED(501, "Current state of service prevents invoking that action"),
    ARGUMENT_VALUE_INVALID(600, "The argument value is invalid"),
    ARGUMENT_VALUE_OUT_OF_RANGE(601, "An argument value is less than the minimum or more than the maximum value of the allowed value range, or is not in the allowed value list"),
    OPTIONAL_ACTION(602, "The requested action is optional and is not implemented by the device");

    private final int code;
    private final String description;

    ErrorCode(int code, String description) {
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
