/* Stand-in for Cling's org.teleal.cling.model.message.header.STAllHeader: search for all devices (ssdp:all). */
package org.teleal.cling.model.message.header;

public class STAllHeader extends UpnpHeader<String> {

    public STAllHeader() {
        setValue("ssdp:all");
    }

    @Override
    public String getString() {
        return getValue();
    }
}
