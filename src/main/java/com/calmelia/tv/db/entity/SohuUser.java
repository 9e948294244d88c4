/*
 * Holds one signed-in account as a plain value object with no checks or logic. Every field has a
 * setter and all but name and utype have a getter. Every field except keepPwd is text and starts
 * as null, so a field never set reads back as null.
 */
package com.calmelia.tv.db.entity;

import java.io.Serializable;

/**
 * A signed-in account as stored in the sohu_video_user table. Built from the login reply by
 * UserLoginInfoResponse.getSohuUser, not parsed from JSON. feeStatus "1" means a paying (VIP) user.
 */
public class SohuUser implements Serializable {
	/**
	 * Java serialization compares this number when reading an object back. Changing it makes
	 * objects written under the old number fail to load, so keep it while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String passport;
	private String password;
	private String nickName;
	private String level;
	private String score;
	private String sex;
	private String birthday;
	private String mobile;
	private String mail;
	private String smallPhoto;
	private String state;
	/**
	 * Kept as whatever text was set; nothing in this class parses or checks it as a date.
	 */
	private String vip_expire_date;
	private String feeStatus;
	private String utype;
	private String token;
	private String appName;
	private String provider;
	private String siteId;
	/**
	 * A primitive, so it is false until setKeepPwd is called and is never null, unlike the text
	 * fields.
	 */
	private boolean keepPwd;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getSmallPhoto() {
		return smallPhoto;
	}

	public void setSmallPhoto(String smallPhoto) {
		this.smallPhoto = smallPhoto;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getVip_expire_date() {
		return vip_expire_date;
	}

	public void setVip_expire_date(String vip_expire_date) {
		this.vip_expire_date = vip_expire_date;
	}

	/**
	 * The accessor pair is spelled getfeeStatus and setfeeStatus with a lower-case f, and callers
	 * must use exactly these names.
	 */
	public String getfeeStatus() {
		return feeStatus;
	}

	public void setfeeStatus(String feeStatus) {
		this.feeStatus = feeStatus;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public boolean isKeepPwd() {
		return keepPwd;
	}

	public void setKeepPwd(boolean keepPwd) {
		this.keepPwd = keepPwd;
	}
}
