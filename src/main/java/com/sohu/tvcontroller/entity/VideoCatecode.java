/*
 * Serializable category entry with a sort priority, numeric code, display name and icon. Icon has
 * only a getter, so this class never sets it.
 */
package com.sohu.tvcontroller.entity;

import java.io.Serializable;

public class VideoCatecode implements Serializable{
	
	/**
	 * A fixed id keeps serialized instances readable if the class shape changes.
	 */
	private static final long serialVersionUID = -4917395572405202006L;
	//排序码
    private int   priority;
    //分类码
    private int   cate_code;
    //分类名字
    private String cate_name;
    //分类图标
    private String icon;
	public int getPriority() {
		return priority;
	}
	public int getCate_code() {
		return cate_code;
	}
	public String getCate_name() {
		return cate_name;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setCate_code(int cate_code) {
		this.cate_code = cate_code;
	}
	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
	public String getIcon() {
		return icon;
	}


}
