/*
 * Row data contract for media lists; AlbumVideoWrapper and ButtonItem implement it, returning null
 * or 0 where they lack data.
 */
package com.calmelia.tv.entity;

import android.text.SpannableString;

public interface BaseMediaItemInfo {
    String getMediaId();  // 专辑信息id
    String getPosterUrl();
    String getName(); //专辑名字
    String getDescription(); //专辑描述
    int getOrder(); 
    int getCid(); // 频道id
    String getTime();
    String getTimeOrTotalSet();//集数
    SpannableString getNameColor();
    String getAlbumName();
}
