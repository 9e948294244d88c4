/* Stand-in for Cling's org.teleal.cling.model.types.UnsignedIntegerFourBytes (UPnP ui4). */
package org.teleal.cling.model.types;

public final class UnsignedIntegerFourBytes extends UnsignedVariableInteger {

    public UnsignedIntegerFourBytes(long value) {
        super(value, 0xFFFFFFFFL, "ui4");
    }

    public UnsignedIntegerFourBytes(String s) {
        // Negative text throws here; Cling's logs it and takes zero.
        this(Long.parseLong(s.trim()));
    }
}
