/*
 * Declares no members; it gives the inherited CommonUserCenterSubResponse fields a
 * registration-specific type.
 */
package com.calmelia.tv.entity;

import com.calmelia.tv.personalcenter.cloud.entity.CommonUserCenterSubResponse;

public class UserCenterRegistResponse extends CommonUserCenterSubResponse {
}
