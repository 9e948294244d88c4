/*
 * Response for checking whether a favorite exists. It carries the inherited fields plus a data
 * payload that is null until set.
 */
package com.calmelia.tv.personalcenter.cloud.entity;

/**
 * 收藏记录是否存在返回结果
 */
public class CollectionCheckRecordRoot extends CommonUserCenterSubResponse {

    private CollectionRecordCheck data;

    public CollectionRecordCheck getData() {
        return data;
    }

    public void setData(CollectionRecordCheck data) {
        this.data = data;
    }

}
