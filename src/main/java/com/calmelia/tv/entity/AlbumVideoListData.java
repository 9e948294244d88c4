/*
 * List payload for an album's videos: a count, a fee flag and a status alongside AlbumVideoWrapper
 * entries. Each entry wraps one AlbumVideo and exposes it through BaseMediaItemInfo for list
 * display.
 */
package com.calmelia.tv.entity;

import android.text.SpannableString;

import com.calmelia.tv.util.file.FormatUtil;

import java.io.Serializable;
import java.util.List;

public class AlbumVideoListData implements Serializable{

	private static final long serialVersionUID = -2991734013052390697L;
	/**
	 * count is set independently of videos, so it need not equal videos.size().
	 */
	private int count;
	private List<AlbumVideoWrapper> videos;
	private HttpStatus httpStatus;
	private int fee; //是否收费 0免费 1收费
	
	public int getFee() {
		return fee;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
	
	public List<AlbumVideoWrapper> getVideos() {
		return videos;
	}
	
	public void setVideos(List<AlbumVideoWrapper> videos) {
		this.videos = videos;
	}
	
	public HttpStatus getHttpStatus() {
		return httpStatus;
	}
	
	public void setHttpStatus(HttpStatus httpStatus) {
		this.httpStatus = httpStatus;
	}
	
	/**
	 * Adapts an AlbumVideo to BaseMediaItemInfo. Its getters guard against a null map by returning
	 * an empty string or 0, while getMediaId, getTimeOrTotalSet, getAlbumName and getNameColor
	 * always return null.
	 */
	public static class AlbumVideoWrapper implements BaseMediaItemInfo,Serializable {
		private static final long serialVersionUID = 4469405896167724489L;
		private int cid;
		private AlbumVideo map;
		
		public void setCid(int cid) {
			this.cid = cid;
		}
		
		public AlbumVideo getMap() {
			return map;
		}

		@Override
		public String getMediaId() {
			return null;
		}

		@Override
		public String getPosterUrl() {
			return map == null ? "" : map.getVideo_big_pic();
		}

		@Override
		public String getName() {
			return map == null ? "" : map.getTv_name();
		}

		@Override
		public String getDescription() {
			// The row description is the episode's issue time, not tv_desc.
			return map == null ? "" : map.getIssue_time();
		}

		@Override
		public int getOrder() {
			return map == null ? 0 : map.getVideo_order();
		}

		@Override
		public int getCid() {
			return cid;
		}

		@Override
		public String getTime() {
			// Only update_time goes through FormatUtil.toFormatTime; poster, name and description
			// are returned unformatted.
			return map == null ? "" : FormatUtil.toFormatTime(map.getUpdate_time());
		}

		@Override
		public String getTimeOrTotalSet() {
			return null;
		}
		
		@Override
		public String getAlbumName() {
			return null;
		}
		
		@Override
		public SpannableString getNameColor() {
			return null;
		}
	}
	
}
