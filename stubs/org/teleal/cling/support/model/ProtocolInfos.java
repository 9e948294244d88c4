/* Stand-in for Cling's org.teleal.cling.support.model.ProtocolInfos: a comma-separated list of ProtocolInfo. */
package org.teleal.cling.support.model;

import java.util.ArrayList;
import java.util.Arrays;

import org.teleal.cling.model.ModelUtil;

public class ProtocolInfos extends ArrayList<ProtocolInfo> {

    public ProtocolInfos(ProtocolInfo... info) {
        super(Arrays.asList(info));
    }

    public ProtocolInfos(String s) {
        String[] infos = ModelUtil.fromCommaSeparatedList(s);
        if (infos != null) {
            for (String info : infos) {
                if (info.trim().length() > 0) add(new ProtocolInfo(info));
            }
        }
    }

    @Override
    public String toString() {
        return ModelUtil.toCommaSeparatedList(toArray(new ProtocolInfo[size()]));
    }
}
