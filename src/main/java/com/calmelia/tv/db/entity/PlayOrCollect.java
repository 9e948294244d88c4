/*
 * Base class for favorites and play history. It implements the shared media-item interface with
 * null or zero defaults, so each subclass overrides only the getters it backs with data, and it
 * adds a cloud flag common to both. The TYPE_ constants tag which list an item belongs to, with
 * TYPE_TOTAL covering both.
 */
package com.calmelia.tv.db.entity;

import android.text.SpannableString;

import com.calmelia.tv.entity.BaseMediaItemInfo;

import java.io.Serializable;

/**
 * @desc 播放或收藏基类
 */
public class PlayOrCollect implements BaseMediaItemInfo, Serializable {
	public static final int TYPE_COLLECT = 0;// 收藏
	public static final int TYPE_PLAYHISTORY = 1;// 播放记录
	public static final int TYPE_TOTAL = 2;// 全部

	private static final long serialVersionUID = -3676117806260927909L;
	/**
	 * Defaults to false until setCloud is called, and is shared by both subclasses.
	 */
	private boolean isCloud;

	public boolean isCloud() {
		return isCloud;
	}

	public void setCloud(boolean isCloud) {
		this.isCloud = isCloud;
	}

	@Override
	public String getMediaId() {
		return null;
	}

	@Override
	public String getPosterUrl() {
		return null;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public int getOrder() {
		return 0;
	}

	@Override
	public int getCid() {
		return 0;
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
