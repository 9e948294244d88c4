package com.calmelia.tv.logger.util.constant;

import com.calmelia.tv.db.entity.SohuUser;

/**   
 * 用户账号显示和存储
 *       
 */
public class UserConstants {
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final UserConstants USER_CONSTANTS = new UserConstants();
	private SohuUser user;

	/* Only For Singleton. */
	private UserConstants() {

	}
	
	public static UserConstants getInstance() {
		return USER_CONSTANTS;
	}

	/**
	 * @return Current User.
	 */
	public SohuUser getUser() {
		// Null until setUser is called.
		return user;
	}

	/**
	 * Set Current User.
	 * @param user
	 */
	public void setUser(SohuUser user) {
		this.user = user;
	}

}
