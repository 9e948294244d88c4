/* Stand-in for Cling's org.teleal.cling.model.action.ActionException: a UPnP action error with its code. */
package org.teleal.cling.model.action;

import org.teleal.cling.model.types.ErrorCode;

public class ActionException extends Exception {

    private final int errorCode;

    public ActionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ActionException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ActionException(ErrorCode errorCode, String message) {
        this(errorCode.getCode(), errorCode.getDescription() + ". " + message + ".");
    }

    public ActionException(ErrorCode errorCode) {
        this(errorCode.getCode(), errorCode.getDescription());
    }

    public int getErrorCode() {
        return errorCode;
    }
}
