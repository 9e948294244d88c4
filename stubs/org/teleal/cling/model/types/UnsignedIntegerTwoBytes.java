/* Stand-in for Cling's org.teleal.cling.model.types.UnsignedIntegerTwoBytes (UPnP ui2). */
package org.teleal.cling.model.types;

public final class UnsignedIntegerTwoBytes {

    private final Long value;

    public UnsignedIntegerTwoBytes(long value) {
        if (value < 0 || value > 0xFFFFL) throw new NumberFormatException("Not a ui2: " + value);
        this.value = value;
    }

    public UnsignedIntegerTwoBytes(String s) {
        this(Long.parseLong(s.trim()));
    }

    public Long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnsignedIntegerTwoBytes && ((UnsignedIntegerTwoBytes) o).value.equals(value);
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
