/*
 * Stand-in for Cling's org.teleal.cling.model.meta.ActionArgument: a named input or output argument
 * of an action. Values are converted to the argument's Java type as Cling converts by datatype.
 */
package org.teleal.cling.model.meta;

import java.net.URI;

import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.model.types.UnsignedIntegerTwoBytes;

public class ActionArgument {

    public enum Direction {
        IN, OUT
    }

    private final String name;
    private final Direction direction;
    private final Class<?> type;
    private final String getterName;

    public ActionArgument(String name, Direction direction, Class<?> type, String getterName) {
        this.name = name;
        this.direction = direction;
        this.type = type;
        this.getterName = getterName;
    }

    public String getName() {
        return name;
    }

    public Direction getDirection() {
        return direction;
    }

    public Class<?> getType() {
        return type;
    }

    public String getGetterName() {
        return getterName;
    }

    /**
     * The value as this argument's type: numbers and strings become ui4/ui2/int/long/boolean,
     * strings become enums and URIs.
     */
    public Object convert(Object value) {
        if (value == null || type == null) return value;
        Class<?> t = box(type);
        if (t.isInstance(value)) return value;
        String s = value.toString();
        try {
            if (t == String.class) return s;
            if (t == UnsignedIntegerFourBytes.class)
                return value instanceof Number ? new UnsignedIntegerFourBytes(((Number) value).longValue()) : new UnsignedIntegerFourBytes(s);
            if (t == UnsignedIntegerTwoBytes.class)
                return value instanceof Number ? new UnsignedIntegerTwoBytes(((Number) value).longValue()) : new UnsignedIntegerTwoBytes(s);
            if (t == Integer.class)
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(s.trim());
            if (t == Long.class)
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(s.trim());
            // Any string other than exactly "1" or, ignoring case, "true" or "yes" gives false
            // here, so "maybe" gives false. Cling's boolean datatype also accepts "0", "no" and
            // "false" and rejects every other string.
            if (t == Boolean.class) return s.equals("1") || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes");
            if (t.isEnum()) return Enum.valueOf((Class<Enum>) t, s);
            if (t == URI.class) return new URI(s);
            return t.getConstructor(String.class).newInstance(s);
        } catch (Exception ex) {
            throw new IllegalArgumentException("Invalid value of argument '" + name + "': " + value, ex);
        }
    }

    /**
     * Output values go out as their string form when they are enums, as Cling's string datatype does.
     */
    public Object convertOutput(Object value) {
        return value instanceof Enum ? value.toString() : value;
    }

    static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == short.class) return Short.class;
        if (c == double.class) return Double.class;
        return c;
    }

    @Override
    public String toString() {
        return direction + " " + name;
    }
}
