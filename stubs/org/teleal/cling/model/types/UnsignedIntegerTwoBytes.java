/* Stand-in for Cling's org.teleal.cling.model.types.UnsignedIntegerTwoBytes (UPnP ui2). */
package org.teleal.cling.model.types;

public final class UnsignedIntegerTwoBytes extends UnsignedVariableInteger {

    public UnsignedIntegerTwoBytes(long value) {
        super(value, 0xFFFFL, "ui2");
    }

    public UnsignedIntegerTwoBytes(String s) {
        // Negative text throws here; Cling's logs it and takes zero.
        this(Long.parseLong(s.trim()));
    }
}
