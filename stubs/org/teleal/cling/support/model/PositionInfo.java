/* Stand-in for Cling's org.teleal.cling.support.model.PositionInfo: the output of GetPositionInfo (times as hh:mm:ss). */
package org.teleal.cling.support.model;

import java.util.Map;

import org.teleal.cling.model.action.ActionArgumentValue;

public class PositionInfo {

    private String trackDuration = "00:00:00";
    private String trackURI = "";
    private String relTime = "00:00:00";
    private String absTime = "00:00:00";

    public PositionInfo() {
    }

    public PositionInfo(Map<String, ActionArgumentValue> args) {
        this((String) args.get("TrackDuration").getValue(), (String) args.get("TrackURI").getValue(),
                (String) args.get("RelTime").getValue(), (String) args.get("AbsTime").getValue());
    }

    public PositionInfo(String trackDuration, String trackURI, String relTime, String absTime) {
        this.trackDuration = trackDuration;
        this.trackURI = trackURI;
        this.relTime = relTime;
        this.absTime = absTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getRelTime() {
        return relTime;
    }

    public String getAbsTime() {
        return absTime;
    }
}
