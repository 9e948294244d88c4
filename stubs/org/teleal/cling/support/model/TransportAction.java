/* Stand-in for Cling's org.teleal.cling.support.model.TransportAction: the AVTransport's possible transitions. */
package org.teleal.cling.support.model;

import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.model.ModelUtil;

public enum TransportAction {

    Play, Stop, Pause, Seek, Next, Previous, Record;

    public static TransportAction[] valueOfCommaSeparatedList(String s) {
        String[] strings = ModelUtil.fromCommaSeparatedList(s);
        if (strings == null) return new TransportAction[0];
        List<TransportAction> result = new ArrayList<TransportAction>();
        for (String ta : strings) {
            for (TransportAction action : values()) {
                if (action.name().equals(ta)) result.add(action);
            }
        }
        return result.toArray(new TransportAction[result.size()]);
    }
}
