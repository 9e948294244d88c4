/*
 * Holds the shared fields of a list item (title, introduction, picture URL, an untyped payload, a
 * selection flag, type, position and a numeric id) behind plain accessors. It is Serializable, and
 * VideoItem extends it without adding fields.
 */
package com.sohu.tvcontroller.domain;

import java.io.Serializable;

public class BaseItem implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 5756068806865359616L;
    /**
     * 标题
     */
    protected CharSequence title;
    /**
     * 简介
     */
    protected CharSequence introduction;
    protected String picUrl;
    /**
     * Untyped payload, so callers must cast what getData returns back to whatever type they
     * stored.
     */
    protected Object data;
    /**
     * 是否选中
     */
    protected boolean checked;
    public int type;
    public int position;
    protected long baseId;

    @Override
    public String toString() {
        // Prints only title, introduction (labelled summary) and picUrl; data, checked, type,
        // position and baseId are left out.
        return "BaseVideo [title=" + title + ", summary=" + introduction
                + ", picUrl=" + picUrl + "]";
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getIntroduction() {
        return introduction;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getBaseId() {
        return baseId;
    }
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean value) {
        checked = value;
    }
    public void setBaseId(long id) {
        baseId = id;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setIntroduction(CharSequence introduction) {
        this.introduction = introduction;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
