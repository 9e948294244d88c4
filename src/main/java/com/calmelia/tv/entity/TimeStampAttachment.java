/*
 * Extends CommonUserCenterSubResponse with a single String field ts, read and written through a
 * plain getter and setter.
 */
package com.calmelia.tv.entity;

import com.calmelia.tv.personalcenter.cloud.entity.CommonUserCenterSubResponse;

public class TimeStampAttachment extends CommonUserCenterSubResponse {
    String ts;

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
