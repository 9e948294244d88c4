/*
 * Filter data for one cate_code: a list of Category groups, each found by its alias. Both lookup
 * methods scan the list for the first group whose alias equals the argument and pass the
 * key-to-label step to that Category. They return "" when the alias is null or empty, when the
 * list is null or empty, or when no group matches.
 */
package com.calmelia.tv.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选数据
 *
 */
public class CategoryData implements Serializable {


    private static final long serialVersionUID = 3986193894115577707L;

    private int ugc;

    /**
     * 对应的cate_code
     */
    private int cateCode;

    private List<Category> categorys;

    public List<Category> getCategorys() {
        return categorys;
    }

    public int getCateCode() {
        return cateCode;
    }
    
    public int getUgc(){
        return ugc;
    }

    /**
     * Only the first matching alias counts, because the loop breaks there. Example: alias "year"
     * with key "2020" returns whatever that group's getDisplayValue gives, or "" on a miss.
     */
    public String getCateValue(String cateAlias, String key) {
        String cateValue = "";
        if (!TextUtils.isEmpty(cateAlias)) {
            if (categorys != null && categorys.size() > 0) {
                for (Category category : categorys) {
                    if (cateAlias.equals(category.getCateAlias())) {
                        cateValue = category.getDisplayValue(key);
                        break;
                    }
                }
            }
        }
        return cateValue;
    }

    public String getCateValueWithoutDefaultKey(String cateAlias, String key) {
        String cateValue = "";
        if (!TextUtils.isEmpty(cateAlias)) {
            if (categorys != null && categorys.size() > 0) {
                for (Category category : categorys) {
                    if (cateAlias.equals(category.getCateAlias())) {
                        cateValue = category.getDisplayValueWithoutDefaultKey(key);
                        break;
                    }
                }
            }
        }

        return cateValue;
    }

}
