/*
 * Serializable reply to a favorite action, holding an id, a status code, a message, the favor
 * flag, and lists of Long ids that succeeded or failed.
 */
package com.calmelia.tv.entity;

import java.io.Serializable;
import java.util.List;

public class FavorResponse implements Serializable{

	
	private static final long serialVersionUID = -6413021913254002284L;

	private int favorid;
	private int status;
	private String msg;
	/**
	 * The getter is named isIsfavor because JavaBeans names boolean getters with "is" plus the
	 * capitalised field name.
	 */
	private boolean isfavor;
	/**
	 * successlist and errorlist stay null unless set.
	 */
	private List<Long> successlist;
	private List<Long> errorlist;
	
	public int getFavorid() {
		return favorid;
	}
	public void setFavorid(int favorid) {
		this.favorid = favorid;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public boolean isIsfavor() {
		return isfavor;
	}
	public void setIsfavor(boolean isfavor) {
		this.isfavor = isfavor;
	}
	public List<Long> getSuccesslist() {
		return successlist;
	}
	public void setSuccesslist(List<Long> successlist) {
		this.successlist = successlist;
	}
	public List<Long> getErrorlist() {
		return errorlist;
	}
	public void setErrorlist(List<Long> errorlist) {
		this.errorlist = errorlist;
	}
	
	

}
