/*
 * Favorites list result: the inherited fields plus the videos list. The getter returns the list
 * itself, so edits to it change this object, and it is null until setVideos runs.
 */
package com.calmelia.tv.personalcenter.cloud.entity;

import java.util.ArrayList;

/**
 * 收藏列表结果
 */
public class CollectionRecordRoot extends CloudRecordRoot {

    private ArrayList<CollectionRecord> videos;

    public ArrayList<CollectionRecord> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<CollectionRecord> videos) {
        this.videos = videos;
    }

}
