package com.calmelia.tv.util.constant;

import java.util.HashMap;

/**
 * UI constants shared by the screens.
 */
public class UIConstants {

    /**
     * Local channel id and 3-digit cate code of each channel: movie 1/100, TV series 2/101,
     * variety 7/106, documentary 8/107, cartoon 16/115, news 13/122.
     */
    private static final int[][] CHANNELS = {
            { 1, 100 }, { 2, 101 }, { 7, 106 }, { 8, 107 }, { 16, 115 }, { 13, 122 },
    };

    /**
     * The other local news channels (isNews) have the news cate code too; 122 gives back 13.
     */
    private static final int[][] NEWS_CHANNELS = { { 25, 122 }, { 33, 122 }, { 1300, 122 } };

    private static final HashMap<Integer, Integer> CID_TO_CATE_CODE = new HashMap<Integer, Integer>();

    private static final HashMap<Integer, Integer> CATE_CODE_TO_CID = new HashMap<Integer, Integer>();

    static {
        for (int[] channel : CHANNELS) {
            CID_TO_CATE_CODE.put(channel[0], channel[1]);
            CATE_CODE_TO_CID.put(channel[1], channel[0]);
        }
        for (int[] channel : NEWS_CHANNELS) {
            CID_TO_CATE_CODE.put(channel[0], channel[1]);
        }
    }

    /**
     * Translates both ways: a local channel id gives its cate code, a cate code gives its local
     * channel id (2 gives 101, 101 gives 2). A value that is neither comes back unchanged.
     */
    public static int translateCateCodeId(int id) {
        Integer code = CID_TO_CATE_CODE.get(id);
        if (code != null) {
            return code.intValue();
        }
        Integer cid = CATE_CODE_TO_CID.get(id);
        return cid != null ? cid.intValue() : id;
    }
}
