/*
 * Builds a new Collect entity from album and video data for the three source shapes, one overload
 * for each: an album with a Video, an album with an EntVideo, or an AlbumDetailByVid with a
 * separate video id. Each overload stamps the current time as the collect time and sets the album
 * title as the bottom name. They differ in which fields they copy and how they parse them.
 */
package com.sohu.tvcontroller.util;

import com.sohu.tvcontroller.entity.AlbumDetail;
import com.sohu.tvcontroller.entity.AlbumDetailByVid;
import com.sohu.tvcontroller.entity.EntVideo;
import com.sohu.tvcontroller.entity.Video;
import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.util.string.StringUtil;

/**
 * 实体转换工具类
 * 
 * 
 */
public class ConvertUtil {

	/**
	 * video实体 转换Collect实体
	 * 
	 * @param albumDetail
	 * @param currentVideo
	 * @return
	 */
	public static Collect convertToCollect(AlbumDetail albumDetail,
			Video currentVideo) {

		// The caller must pass non-null albumDetail and currentVideo, because both are
		// dereferenced without checks.
		Collect collect = new Collect();
		collect.setSubjectId(albumDetail.getSid());
		collect.setSubjectTitle(currentVideo.getVideo_title());
		collect.setCategoryId(albumDetail.getCid());
		collect.setCollectTime(System.currentTimeMillis());

		String picPath = currentVideo.getHor_pic();
		collect.setBottomName(albumDetail.getAlbum_title());// 设置剧集名字
		collect.setSite(currentVideo.getSite());
		collect.setTv_id(String.valueOf(currentVideo.getTv_id()));
		collect.setCollectPic(picPath);
		collect.setActorName(albumDetail.getMain_actor());
		// play_order is parsed with Integer.parseInt, so a null or non-numeric value throws
		// NumberFormatException and no Collect is returned.
		collect.setOrder(Integer.parseInt(currentVideo.getPlay_order()));
		collect.setDirect(albumDetail.getDirector());
		collect.setDes(albumDetail.getAlbum_desc());
		collect.setVcount(albumDetail.getTotal_video_count());
		collect.setVideoId(currentVideo.getVideo_id());
		collect.setEpisode(currentVideo.getVideo_order());
		collect.setVideoUrl(currentVideo.getUrl_high());
		
		return collect;
	}

	/**
	 * EntVideo实体 转换Collect实体
	 * 
	 * @param albumDetail
	 * @param currentEntVideo
	 * @return
	 */
	public static Collect convertToCollect(AlbumDetail albumDetail,
			EntVideo currentEntVideo) {

		Collect collect = new Collect();
		collect.setSubjectId(albumDetail.getSid());
		collect.setSubjectTitle(currentEntVideo.getVideo_title());
		collect.setCategoryId(albumDetail.getCid());
		collect.setCollectTime(System.currentTimeMillis());

		// Picks the first non-empty picture in the order small, big, middle horizontal and then
		// vertical big. For example, an empty small and a big of "b.jpg" gives "b.jpg". If all
		// four are empty, the vertical big value is stored as it is.
		String picPath = currentEntVideo.getHor_small_pic();
		if (StringUtil.isEmptyStr(picPath)) {
			picPath = currentEntVideo.getHor_big_pic();
		}
		if (StringUtil.isEmptyStr(picPath)) {
			picPath = currentEntVideo.getHor_middle_pic();
		}
		if (StringUtil.isEmptyStr(picPath)) {
			picPath = currentEntVideo.getVer_big_pic();
		}
		collect.setBottomName(albumDetail.getAlbum_title());// 设置剧集名字

		collect.setCollectPic(picPath);
		collect.setSite(currentEntVideo.getSite());
		collect.setTv_id(String.valueOf(currentEntVideo.getTv_id()));
		collect.setActorName(albumDetail.getMain_actor());

		collect.setDirect(albumDetail.getDirector());
		collect.setDes(albumDetail.getAlbum_desc());
		collect.setVcount(albumDetail.getTotal_video_count());
		// The EntVideo id is a string, so it is parsed to long here and throws
		// NumberFormatException if it is not numeric. This overload sets the year and month but no
		// play order.
		collect.setVideoId(Long.parseLong(currentEntVideo.getVideo_id()));
		collect.setEpisode(currentEntVideo.getVideo_period());
		collect.setVideoUrl(currentEntVideo.getUrl_high());
		// 年
		collect.setYear(currentEntVideo.getYear());
		// 月份

		collect.setMonth(currentEntVideo.getMonth());
		return collect;
	}

	/**
	 * AlbumDetailByVid 转Collect
	 * 
	 * @param albumDetailByVid
	 * @param videoId
	 * @return
	 */
	public static Collect convertToCollect(AlbumDetailByVid albumDetailByVid,
			long videoId) {
		Collect collect = new Collect();
		// A null sid leaves the subject id at the Collect default; a non-null sid must parse as a
		// long.
		if (albumDetailByVid.getSid() != null) {
			collect.setSubjectId(Long.parseLong(albumDetailByVid.getSid()));
		}
		// This overload sets no category, director, description, video count, episode or URL; the
		// video id comes from the videoId parameter.
		collect.setSubjectTitle(albumDetailByVid.getVideo_title());
		collect.setCollectTime(System.currentTimeMillis());

		String picPath = albumDetailByVid.getVideoImage();
		collect.setBottomName(albumDetailByVid.getAlbum_title());// 设置剧集名字

		collect.setCollectPic(picPath);
		collect.setSite(albumDetailByVid.getSite());
		collect.setTv_id(String.valueOf(albumDetailByVid.getTv_id()));
		collect.setActorName(albumDetailByVid.getActor());

		// The video order is parsed with Integer.parseInt and throws on a null or non-numeric
		// value.
		collect.setOrder(Integer.parseInt(albumDetailByVid.getVideo_order()));
		collect.setVideoId(videoId);
		return collect;

	}
}
