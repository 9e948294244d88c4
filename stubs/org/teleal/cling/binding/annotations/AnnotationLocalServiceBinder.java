/*
 * Stand-in for Cling's org.teleal.cling.binding.annotations.AnnotationLocalServiceBinder: reads a
 * service class (and its superclasses) for @UpnpService and its @UpnpAction methods, with the input
 * argument names of their parameters and the output arguments with their getter names.
 */
package org.teleal.cling.binding.annotations;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.teleal.cling.binding.LocalServiceBindingException;
import org.teleal.cling.model.meta.Action;
import org.teleal.cling.model.meta.ActionArgument;
import org.teleal.cling.model.meta.LocalService;
import org.teleal.cling.model.types.ServiceId;
import org.teleal.cling.model.types.ServiceType;
import org.teleal.cling.model.types.UDAServiceId;
import org.teleal.cling.model.types.UDAServiceType;

public class AnnotationLocalServiceBinder {

    public LocalService read(Class<?> clazz) throws LocalServiceBindingException {
        UpnpService annotation = clazz.getAnnotation(UpnpService.class);
        if (annotation == null) throw new LocalServiceBindingException("Given class is not an @UpnpService: " + clazz);
        UpnpServiceId idAnnotation = annotation.serviceId();
        UpnpServiceType typeAnnotation = annotation.serviceType();
        ServiceId serviceId = idAnnotation.namespace().equals("upnp-org")
                ? new UDAServiceId(idAnnotation.value())
                : new ServiceId(idAnnotation.namespace(), idAnnotation.value());
        ServiceType serviceType = typeAnnotation.namespace().equals(UDAServiceType.DEFAULT_NAMESPACE)
                ? new UDAServiceType(typeAnnotation.value(), typeAnnotation.version())
                : new ServiceType(typeAnnotation.namespace(), typeAnnotation.value(), typeAnnotation.version());

        Map<String, Action> actions = new LinkedHashMap<String, Action>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                UpnpAction ua = method.getAnnotation(UpnpAction.class);
                if (ua == null) continue;
                String name = ua.name().length() > 0 ? ua.name()
                        : Character.toUpperCase(method.getName().charAt(0)) + method.getName().substring(1);
                if (actions.containsKey(name)) continue;
                actions.put(name, readAction(name, method, ua));
            }
        }
        return new LocalService(serviceType, serviceId, actions.values().toArray(new Action[actions.size()]));
    }

    protected Action readAction(String name, Method method, UpnpAction ua) {
        List<ActionArgument> in = new ArrayList<ActionArgument>();
        Annotation[][] params = method.getParameterAnnotations();
        for (int i = 0; i < params.length; i++) {
            UpnpInputArgument arg = null;
            for (Annotation a : params[i]) if (a instanceof UpnpInputArgument) arg = (UpnpInputArgument) a;
            if (arg == null) {
                throw new LocalServiceBindingException("Missing @UpnpInputArgument on parameter " + i + " of " + method);
            }
            in.add(new ActionArgument(arg.name(), ActionArgument.Direction.IN, method.getParameterTypes()[i], null));
        }
        List<ActionArgument> out = new ArrayList<ActionArgument>();
        for (UpnpOutputArgument o : ua.out()) {
            // Output arguments get a null type here, while Cling takes it from the related state
            // variable.
            out.add(new ActionArgument(o.name(), ActionArgument.Direction.OUT, null, o.getterName()));
        }
        method.setAccessible(true);
        return new Action(name, in.toArray(new ActionArgument[in.size()]), out.toArray(new ActionArgument[out.size()]), method);
    }
}
