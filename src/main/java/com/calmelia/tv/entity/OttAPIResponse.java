package com.calmelia.tv.entity;

/**
 * Envelope of the OTT replies (update, loading picture, feedback, categories):
 * {"status":200,"message":"...","data":{...}}.
 */
public class OttAPIResponse<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
