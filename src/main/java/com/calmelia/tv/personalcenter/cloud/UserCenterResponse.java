package com.calmelia.tv.personalcenter.cloud;

/**
 * Outer envelope of the user-centre replies (login, registration, auto-login):
 * {"status":200,"data":{"status":0,...}}. The inner data carries its own status, 0 for success.
 */
public class UserCenterResponse<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
