package com.sohu.tvcontroller.entity;

/**
 * Envelope of the search replies: {"status":200,"data":{...}}.
 */
public class OpenAPIResponseNew<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
