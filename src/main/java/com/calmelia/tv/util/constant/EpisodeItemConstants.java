/*
 * Paging and grid defaults for episode items, where a per-page count of 10 equals 2 lines of 5
 * columns.
 */
package com.calmelia.tv.util.constant;

public class EpisodeItemConstants {
    public static final int DEFAULT_PAGE_SIZE = 30;

    public static final int DEFAULT_PER_PAGE_COUNT = 10;
    public static final int DEFAULT_LINE_NUM = 2;
    public static final int DEFAULT_COLUNUM_NUM = 5;
}
