package com.calmelia.tv.personalcenter.cloud.entity;

/**
 * Result of adding a favourite: status 1 when it was added, with the new record id.
 */
public class CollectionRecordAdd {
    private int status;
    private String favorite_id;// 收藏记录ID

    public int getStatus() {
        return status;
    }

    public String getFavorite_id() {
        return favorite_id;
    }
}
