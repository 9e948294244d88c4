/* Stand-in for Cling's org.teleal.cling.support.model.MediaInfo: the output of GetMediaInfo. */
package org.teleal.cling.support.model;

import java.util.Map;

import org.teleal.cling.model.action.ActionArgumentValue;

public class MediaInfo {

    private String currentURI = "";
    private String currentURIMetaData = "";
    private String mediaDuration = "00:00:00";

    public MediaInfo() {
    }

    public MediaInfo(Map<String, ActionArgumentValue> args) {
        this((String) args.get("CurrentURI").getValue(), (String) args.get("CurrentURIMetaData").getValue(),
                (String) args.get("MediaDuration").getValue());
    }

    public MediaInfo(String currentURI, String currentURIMetaData) {
        this(currentURI, currentURIMetaData, "00:00:00");
    }

    public MediaInfo(String currentURI, String currentURIMetaData, String mediaDuration) {
        this.currentURI = currentURI;
        this.currentURIMetaData = currentURIMetaData;
        this.mediaDuration = mediaDuration;
    }

    public String getCurrentURI() {
        return currentURI;
    }

    public String getCurrentURIMetaData() {
        return currentURIMetaData;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }
}
