/* Stand-in for Cling's org.teleal.cling.model.types.UnsignedVariableInteger: the value of a UPnP unsigned integer type, checked against its range. */
package org.teleal.cling.model.types;

public abstract class UnsignedVariableInteger {

    private final Long value;

    protected UnsignedVariableInteger(long value, long max, String type) {
        if (value < 0 || value > max) throw new NumberFormatException("Not a " + type + ": " + value);
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((UnsignedVariableInteger) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
