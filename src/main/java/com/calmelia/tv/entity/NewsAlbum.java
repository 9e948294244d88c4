/*
 * Read-only record of one news video, holding source, length, add time, name, vid, description and
 * type, with a static accessor for the serialization UID.
 */
package com.calmelia.tv.entity;

import java.io.Serializable;

/**
 * 新闻专辑实体
 */
public class NewsAlbum implements Serializable {
    private static final long serialVersionUID = -727252940150988719L;

    /**
     * Static, so the UID can be read without an instance; it returns the same constant that
     * serialization checks use.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public String getVideoAddTime() {
        return videoAddTime;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getVid() {
        return vid;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoType() {
        return videoType;
    }

    private String videoSource;
    private int videoLength;
    private String videoAddTime;
    private String videoName;
    private int vid;
    private String videoDesc;
    private String videoType;

}
