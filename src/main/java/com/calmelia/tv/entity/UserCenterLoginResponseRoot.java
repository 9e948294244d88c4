/*
 * Wraps a UserCenterLoginResponse in data on top of the inherited CommonUserCenterSubResponse
 * fields, and names the status codes: 0 success, 1 param error, 2 SIG error, 3 password error, 6
 * failed.
 */
package com.calmelia.tv.entity;

import com.calmelia.tv.personalcenter.cloud.entity.CommonUserCenterSubResponse;

public class UserCenterLoginResponseRoot extends CommonUserCenterSubResponse {
    public static final int STATUS_CODE_FAILED = 6;
    public static final int STATUS_CODE_PARAM_ERROR = 1;
    public static final int STATUS_CODE_PASSWORD_ERROR = 3;
    public static final int STATUS_CODE_SIG_ERROR = 2;
    public static final int STATUS_CODE_SUCCESS = 0;
    private UserCenterLoginResponse data;

    public UserCenterLoginResponse getData() {
        return data;
    }

    public void setData(UserCenterLoginResponse data) {
        this.data = data;
    }
}
