package com.calmelia.tv.personalcenter.cloud.entity;

/**
 * Outer envelope of the cloud favourite and play-history replies: {"status":200,"data":{...}}.
 */
public class CloudRecordResponse<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
