/*
 * Read-only holder for one cloud favourite: nothing here sets a field, and each getter returns its
 * field unchanged. Serializing a record also serializes its album and attachment, so both types
 * must be serializable or the Intent transfer fails at run time.
 */
package com.calmelia.tv.personalcenter.cloud.entity;

import java.io.Serializable;

/**
 * 收藏记录. One favourite from the cloud list. It travels in an Intent as "data", so it and its
 * album are Serializable.
 */
public class CollectionRecord implements Serializable {
    /**
     * Checked by Java serialization when the record is read back from an Intent; changing it
     * breaks reading objects written under the old value.
     */
    private static final long serialVersionUID = 1L;

    private Album album;
    private long video_id;
    private String video_title;
    private String episode;
    private String period;
    private String year;
    private String month;
    private int tv_id;
    private int site;
    private String hor_small_pic;
    private String hor_big_pic;
    private String actor;
    private CollectionRecordAttachment attachment;
    private String video_url;
    private long time_length;

    /**
     * 专辑. The ids here are numbers, unlike PlayRecordAlbum's strings.
     */
    public static class Album implements Serializable {
        private static final long serialVersionUID = 1L;

        private long album_id;
        private int cate_code;
        private String album_title;

        /**
         * A primitive, so it reads as 0 when never filled.
         */
        public long getAlbum_id() {
            return album_id;
        }

        public int getCate_code() {
            return cate_code;
        }

        public String getAlbum_title() {
            return album_title;
        }
    }

    /**
     * Null when no album was filled in, so check it before reading its ids.
     */
    public Album getAlbum() {
        return album;
    }

    public long getVideo_id() {
        return video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getEpisode() {
        return episode;
    }

    public String getPeriod() {
        return period;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    /**
     * An int here, while video_id is a long.
     */
    public int getTv_id() {
        return tv_id;
    }

    public int getSite() {
        return site;
    }

    public String getHor_small_pic() {
        return hor_small_pic;
    }

    public String getHor_big_pic() {
        return hor_big_pic;
    }

    public String getActor() {
        return actor;
    }

    public CollectionRecordAttachment getAttachment() {
        return attachment;
    }

    public String getVideo_url() {
        return video_url;
    }

    public long getTime_length() {
        return time_length;
    }
}
