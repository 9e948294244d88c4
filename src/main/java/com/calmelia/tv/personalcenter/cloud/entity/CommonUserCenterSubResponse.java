package com.calmelia.tv.personalcenter.cloud.entity;

/**
 * Inner part of a user-centre or cloud reply. status is 200 for a done cloud operation and 0 for a
 * successful login or registration.
 */
public class CommonUserCenterSubResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
