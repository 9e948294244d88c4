/*
 * Holds a login reply: a UserLoginInfoResponse, an int status and a msg string; of the three, only
 * user has a setter.
 */
package com.calmelia.tv.entity;

public class UserCenterLoginResponse {
    private UserLoginInfoResponse user;
    private int status;
    private String msg;

    public UserLoginInfoResponse getUser() {
        return user;
    }

    public void setUser(UserLoginInfoResponse user) {
        this.user = user;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
