/* Stand-in for Cling's org.teleal.cling.model.meta.Action: an action of a service with its arguments. */
package org.teleal.cling.model.meta;

import java.lang.reflect.Method;

public class Action {

    private final String name;
    private final ActionArgument[] inputArguments;
    private final ActionArgument[] outputArguments;
    private final Method method;
    private Service service;

    public Action(String name, ActionArgument[] inputArguments, ActionArgument[] outputArguments, Method method) {
        this.name = name;
        this.inputArguments = inputArguments;
        this.outputArguments = outputArguments;
        this.method = method;
    }

    public String getName() {
        return name;
    }

    public ActionArgument[] getInputArguments() {
        return inputArguments;
    }

    public ActionArgument[] getOutputArguments() {
        return outputArguments;
    }

    public ActionArgument getInputArgument(String name) {
        for (ActionArgument a : inputArguments) if (a.getName().equals(name)) return a;
        return null;
    }

    public ActionArgument getOutputArgument(String name) {
        for (ActionArgument a : outputArguments) if (a.getName().equals(name)) return a;
        return null;
    }

    /**
     * The implementation method of a local service's action; null for a remote one.
     */
    public Method getMethod() {
        return method;
    }

    public Service getService() {
        return service;
    }

    void setService(Service service) {
        this.service = service;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + name;
    }
}
