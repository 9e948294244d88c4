/*
 * Per-entry attributes of a watch-history record: hid, the play time and the add time. All are
 * stored as unparsed strings, so any time arithmetic needs parsing by the caller.
 */
package com.calmelia.tv.personalcenter.cloud.entity;

import java.io.Serializable;

/**
 * 播放历史属性
 */
public class PlayRecordAttachment implements Serializable {
    private static final long serialVersionUID = -7850571560639181421L;
    private String add_time;
    private String hid;
    private String play_time;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
