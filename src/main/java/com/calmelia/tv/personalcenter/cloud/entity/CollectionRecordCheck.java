package com.calmelia.tv.personalcenter.cloud.entity;

/**
 * Whether a video is a favourite: is_favorite is non-zero when it is, with the record id.
 */
public class CollectionRecordCheck {
    private int is_favorite;
    private String favorite_id;// 收藏记录ID

    public int getIs_favorite() {
        return is_favorite;
    }

    public String getFavorite_id() {
        return favorite_id;
    }
}
