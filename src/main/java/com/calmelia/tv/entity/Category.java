/*
 * Holds one filter group as two parallel lists, where cateValues at index i is the label shown for
 * searchKeys at the same index, plus a default key and the currently chosen value. Lookups go from
 * key to index through getKeyIndex, then from index to label, and each miss yields "" or -1
 * instead of throwing.
 */
package com.calmelia.tv.entity;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {

    private static final long serialVersionUID = 8949715384357222543L;
    private String currentValue; // sort选择的value值
    private String cateName;
    private String cateAlias;
    private String defaultKeys; // 与后台cate_alias中searchKey对应
    private List<String> cateValues; // 具体分组名称
    private List<String> searchKeys; // 具体分组名称对应的值

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCateAlias() {
        return cateAlias;
    }

    public List<String> getCateValues() {
        return cateValues;
    }

    public List<String> getCateSearchKeys() {
        return searchKeys;
    }

    public String getDefaultKey() {
        return defaultKeys;
    }
    
    public String getDefaultDisplayValue() {
        return getDisplayValue(defaultKeys);
    }

    /**
     * Index of the default key in searchKeys, or -1 when it is null or absent.
     */
    public int getDefaultKeyIndex() {
        return getKeyIndex(defaultKeys);
    }

    /**
     * Example: searchKeys [a, b] and cateValues [All, New]; "b" gives index 1 and "New", while "c"
     * gives -1 and "". An index past the end of a shorter cateValues also yields "".
     */
    public String getDisplayValue(String key) {
        String value = "";
        if (key != null && searchKeys != null && cateValues != null) {
            int index = getKeyIndex(key);
            value = (index != -1 && index < cateValues.size()) ? cateValues.get(index) : value;
        }
        return value;
    }
    
    /**
     * Does the same lookup as getDisplayValue, but returns "" without looking up when key equals
     * defaultKeys and defaultKeys is empty.
     */
    public String getDisplayValueWithoutDefaultKey(String key) {
        String value = "";
        if (key != null && (!key.equals(defaultKeys) || !defaultKeys.equals("")) 
                && searchKeys != null && cateValues != null) {
            int index = getKeyIndex(key);
            value = (index != -1 && index < cateValues.size()) ? cateValues.get(index) : value;
        }
        return value;
    }
    public int getKeyIndex(String key) {
        return (key != null && searchKeys != null && searchKeys.contains(key)) ? searchKeys.indexOf(key) : -1;
    }
}
