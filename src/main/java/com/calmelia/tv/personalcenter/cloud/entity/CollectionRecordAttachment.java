/*
 * Extra attributes of one favorite record: its id as a string, and an int status that reads as 0
 * when never set.
 */
package com.calmelia.tv.personalcenter.cloud.entity;

import java.io.Serializable;

/**
 * 收藏信息附加属性
 */
public class CollectionRecordAttachment implements Serializable {

    private String favorite_id;// 收藏记录ID
    private int status;// 状态

    public String getFavorite_id() {
        return favorite_id;
    }

    /**
     * Stores the argument in favorite_id despite the differently named parameter.
     */
    public void setFavorite_id(String favorites_id) {
        this.favorite_id = favorites_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
