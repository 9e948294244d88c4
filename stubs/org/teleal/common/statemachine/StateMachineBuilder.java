/*
 * Stand-in for teleal-common's org.teleal.common.statemachine.StateMachineBuilder: builds a dynamic
 * proxy of the definition interface. A call runs the same-named method of the current state; a
 * returned state class becomes the current state (onExit/onEntry are called when the states have
 * them), null keeps the state, a missing method throws TransitionException.
 */
package org.teleal.common.statemachine;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateMachineBuilder {

    public static <T extends StateMachine> T build(Class<T> stateMachine, Class initialState,
                                                   Class[] constructorArgumentTypes,
                                                   Object[] constructorArguments) {
        return (T) Proxy.newProxyInstance(
                stateMachine.getClassLoader(),
                new Class[]{stateMachine},
                new Handler(stateMachine, initialState, constructorArgumentTypes, constructorArguments)
        );
    }

    static class Handler implements InvocationHandler {

        final List<Class> stateClasses;
        final Class[] argTypes;
        final Object[] args;
        final Map<Class, Object> states = new HashMap<Class, Object>();
        Object currentState;

        Handler(Class definition, Class initialState, Class[] argTypes, Object[] args) {
            States annotation = (States) definition.getAnnotation(States.class);
            if (annotation == null) {
                throw new RuntimeException("No @States on state machine definition: " + definition);
            }
            this.stateClasses = Arrays.asList(annotation.value());
            if (!stateClasses.contains(initialState)) {
                throw new RuntimeException("Initial state is not in @States: " + initialState);
            }
            this.argTypes = argTypes != null ? argTypes : new Class[0];
            this.args = args != null ? args : new Object[0];
            currentState = state(initialState);
            call(currentState, "onEntry");
        }

        Object state(Class stateClass) {
            Object state = states.get(stateClass);
            if (state == null) {
                try {
                    state = findConstructor(stateClass).newInstance(args);
                } catch (InvocationTargetException ex) {
                    throw new RuntimeException("Can't create state " + stateClass, ex.getCause());
                } catch (Exception ex) {
                    throw new RuntimeException("Can't create state " + stateClass, ex);
                }
                states.put(stateClass, state);
            }
            return state;
        }

        java.lang.reflect.Constructor findConstructor(Class stateClass) throws NoSuchMethodException {
            for (java.lang.reflect.Constructor c : stateClass.getConstructors()) {
                Class[] p = c.getParameterTypes();
                if (p.length != argTypes.length) continue;
                boolean fits = true;
                for (int i = 0; i < p.length; i++) {
                    if (!p[i].isAssignableFrom(argTypes[i])) fits = false;
                }
                if (fits) return c;
            }
            throw new NoSuchMethodException("No constructor " + Arrays.toString(argTypes) + " in " + stateClass);
        }

        void call(Object state, String name) {
            try {
                Method m = state.getClass().getMethod(name);
                m.invoke(state);
            } catch (NoSuchMethodException ex) {
                // The state has no such method: nothing to do
            } catch (InvocationTargetException ex) {
                throw new RuntimeException(ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        }

        public synchronized Object invoke(Object proxy, Method method, Object[] params) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                if (method.getName().equals("toString")) return "StateMachine in " + currentState;
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                if (method.getName().equals("equals")) return proxy == params[0];
            }
            if (method.getName().equals("getCurrentState") && method.getParameterTypes().length == 0) {
                return currentState;
            }
            Method transition;
            try {
                transition = currentState.getClass().getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException ex) {
                throw new TransitionException(
                        "State '" + currentState.getClass().getName() + "' doesn't support transition '" + method.getName() + "'"
                );
            }
            Object result;
            try {
                result = transition.invoke(currentState, params);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
            if (result instanceof Class && stateClasses.contains(result)) {
                call(currentState, "onExit");
                currentState = state((Class) result);
                call(currentState, "onEntry");
            }
            return method.getReturnType() == void.class ? null : result;
        }
    }
}
