/*
 * Serializable recommendation entry holding a video title, a video id, a picture URL, a type code
 * and an Album with id and category code, adapted to BaseMediaItemInfo. The poster is the picture
 * URL and the name is the video title, while members without data return null or 0.
 */
package com.calmelia.tv.entity;

import android.text.SpannableString;

import java.io.Serializable;

/**
 * 推荐实体类
 */
public class RecommendVideos implements Serializable, BaseMediaItemInfo {

    /**
     * Changing this value stops instances serialized earlier from loading.
     */
    private static final long serialVersionUID = 5568L;

    /**
     * 专辑信息
     */
    public class Album implements Serializable {
        /**
         * 专辑id
         */
        public Long album_id;
        /**
         * 专辑类型
         */
        public int cate_code;
    }

    /**
     * 视频名称
     */
    private String video_title;

    /**
     * 影片播放ID
     */
    private Long video_id;

    /**
     * 图片地址
     */
    private String pic_url;
    /**
     * Json结果类型区分
     */
    private int type;
    /**
     * 专辑信息
     */
    private Album album;

    public Album getAlbum() {
        return album;
    }

    public String getVideo_title() {
        return video_title;
    }

    /**
     * Boxed, so this returns null when no id was stored.
     */
    public Long getVideo_id() {
        return video_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getMediaId() {
        return null;
    }

    @Override
    public String getPosterUrl() {
        return getPic_url();
    }

    @Override
    public String getName() {
        return getVideo_title();
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    /**
     * Reads the album's category code, not its id, and throws NullPointerException when album is
     * null.
     */
    @Override
    public int getCid() {
        return album.cate_code;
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
}
