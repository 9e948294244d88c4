/*
 * Stand-in for Cling's org.teleal.cling.model.action.ActionInvocation: the input values of one call
 * of an action (converted to the argument's type when set), its output values and its failure.
 */
package org.teleal.cling.model.action;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.teleal.cling.model.meta.Action;
import org.teleal.cling.model.meta.ActionArgument;

public class ActionInvocation {

    protected final Action action;
    protected final Map<String, ActionArgumentValue> input = new LinkedHashMap<String, ActionArgumentValue>();
    protected final Map<String, ActionArgumentValue> output = new LinkedHashMap<String, ActionArgumentValue>();
    protected ActionException failure;

    public ActionInvocation(Action action) {
        if (action == null) throw new IllegalArgumentException("Action can not be null");
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public void setInput(String argumentName, Object value) {
        ActionArgument argument = action.getInputArgument(argumentName);
        if (argument == null) throw new IllegalArgumentException("Argument not found: " + argumentName);
        input.put(argumentName, new ActionArgumentValue(argument, argument.convert(value)));
    }

    public ActionArgumentValue getInput(String argumentName) {
        return input.get(argumentName);
    }

    public Map<String, ActionArgumentValue> getInputMap() {
        return Collections.unmodifiableMap(input);
    }

    public void setOutput(String argumentName, Object value) {
        ActionArgument argument = action.getOutputArgument(argumentName);
        if (argument == null) throw new IllegalArgumentException("Argument not found: " + argumentName);
        output.put(argumentName, new ActionArgumentValue(argument, argument.convertOutput(value)));
    }

    public ActionArgumentValue getOutput(String argumentName) {
        return output.get(argumentName);
    }

    public Map<String, ActionArgumentValue> getOutputMap() {
        return Collections.unmodifiableMap(output);
    }

    public ActionException getFailure() {
        return failure;
    }

    public void setFailure(ActionException failure) {
        this.failure = failure;
    }

    /**
     * Clears outputs and failure, so the same invocation can be sent again.
     */
    public void reset() {
        output.clear();
        failure = null;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + action.getName();
    }
}
