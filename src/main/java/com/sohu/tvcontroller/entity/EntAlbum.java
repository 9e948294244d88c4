/*
 * Bean holding an album id, its title, two separate int counters (count and size) and a list of
 * EntVideo; accessors store and return values unchanged.
 */
package com.sohu.tvcontroller.entity;

import java.util.List;

public class EntAlbum {
    private long album_id;
    /**
     * count and size are set independently and need not match videos.size().
     */
    private int count;
    private String album_title;
    private int size;
    private List<EntVideo> videos;

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public void setAlbum_title(String album_title) {
        this.album_title = album_title;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<EntVideo> getVideos() {
        return videos;
    }

    /**
     * Stores the caller's list by reference; getVideos returns that same list.
     */
    public void setVideos(List<EntVideo> videos) {
        this.videos = videos;
    }
}
