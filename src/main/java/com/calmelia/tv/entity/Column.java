/*
 * One column record, holding name, video URL, layout, id, type and a cate code to jump to, with
 * integer constants for the type and layout values.
 */
package com.calmelia.tv.entity;

public class Column {
    /**
     * The TYPE_ and LAYOUT_ constants share the values 3 and 4, so a bare number such as 3 matches
     * both TYPE_DEFAULT and LAYOUT_HORIZONTAL.
     */
    public static final int TYPE_FOCUS = 1;

    @Deprecated
    public static final int TYPE_ACTIVITY = 2;

    public static final int TYPE_DEFAULT = 3;

    public static final int TYPE_EDITOR_PICK = 4;

    public static final int LAYOUT_HORIZONTAL = 3;

    public static final int LAYOUT_VERTICAL = 4;
    
    private String name;
       
    private String video_url;

    private int layout;
    
    private int columnId;
    
    private int columnType;
    
    private int jumpcateCode;

    public String getName() {
        return name;
    }
    

    public String getVideoUrl() {
        return video_url;
    }
    
    public int getLayout() {
        return layout;
    }
    
    public int getColumnId() {
        return columnId;
    }
    
    public int getColumnType() {
        return columnType;
    }
    
    public int getJumpcateCode() {
        return jumpcateCode;
    }
    
}
