/*
 * Album data attached to a watch-history entry: id, horizontal picture, category code and title.
 * All are strings and stay null until set.
 */
package com.calmelia.tv.personalcenter.cloud.entity;

import java.io.Serializable;

/**
 * 专辑 
 */
public class PlayRecordAlbum implements Serializable {
    private static final long serialVersionUID = -2319545820374816518L;
    private String album_id;
    private String album_hor_pic;
    private String cate_code;
    private String album_title;

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_hor_pic() {
        return album_hor_pic;
    }

    public void setAlbum_hor_pic(String album_hor_pic) {
        this.album_hor_pic = album_hor_pic;
    }

    public String getCate_code() {
        return cate_code;
    }

    /**
     * Takes a parameter named category_id but stores it in cate_code, which getCate_code returns.
     */
    public void setCate_code(String category_id) {
        this.cate_code = category_id;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public void setAlbum_title(String album_title) {
        this.album_title = album_title;
    }
}
