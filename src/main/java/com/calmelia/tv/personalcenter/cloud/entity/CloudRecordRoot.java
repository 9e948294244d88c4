package com.calmelia.tv.personalcenter.cloud.entity;

/**
 * Inner part of a cloud list reply. status 0 means the list was read; total is the number of
 * records on the server, of which one page is in the reply.
 */
public class CloudRecordRoot extends CommonUserCenterSubResponse {
    private int total;

    public int getTotal() {
        return total;
    }
}
