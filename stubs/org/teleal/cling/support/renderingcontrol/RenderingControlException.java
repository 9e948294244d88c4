/* Stand-in for Cling's org.teleal.cling.support.renderingcontrol.RenderingControlException. */
package org.teleal.cling.support.renderingcontrol;

import org.teleal.cling.model.action.ActionException;
import org.teleal.cling.model.types.ErrorCode;

public class RenderingControlException extends ActionException {

    public RenderingControlException(int errorCode, String message) {
        super(errorCode, message);
    }

    public RenderingControlException(ErrorCode errorCode, String message) {
        super(errorCode, message);
    }
}
