/* Stand-in for Cling's org.teleal.cling.model.message.header.UDAServiceTypeHeader: search for devices with a service type. */
package org.teleal.cling.model.message.header;

import org.teleal.cling.model.types.UDAServiceType;

public class UDAServiceTypeHeader extends UpnpHeader<UDAServiceType> {

    public UDAServiceTypeHeader(UDAServiceType value) {
        setValue(value);
    }

    @Override
    public String getString() {
        return getValue().toString();
    }
}
