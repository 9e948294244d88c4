/*
 * Serializable ranking entry that adapts album fields to the BaseMediaItemInfo interface: the
 * poster is the vertical big picture, the name is the album title and the cid is the album id.
 * Interface members with no backing field return null or 0, so callers must handle those values.
 * Only category code, tv id and site have setters; every other field is read as stored.
 */
package com.calmelia.tv.entity;

import android.text.SpannableString;

import java.io.Serializable;

public class RankVideos implements BaseMediaItemInfo, Serializable {

    private static final long serialVersionUID = 1400572735208445303L;

    private String ver_big_pic;
    private String ver_middle_pic;
    private String ver_small_pic;
    private String hor_small_pic;
    private String hor_middle_pic;
    private String hor_big_pic;
    private String album_title;
    private int album_id;
    private String video_title;
    private int video_id;
    /**
     * Stored as text, while the album and video ids are ints.
     */
    private String tv_id;
    private String ver_43_pic;
    private int count;
    private int site;
    private int priority;
    private int cate_code;

    public void setCateCode(int cate_code) {
        this.cate_code = cate_code;
    }

    public int getCateCode() {
        return cate_code;
    }
    
    public String getAlbumTitle() {
        return album_title;
    }

    public int getAlbumId() {
        return album_id;
    }
    
    public String getAlbumBigPicUrl() {
        return ver_big_pic;
    }

    public String getAlbumMidPicUrl() {
        return ver_middle_pic;
    }

    public int getViewersCount() {
        return count;
    }

    /**
     * No media id is held, so this always returns null.
     */
    @Override
    public String getMediaId() {
        return null;
    }

    @Override
    public String getPosterUrl() {
        return getAlbumBigPicUrl();
    }

    @Override
    public String getName() {
        return getAlbumTitle();
    }

    @Override
    public String getDescription() {
        return null;
    }

    /**
     * Order is not tracked, so this always returns 0.
     */
    @Override
    public int getOrder() {
        return 0;
    }

    /**
     * Returns the album id, the same value as getSid, not the category code.
     */
    @Override
    public int getCid() {
        return getAlbumId();
    }

    @Override
    public String getTime() {
        return null;
    }

    @Override
    public String getTimeOrTotalSet() {
        return null;
    }

    @Override
    public SpannableString getNameColor() {
        return null;
    }

    @Override
    public String getAlbumName() {
        return null;
    }

    public String getVer_big_pic() {
        return ver_big_pic;
    }

    public String getVer_middle_pic() {
        return ver_middle_pic;
    }

    public String getVer_small_pic() {
        return ver_small_pic;
    }

    public String getHor_small_pic() {
        return hor_small_pic;
    }

    public int getSid() {
        return album_id;
    }

    /**
     * Reads the same field as getCateCode.
     */
    public int getCatecode() {
        return cate_code;
    }

    public String getHor_middle_pic() {
        return hor_middle_pic;
    }

    public String getHor_big_pic() {
        return hor_big_pic;
    }

    public String getVer_43_pic() {
        return ver_43_pic;
    }

    public String getVideo_title() {
        return video_title;
    }

    public int getVideo_id() {
        return video_id;
    }

    public String getTv_id() {
        return tv_id;
    }

    public void setTv_id(String tv_id) {
        this.tv_id = tv_id;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

}
