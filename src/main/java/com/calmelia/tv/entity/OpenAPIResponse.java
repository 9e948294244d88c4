package com.calmelia.tv.entity;

/**
 * Envelope of the catalogue (open API) replies: {"status":200,"statusText":"...","data":{...}}.
 * A class of its own, apart from OttAPIResponse, because the loaders dispatch on instanceof.
 */
public class OpenAPIResponse<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
