/* Stand-in for Cling's org.teleal.cling.support.model.DeviceCapabilities: the output of GetDeviceCapabilities. */
package org.teleal.cling.support.model;

import java.util.Map;

import org.teleal.cling.model.action.ActionArgumentValue;

public class DeviceCapabilities {

    private final String playMedia;

    public DeviceCapabilities(StorageMedium[] playMedia) {
        this.playMedia = StorageMedium.toCommaSeparatedList(playMedia);
    }

    public DeviceCapabilities(Map<String, ActionArgumentValue> args) {
        this.playMedia = (String) args.get("PlayMedia").getValue();
    }

    public String getPlayMediaString() {
        return playMedia;
    }
}
