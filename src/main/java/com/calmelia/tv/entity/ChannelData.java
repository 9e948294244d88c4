/*
 * Channel list response holding a total count and the list of Channel entries, plus two string
 * keys exposed as static fields.
 */
package com.calmelia.tv.entity;

import java.io.Serializable;
import java.util.List;

public class ChannelData implements Serializable {

    private static final long serialVersionUID = 1L;
    public static String KEY_LIST = "channel_list";
    public static String KEY_SELECTION = "channel_selection";
    /** 内容总数 */
    private int count;

    private List<Channel> cateCodes;

    public int getCount() {
        return count;
    }

    public List<Channel> getCateCodes() {
        return cateCodes;
    }

}
