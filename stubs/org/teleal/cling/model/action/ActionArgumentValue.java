/* Stand-in for Cling's org.teleal.cling.model.action.ActionArgumentValue: an argument and its value. */
package org.teleal.cling.model.action;

import org.teleal.cling.model.meta.ActionArgument;

public class ActionArgumentValue {

    private final ActionArgument argument;
    private final Object value;

    /**
     * Stores the value unchecked; Cling validates it against the datatype.
     */
    public ActionArgumentValue(ActionArgument argument, Object value) {
        this.argument = argument;
        this.value = value;
    }

    public ActionArgument getArgument() {
        return argument;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? "" : value.toString();
    }
}
