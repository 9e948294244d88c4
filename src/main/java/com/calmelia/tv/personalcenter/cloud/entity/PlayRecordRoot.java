/*
 * Watch-history list result: the inherited fields plus a list of entries. The getter returns the
 * list itself, and it is null until setVideos runs.
 */
package com.calmelia.tv.personalcenter.cloud.entity;

import java.util.List;

/**
 * 播放历史列表结果
 */
public class PlayRecordRoot extends CloudRecordRoot {
    private List<PlayRecord> videos;

    public List<PlayRecord> getVideos() {
        return videos;
    }

    public void setVideos(List<PlayRecord> videos) {
        this.videos = videos;
    }
}
