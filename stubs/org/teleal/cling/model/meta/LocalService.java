/*
 * Stand-in for Cling's org.teleal.cling.model.meta.LocalService: a service of this process. Its
 * actions run on the implementation object of its ServiceManager (see execute).
 */
package org.teleal.cling.model.meta;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.teleal.cling.model.ServiceManager;
import org.teleal.cling.model.action.ActionArgumentValue;
import org.teleal.cling.model.action.ActionException;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.types.ErrorCode;
import org.teleal.cling.model.types.ServiceId;
import org.teleal.cling.model.types.ServiceType;

public class LocalService<T> extends Service {

    protected ServiceManager<T> manager;

    public LocalService(ServiceType serviceType, ServiceId serviceId, Action[] actions) {
        super(serviceType, serviceId, actions);
    }

    public ServiceManager<T> getManager() {
        if (manager == null) throw new IllegalStateException("Unmanaged service, no implementation instance available");
        return manager;
    }

    public void setManager(ServiceManager<T> manager) {
        this.manager = manager;
    }

    @Override
    public LocalDevice getDevice() {
        return (LocalDevice) super.getDevice();
    }

    /**
     * Runs the invocation's action on the implementation: inputs by argument name in method order,
     * outputs from the return value (getterName on a returned bean). An ActionException thrown by
     * the implementation, or any other error, becomes the invocation's failure.
     */
    public void execute(ActionInvocation invocation) {
        Action action = invocation.getAction();
        Method method = action.getMethod();
        ActionArgument[] in = action.getInputArguments();
        Object[] args = new Object[in.length];
        for (int i = 0; i < in.length; i++) {
            ActionArgumentValue v = invocation.getInput(in[i].getName());
            args[i] = v == null ? null : v.getValue();
            if (args[i] == null && method.getParameterTypes()[i].isPrimitive()) {
                invocation.setFailure(new ActionException(ErrorCode.INVALID_ARGS, "Missing input argument: " + in[i].getName()));
                return;
            }
        }
        T impl = getManager().getImplementation();
        Object result;
        try {
            synchronized (manager) {
                result = method.invoke(impl, args);
            }
            ActionArgument[] out = action.getOutputArguments();
            // A void action method gives its outputs through getters of the implementation itself
            if (method.getReturnType() == void.class) result = impl;
            for (ActionArgument o : out) {
                Object value;
                if (o.getGetterName() != null && o.getGetterName().length() > 0) {
                    value = result == null ? null : result.getClass().getMethod(o.getGetterName()).invoke(result);
                } else if (out.length == 1) {
                    value = result;
                } else {
                    value = result == null ? null : result.getClass().getMethod("get" + o.getName()).invoke(result);
                }
                invocation.setOutput(o.getName(), value);
            }
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof ActionException) {
                invocation.setFailure((ActionException) cause);
            } else {
                invocation.setFailure(new ActionException(ErrorCode.ACTION_FAILED.getCode(), "Action method invocation failed: " + cause, cause));
            }
        } catch (Exception ex) {
            invocation.setFailure(new ActionException(ErrorCode.ACTION_FAILED.getCode(), "Action method invocation failed: " + ex, ex));
        }
    }
}
