/*
 * Response for adding a favorite. It carries the inherited fields plus a data payload that stays
 * null until setData is called.
 */
package com.calmelia.tv.personalcenter.cloud.entity;

/**
 * 添加收藏记录通用返回结果
 */
public class CollectionAddRecordRoot extends CommonUserCenterSubResponse {

    private CollectionRecordAdd data;

    public CollectionRecordAdd getData() {
        return data;
    }

    public void setData(CollectionRecordAdd data) {
        this.data = data;
    }

}
