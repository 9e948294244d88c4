/*
 * Button entry that can sit in a BaseMediaItemInfo list but carries its own data: a label and
 * three int ids for image, focused image and background. Every interface method returns null or 0,
 * so getName gives null and the label is reachable only through getBtnName.
 */
package com.calmelia.tv.entity;

import android.text.SpannableString;

public class ButtonItem implements BaseMediaItemInfo{

	private int imgRcsDrawable;
	
	private String btnName;
	
	private int imgRcsDrawableFoucs;
	
	private int bgRcsId;
	
	/**
	 * The Foucs spelling is part of the accessor names, so callers must use getImgDrawableFoucs
	 * and setImgDrawableFoucs.
	 */
	public int getImgDrawableFoucs() {
		return imgRcsDrawableFoucs;
	}

	public void setImgDrawableFoucs(int imgRcsId) {
		this.imgRcsDrawableFoucs = imgRcsId;
	}
	
	public int getBgRcsId() {
		return bgRcsId;
	}

	public void setBgRcsId(int bgRcsId) {
		this.bgRcsId = bgRcsId;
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

	public int getImgDrawable() {
		return imgRcsDrawable;
	}

	public void setImgDrawable(int imgRcsId) {
		imgRcsDrawable = imgRcsId;
	}

	public String getBtnName() {
		return btnName;
	}

	public void setBtnName(String btnName) {
		this.btnName = btnName;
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
