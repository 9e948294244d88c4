package com.sohu.tvcontroller.domain;

/**
 * Holds a loaded result, e.g. the chat lines shown in the ranking header.
 */
public class BaseResponse<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
