/* Stand-in for Cling's org.teleal.cling.model.message.header.UpnpHeader: a search target header with its value. */
package org.teleal.cling.model.message.header;

public abstract class UpnpHeader<T> {

    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public abstract String getString();

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + getString();
    }
}
