/*
 * Groups a list of BaseItem entries with a count, a page number that defaults to 1 and an extra1
 * string that defaults to empty. Both constructors create a fresh ArrayList, so addItem works
 * straight after construction.
 */
package com.sohu.tvcontroller.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseItemData implements Serializable {

    private static final long serialVersionUID = 3483400888736582365L;

    /**
     * Set separately from datas, so it need not equal datas.size(); it starts at 0.
     */
    private int count = 0;
    private String extra1 = "";
    private List<BaseItem> datas;

    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public BaseItemData() {
        datas = new ArrayList<BaseItem>();
    }

    public BaseItemData(int initialCapacity) {
        datas = new ArrayList<BaseItem>(initialCapacity);
    }

    public int getCount() {
        return count;
    }

    /**
     * @return the extra1
     */
    public String getExtra1() {
        return extra1;
    }

    public List<BaseItem> getDatas() {
        return datas;
    }

    public void addItem(BaseItem item) {
        datas.add(item);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    /**
     * Replaces the list itself; passing null makes a later addItem throw NullPointerException.
     */
    public void setDatas(List<BaseItem> datas) {
        this.datas = datas;
    }

}
