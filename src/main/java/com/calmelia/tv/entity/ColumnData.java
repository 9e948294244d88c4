/*
 * Column list response with a count, a video URL and the list of Column entries, all read through
 * getters.
 */
package com.calmelia.tv.entity;

import java.util.List;

public class ColumnData {
    private int       count;
    private String    video_url;

    private List<Column> columns;

    public int getCount() {
        return count;
    }

    public String getVideo_url() {
        return video_url;
    }

    public List<Column> getColumns() {
        return columns;
    }
}
