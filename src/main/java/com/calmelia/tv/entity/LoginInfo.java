package com.calmelia.tv.entity;

/**
 * A stored login name and, when the user chose to keep it, the password.
 */
public class LoginInfo {
	private String loginName;
	private String loginPwd;
	private boolean keepPwd;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public void setKeepPwd(boolean keepPwd) {
		this.keepPwd = keepPwd;
	}
}
