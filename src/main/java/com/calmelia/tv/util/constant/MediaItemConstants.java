/*
 * Paging and grid defaults for media items, where a per-page count of 12 equals 2 lines of 6
 * columns.
 */
package com.calmelia.tv.util.constant;

public class MediaItemConstants {
    public static final int DEFAULT_PAGE_SIZE = 36;

    public static final int DEFAULT_PER_PAGE_COUNT = 12;
    public static final int DEFAULT_LINE_NUM = 2;
    public static final int DEFAULT_COLUNUM_NUM = 6;
}
