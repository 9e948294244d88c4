/*
 * Reports failed TV transport actions as UPnP action errors. When a constructor gets a
 * TVTransportErrorCode, it takes the numeric code and the description text from that value.
 */
package org.teleal.cling.support.tvtransport;

import org.teleal.cling.model.action.ActionException;
import org.teleal.cling.model.types.ErrorCode;

public class TVTransportException extends ActionException {

    public TVTransportException(int errorCode, String message) {
        super(errorCode, message);
    }

    public TVTransportException(int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }

    public TVTransportException(ErrorCode errorCode, String message) {
        super(errorCode, message);
    }

    public TVTransportException(ErrorCode errorCode) {
        super(errorCode);
    }

    /**
     * The message is built as the description, then ". ", then the detail, then a final period,
     * giving for example "Description. detail text.".
     */
    public TVTransportException(TVTransportErrorCode errorCode, String detailMessage) {
        super(errorCode.getCode(), errorCode.getDescription() + ". " + detailMessage + ".");
    }

    public TVTransportException(TVTransportErrorCode errorCode) {
        super(errorCode.getCode(), errorCode.getDescription());
    }

}
