package com.sohu.tvcontroller.entity;

import java.util.List;

/**
 * One page of an album's video list, the counterpart of EntAlbum for albums that are not listed
 * by month. count is the album's video count; videos holds only this page.
 */
public class Album {
    private int count;
    private List<Video> videos;

    public int getCount() {
        return count;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
}
