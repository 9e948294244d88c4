/*
 * Holds a single integer status, 0 until filled, read through getStatus.
 */
package com.calmelia.tv.entity;

public class RegistHttpResult {

    private int status;

    public int getStatus() {
        return status;
    }

}
