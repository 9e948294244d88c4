/*
 * One common category: a display value paired with its search key, tagged with the alias and name
 * of its group, and exposed through getters only.
 */
package com.calmelia.tv.entity;

import java.io.Serializable;

public class ChannelCommonCate implements Serializable {

    private static final long serialVersionUID = 1L;
    private String cateValue;
    private String searchKey;
    private String cateAlias;
    private String cateName;

    public String getCateValue() {
        return cateValue;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getCateAlias() {
        return cateAlias;
    }

    public String getCateName() {
        return cateName;
    }

}
