/*
 * One channel entry: name, layout, cid, cate_code, icon, a cate API string, and its sort and
 * common-category lists, all read through getters only.
 */
package com.calmelia.tv.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any field change
 * alters it for serialized instances.
 */
public class Channel implements Serializable {

    private String name;
    private String    layout;
    private String    cid;
    private int cateCode;
    private String cate_api ;
    private String icon;
    private List<ChannelSort> sort;

    private List<ChannelCommonCate> common_cate;
    public String getCate_api() {
        return cate_api;
    }
    public String getIcon() {
        return icon;
    }
    public List<ChannelSort> getSort() {
        return sort;
    }
    public List<ChannelCommonCate> getCommon_cate() {
        return common_cate;
    }
    public String getName() {
        return name;
    }
    public String getLayout() {
        return layout;
    }
    public String getCid() {
        return cid;
    }
    public int getCateCode() {
        return cateCode;
    }

}
