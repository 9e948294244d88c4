/*
 * Converts between the app's video models: it builds Video objects from search and recommendation
 * results, overlays album details onto an existing Video, copies Video fields into PlayData for
 * playback and into Collect or PlayHistory records for storage, and rebuilds a Video from those
 * records. Every method is static and the class holds no state. Each method reads one source
 * object and writes into a target that is passed in or newly created. Several conversions branch
 * on the numeric category id through the small predicates near the end, which pick titles,
 * ordering and poster layout.
 */
package com.calmelia.tv.util.play;

import android.text.TextUtils;

import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.entity.Album;
import com.calmelia.tv.entity.AlbumVideo;
import com.calmelia.tv.entity.AlbumVideoListData;
import com.calmelia.tv.entity.EntAlbum;
import com.calmelia.tv.entity.NewsAlbum;
import com.calmelia.tv.entity.PlayData;
import com.calmelia.tv.entity.PlayDetail;
import com.calmelia.tv.entity.RecommendVideos;
import com.calmelia.tv.entity.SearchData;
import com.calmelia.tv.entity.SearchVideo;
import com.calmelia.tv.entity.UrlType;
import com.calmelia.tv.entity.Video;
import com.calmelia.tv.entity.YearMonthObj;
import com.calmelia.tv.util.TimerUtil;
import com.calmelia.tv.util.constant.UIConstants;
import com.calmelia.tv.util.file.FormatUtil;
import com.calmelia.tv.util.string.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class VideoTools {

	/**
	 * LAN_POSTER is not referenced in this class; NON_LAN_POSTER is one of the ids that
	 * isLanPoster rejects.
	 */
	public static final int LAN_POSTER = -100;
	public static final int NON_LAN_POSTER = -101;

	/**
	 * Maps each search hit to a fresh Video, keeping the hits' order. A null SearchData yields
	 * null, while an empty hit list yields an empty non-null list. This path copies fewer fields
	 * than getVideo(SearchVideo): no play order, year, fee or date split.
	 */
	public static ArrayList<Video> getVideoList(SearchData searchData) {
		if (searchData == null) {
			return null;
		}
		List<SearchVideo> videoList = searchData.getVideos();
		// The list is presized to the hit count, so getVideos() is expected to return a list here.
		ArrayList<Video> list = new ArrayList<Video>(videoList.size());
		for (SearchVideo sv : videoList) {
			Video video = new Video();
			video.setArea(sv.getArea());
			video.setBigPic(sv.getVideo_big_pic());
			video.setCategoryId(String.valueOf(sv.getCid()));
			video.setSubjectId(String.valueOf(sv.getSid()));
			video.setSubjectTitle(sv.getTv_name());
			video.setHorBigPic(sv.getHor_big_pic());
			video.setSmallPic(sv.getHor_small_pic());
			// Only a null vid is skipped here, so playId stays at its default only in that case.
			if (sv.getVid() != null) {
				video.setPlayId(FormatUtil.StringToLong(sv.getVid()));
			}
			video.setDes(sv.getTv_desc());
			video.setMajorActor(sv.getMain_actor());
			video.setVcount(sv.getVcount());
			video.setVerBigPic(sv.getVer_big_pic());
			video.setVerSmallPic(sv.getVer_small_pic());
			video.setPlayNum(String.valueOf(sv.getTv_play_count()));
			video.setScore(String.valueOf(sv.getTv_score()));
			video.setDirect(sv.getDirector());
			list.add(video);
		}
		return list;
	}

	/**
	 * Full single-hit conversion, used where the Video needs play order, year, fee, source and the
	 * year/month split of a dated episode tip. Each optional field is copied only when present,
	 * and parse failures leave that field at the Video's default instead of aborting the whole
	 * conversion.
	 */
	public static Video getVideo(SearchVideo sv) {
		if (sv == null) {
			return null;
		}
		Video v = new Video();
		v.setArea(sv.getArea());
		v.setBigPic(sv.getVideo_big_pic());
		v.setCategoryId(String.valueOf(sv.getCid()));
		v.setSubjectId(String.valueOf(sv.getSid()));
		v.setSubjectTitle(sv.getTv_name());
		v.setHorBigPic(sv.getHor_big_pic());
		v.setSmallPic(sv.getHor_small_pic());
		// A blank or whitespace-only vid is skipped as well as null, so FormatUtil never sees an
		// empty string on this path.
		if (sv.getVid() != null && !sv.getVid().trim().equals("")) {
			v.setPlayId(FormatUtil.StringToLong(sv.getVid()));
		}
		v.setPlayOrder(sv.getTv_play_order());
		v.setTime(sv.getTip());
		v.setDes(sv.getTv_desc());
		v.setMajorActor(sv.getMain_actor());
		// The same vcount feeds three separate Video counters.
		v.setUpdateCount(sv.getVcount());
		v.setVcount(sv.getVcount());
		v.setMobileVCount(sv.getVcount());
		v.setVerBigPic(sv.getVer_big_pic());
		v.setVerSmallPic(sv.getVer_small_pic());
		v.setPlayNum(String.valueOf(sv.getTv_play_count()));
		v.setScore(String.valueOf(sv.getTv_score()));
		v.setDirect(sv.getDirector());

		// If the year text throws NumberFormatException, the catch leaves tvYear unset and the
		// conversion carries on.
		if (sv.getTv_year() != null && !sv.getTv_year().trim().equals("")) {
			try {
				int tvyear = FormatUtil.StringToInt(sv.getTv_year());
				v.setTvYear(tvyear);
			} catch (NumberFormatException e) {
			}
		}
		if (sv.getTv_application_time() != null) {
			v.setUpTime(sv.getTv_application_time());
		}
		if (sv.getTv_source() != null) {
			v.setSource(sv.getTv_source());
		}
		// 格式化日期
		if (sv.getTip() != null && sv.getTip().contains("期")) {
			try {
				// The tip must begin with the date in this pattern for the parse to succeed;
				// containing the marker alone is not enough. Calendar.MONTH counts from zero, so a
				// parsed June (5) is stored as month "6". On a ParseException, year and month are
				// left unset.
				SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd期", Locale.CHINA);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(formatDay.parse(sv.getTip()));
				v.setYear(String.valueOf(calendar.get(Calendar.YEAR)));
				v.setMonth(String.valueOf(calendar.get(Calendar.MONTH) + 1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		v.setTypeName(sv.getTv_cont_cats());
		// The fee text is parsed without a blank check, so any NumberFormatException is caught
		// here and tvIsFee keeps its default.
		try {
			int fee = FormatUtil.StringToInt(sv.getFee());
			v.setTvIsFee(fee);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		v.setTotal(sv.getTotalSet());
		v.setAlbumTitle(sv.getAlbumTitle());
		return v;
	}

	/**
	 * Builds a minimal Video from a recommendation: only playId, subjectId, categoryId and
	 * subjectTitle are filled. The category id is set only when an album is attached.
	 */
	public static Video getVideo(RecommendVideos sv) {
		if (sv == null) {
			return null;
		}
		Video v = new Video();
		if (sv.getVideo_id() != null) {
			v.setPlayId(sv.getVideo_id());
		}
		
		if (sv.getAlbum() != null) {
			v.setSubjectId(Long.toString(sv.getAlbum().album_id));
			int originCid = sv.getAlbum().cate_code;
			// The album's raw cate_code goes through UIConstants.translateCateCodeId before it is
			// stored, so categoryId holds the translated id rather than the raw one.
			v.setCategoryId(String.valueOf(UIConstants.translateCateCodeId(originCid)));
		}
		
		if (sv.getVideo_title() != null) {
			v.setSubjectTitle(sv.getVideo_title());
		}

		return v;
	}

	/**
	 * Overlays album details onto a Video that already exists. A field is replaced only when the
	 * album has a value for it: strings must be non-empty and counters or flags must be positive.
	 * Otherwise the Video keeps what it had.
	 */
	public static void mergeAlbumToVideo(Video video, Album album) {
		if (!TextUtils.isEmpty(album.getArea())) {
			video.setArea(album.getArea());
		}
		if (!TextUtils.isEmpty(album.getDirector())) {
			video.setDirect(album.getDirector());
		}
		if (!TextUtils.isEmpty(album.getMain_actor())) {
			video.setMajorActor(album.getMain_actor());
		}
		if (album.getTvSets() > 0) {
			video.setTotal(album.getTvSets());
		}
		if (album.getTv_category_id() > 0) {
			video.setCategoryId(String.valueOf(album.getTv_category_id()));
		}
		if (!TextUtils.isEmpty(album.getTv_desc())) {
			video.setDes(album.getTv_desc());
		}
		if (album.getSid() > 0) {
			video.setSubjectId(String.valueOf(album.getSid()));
		}
		if (!TextUtils.isEmpty(album.getTv_year())) {
			video.setTvYear(FormatUtil.StringToInt(album.getTv_year()));
		}
		if (album.getIpLimit() > 0) {
			video.setvIP_LIMIT(album.getIpLimit());
		}
		// mobileLimit uses -1 as "absent", so a value of 0 is still copied, unlike the
		// positive-only checks around it.
		if (album.getMobileLimit() != -1) {
			video.setIpadNot(String.valueOf(album.getMobileLimit()));
		}
		if (album.getIsDownload() > 0) {
			video.setvTV_IS_DOWNLOAD(album.getIsDownload());
		}
		if (album.getFee() > 0) {
			video.setTvIsFee(album.getFee());
		}
		if (album.getIsFeeMonth() > 0) {
			video.setFeeMonth(album.getIsFeeMonth());
		}
		if (!TextUtils.isEmpty(album.getVideo_small_pic())) {
			video.setSmallPic(album.getVideo_small_pic());
		}
		if (!TextUtils.isEmpty(album.getVideo_big_pic())) {
			video.setBigPic(album.getVideo_big_pic());
		}
		if (!TextUtils.isEmpty(album.getHor_small_pic())) {
			video.setHorSmallPic(album.getHor_small_pic());
		}
		if (!TextUtils.isEmpty(album.getHor_big_pic())) {
			video.setHorBigPic(album.getHor_big_pic());
		}
		if (!TextUtils.isEmpty(album.getVer_small_pic())) {
			video.setVerSmallPic(album.getVer_small_pic());
		}
		if (!TextUtils.isEmpty(album.getVer_big_pic())) {
			video.setVerBigPic(album.getVer_big_pic());
		}
		// These two fields are written unconditionally, so they overwrite the Video even when the
		// album has no value.
		video.setTypeName(album.getTv_cont_cats());
		video.setTimeLength(FormatUtil.StringToLong(album.getTime_length()));
	}

	/**
	 * Flattens year entries and their month lists into a single list, reversing both orders. For
	 * years A then B with months ["1","2"] and ["3"], the result is (B,3,first), (A,2,first),
	 * (A,1). A null or empty input returns null, and a year with no months adds nothing.
	 */
	public static List<YearMonthObj> buildMonthList(List<EntAlbum.EntItemList> yms) {
		if (yms == null || yms.size() <= 0) {
			return null;
		}
		List<YearMonthObj> ymList = new ArrayList<YearMonthObj>();
		for (int i = yms.size() - 1; i >= 0; i--) {
			EntAlbum.EntItemList eil = yms.get(i);
			List<String> months = eil.getMs();
			boolean isFirst = true;
			for (int j = months.size() - 1; j >= 0; j--) {
				YearMonthObj ym = new YearMonthObj();
				ym.setYear(eil.getTv_year());
				ym.setMonth(months.get(j));
				// isFirst is true only for the first month emitted for each year, which marks
				// where a new year begins in the flat list.
				ym.setFirst(isFirst);
				isFirst = false;
				ymList.add(ym);
			}
		}
		return ymList;
	}

	/**
	 * Loads stream URLs and playback details from a PlayDetail into PlayData.
	 */
	public static void fillPlayDataFromDetail(PlayData pData, PlayDetail pDetail) {
		// The URLs are cleared first, so no stream URL from a previously loaded video survives in
		// a slot this detail leaves empty.
		pData.clearUrls();
		pData.putUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET, pDetail.getDownloadurl());
		pData.putUrl(UrlType.URL_FLUENCY_M3U_NET, pDetail.getUrl_nor());
		pData.putUrl(UrlType.URL_HIGH_M3U_NET, pDetail.getUrl_high());
		pData.putUrl(UrlType.URL_SUPER_M3U_NET, pDetail.getUrl_super());
		pData.putUrl(UrlType.URL_ORIGINAL_M3U_NET, pDetail.getUrl_ori());
		pData.setVideoTitle(pDetail.getTv_name());
		pData.setDuration(pDetail.getTotalDuration());
		pData.seteP(pDetail.geteP());

		pData.setFile_size_high(pDetail.getFile_size_high());
		pData.setFile_size_nor(pDetail.getFile_size_nor());
		pData.setFile_size_ori(pDetail.getFile_size_nor()); // will have wrong
															// value in origin
		pData.setFile_size_super(pDetail.getFile_size_super());
		// Start and end times are parsed only when non-empty. A parse failure is swallowed and
		// leaves the previous value in pData.
		if (!TextUtils.isEmpty(pDetail.getStart_time())) {
			try {
				int tvStatTime = FormatUtil.StringToInt(pDetail.getStart_time());
				pData.setTvStatTime(tvStatTime);
			} catch (NumberFormatException ne) {
			}
		}
		if (!TextUtils.isEmpty(pDetail.getEnd_time())) {
			try {
				int tvEndTime = FormatUtil.StringToInt(pDetail.getEnd_time());
				pData.setTvEndTime(tvEndTime);
			} catch (NumberFormatException ne) {
			}
		}

		// Only the value 1 counts as limited; 0, -1 or any other value sets the flag to false. The
		// fee flag on the next lines follows the same rule.
		if (pDetail.getMobileLimit() == 1) {
			pData.setMobileLimit(true);
		} else {
			pData.setMobileLimit(false);
		}
		pData.setUrlHtml5(pDetail.getUrl_html5());
		pData.setFee(pDetail.getFee() == 1);
	}

	/**
	 * Same URL loading as fillPlayDataFromDetail, but from an album episode. It also sets vid and
	 * episode order, and takes duration from time_length. It does not write fee or file sizes, so
	 * pData keeps whatever values it already had for those.
	 */
	public static void fillPlayDataFromAlbumVideo(PlayData pData, AlbumVideo av) {
		pData.clearUrls();
		pData.putUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET, av.getDownloadurl());
		pData.putUrl(UrlType.URL_FLUENCY_M3U_NET, av.getUrl_nor());

		pData.putUrl(UrlType.URL_HIGH_M3U_NET, av.getUrl_high());

		pData.putUrl(UrlType.URL_SUPER_M3U_NET, av.getUrl_super());

		pData.putUrl(UrlType.URL_ORIGINAL_M3U_NET, av.getUrl_ori());
		pData.setVid(av.getVid());
		pData.setDuration(av.getTime_length());
		pData.setVideoTitle(av.getTv_name());
		pData.setVideoOrder(av.getVideo_order());
		pData.seteP(av.geteP());
		if (!TextUtils.isEmpty(av.getStart_time())) {
			try {
				int tvStatTime = FormatUtil.StringToInt(av.getStart_time());
				pData.setTvStatTime(tvStatTime);
			} catch (NumberFormatException ne) {
			}
		}
		if (!TextUtils.isEmpty(av.getEnd_time())) {
			try {
				int tvEndTime = FormatUtil.StringToInt(av.getEnd_time());
				pData.setTvEndTime(tvEndTime);
			} catch (NumberFormatException ne) {
			}
		}
		if (av.getMobileLimit() == 1) {
			pData.setMobileLimit(true);
		} else {
			pData.setMobileLimit(false);
		}
		pData.setUrlHtml5(av.getUrl_html5());
	}

	/**
	 * Same overlay rule as mergeAlbumToVideo, for the EntAlbum model. A non-empty name sets both
	 * subjectTitle and albumTitle, and source and url are also copied. Total, year and monthly fee
	 * are not touched.
	 */
	public static void mergeEntAlbumToVideo(Video video, EntAlbum album) {
		if (!TextUtils.isEmpty(album.getArea())) {
			video.setArea(album.getArea());
		}
		if (!TextUtils.isEmpty(album.getDirector())) {
			video.setDirect(album.getDirector());
		}
		if (!TextUtils.isEmpty(album.getMain_actor())) {
			video.setMajorActor(album.getMain_actor());
		}
		if (album.getTv_category_id() > 0) {
			video.setCategoryId(String.valueOf(album.getTv_category_id()));
		}
		if (!TextUtils.isEmpty(album.getTv_desc())) {
			video.setDes(album.getTv_desc());
		}
		if (album.getSid() > 0) {
			video.setSubjectId(String.valueOf(album.getSid()));
		}
		if (!TextUtils.isEmpty(album.getTv_name())) {
			video.setSubjectTitle(album.getTv_name());
			video.setAlbumTitle(album.getTv_name());
		}
		if (!TextUtils.isEmpty(album.getTv_source())) {
			video.setSource(album.getTv_source());
		}
		if (album.getIpLimit() > 0) {
			video.setvIP_LIMIT(album.getIpLimit());
		}
		if (album.getMobileLimit() != -1) {
			video.setIpadNot(String.valueOf(album.getMobileLimit()));
		}
		if (album.getIsDownload() > 0) {
			video.setvTV_IS_DOWNLOAD(album.getIsDownload());
		}
		if (album.getFee() > 0) {
			video.setTvIsFee(album.getFee());
		}
		if (!TextUtils.isEmpty(album.getVideo_small_pic())) {
			video.setSmallPic(album.getVideo_small_pic());
		}
		if (!TextUtils.isEmpty(album.getVideo_big_pic())) {
			video.setBigPic(album.getVideo_big_pic());
		}
		if (!TextUtils.isEmpty(album.getHor_small_pic())) {
			video.setHorSmallPic(album.getHor_small_pic());
		}
		if (!TextUtils.isEmpty(album.getHor_big_pic())) {
			video.setHorBigPic(album.getHor_big_pic());
		}
		if (!TextUtils.isEmpty(album.getVer_small_pic())) {
			video.setVerSmallPic(album.getVer_small_pic());
		}
		if (!TextUtils.isEmpty(album.getVer_big_pic())) {
			video.setVerBigPic(album.getVer_big_pic());
		}
		if (!TextUtils.isEmpty(album.getS_url())) {
			video.setUrl(album.getS_url());
		}
		// As in mergeAlbumToVideo, type name and time length are overwritten without a presence
		// check.
		video.setTypeName(album.getTv_cont_cats());
		video.setTimeLength(FormatUtil.StringToLong(album.getTime_length()));
	}

	/**
	 * Copies identity, artwork and resume point from a Video into PlayData. It does not touch
	 * URLs, so the fillPlayDataFrom* loaders above supply those.
	 */
	public static void fillPlayDataFromVideo(PlayData pData, Video video) {
		pData.setSid(FormatUtil.StringToLong(video.getSubjectId()));
		pData.setCid(FormatUtil.StringToInt(video.getCategoryId()));
		pData.setPicPath(video.getVerBigPic());
		pData.setMainActor(video.getMajorActor());
		// Only tvIsFee == 1 marks the video as paid.
		pData.setFee(video.getTvIsFee() == 1);
		pData.setPlayOrder(video.getPlayOrder());
		pData.setVcount(video.getVcount());
		pData.setVid(video.getPlayId());
		pData.setOrderType(video.getOrderType());
		pData.setStartTime(video.getStartTime());

	}

	/**
	 * Writes a Video into a Collect record for the collection list and stamps the collect time
	 * with the current clock.
	 */
	public static void fillCollectFromVideo(Collect homeCollect, Video video) {
		homeCollect.setSubjectId(FormatUtil.StringToLong(video.getSubjectId()));

		// 设置subjectTitle
		homeCollect.setSubjectTitle(isLoadByAlbum(Integer.parseInt(video.getCategoryId())) ? video.getAlbumTitle()
				: video.getSubjectTitle());

		homeCollect.setCategoryId(FormatUtil.StringToLong(video.getCategoryId()));
		homeCollect.setCollectTime(System.currentTimeMillis());
		// Picture fallback chain: the horizontal big picture, then bigPic, then the vertical big
		// picture, taking the first one that is not empty.
		String pic = video.getHorBigPic();
		if (StringUtil.isEmptyStr(pic)) {
			pic = video.getBigPic();
		}
		if (StringUtil.isEmptyStr(pic)) {
			pic = video.getVerBigPic();
		}
		homeCollect.setCollectPic(pic);
		homeCollect.setActorName(video.getMajorActor());
		// The fee value is reduced to a boolean, so a tvIsFee of 2 reads back as 0 after
		// fillVideoFromCollect.
		homeCollect.setIsVip(video.getTvIsFee() == 1);
		homeCollect.setFeeMonth(video.getFeeMonth());
		homeCollect.setOrder(video.getPlayOrder());
		homeCollect.setTotalTimeLength(video.getTimeLength());
		homeCollect.setDirect(video.getDirect());
		homeCollect.setScore(video.getScore());
		homeCollect.setDes(video.getDes());
		homeCollect.setVcount(video.getVcount());

		homeCollect.setSource(video.getSource());
		homeCollect.setVideoId(video.getPlayId());
		homeCollect.setMonth(video.getMonth());
		homeCollect.setYear(video.getYear());
		homeCollect.setOrderType(video.getOrderType());
		homeCollect.setEpisode(video.getEpisode());
		homeCollect.setVideoUrl(video.getUrl());
	}

	/**
	 * Rebuilds a Video from a stored Collect, the reverse of fillCollectFromVideo. The saved
	 * picture always lands in bigPic, whichever source it came from.
	 */
	public static void fillVideoFromCollect(Video video, Collect homeCollect) {
		
		video.setSubjectId(Long.toString(homeCollect.getSubjectId()));
		video.setSubjectTitle(homeCollect.getSubjectTitle());
		video.setCategoryId(Long.toString(homeCollect.getCategoryId()));
		video.setBigPic(homeCollect.getCollectPic());
		video.setMajorActor(homeCollect.getActorName());
		video.setTvIsFee(homeCollect.getIsVip() ? 1 : 0);
		video.setFeeMonth(homeCollect.getFeeMonth());
		video.setPlayOrder(homeCollect.getOrder());
		video.setTimeLength(homeCollect.getTotalTimeLength());
		video.setDirect(homeCollect.getDirect());
		video.setScore(homeCollect.getScore());
		video.setDes(homeCollect.getDes());
		video.setVcount(homeCollect.getVcount());

		video.setSource(homeCollect.getSource());
		video.setPlayId(homeCollect.getVideoId());
		video.setMonth(homeCollect.getMonth());
		video.setYear(homeCollect.getYear());
		video.setOrderType(homeCollect.getOrderType());
		video.setEpisode(homeCollect.getEpisode());
		video.setUrl(homeCollect.getVideoUrl());
	}

	/**
	 * Rebuilds a Video from a stored PlayHistory so playback can resume. The play order comes from
	 * getRealPlayOrder rather than getOrder, which fillPlayHistoryFromVideo stores one higher.
	 */
	public static void fillVideoFromPlayHistory(Video video, PlayHistory pHistory) {
		video.setSubjectId(Long.toString(pHistory.getSubjectId()));
		video.setSubjectTitle(pHistory.getTitle());
		video.setCategoryId(Long.toString(pHistory.getCid()));
		video.setBigPic(pHistory.getPicPath());
		video.setMajorActor(pHistory.getActor());
		video.setTvIsFee(pHistory.getTvIsFee());
		video.setPlayOrder(pHistory.getRealPlayOrder());
		video.setDirect(pHistory.getDirect());
		video.setScore(pHistory.getScore());
		video.setDes(pHistory.getDes());
		video.setVcount(pHistory.getVcount());
		video.setSource(pHistory.getSource());
		video.setPlayId(pHistory.getVideoId());
		video.setMonth(pHistory.getMonth());
		video.setYear(pHistory.getYear());
		video.setOrderType(pHistory.getOrderType());
		// The played time is narrowed from long to int, which keeps only the low 32 bits of a
		// value outside the int range.
		video.setStartTime((int)pHistory.getPlayedTime());
		video.setEpisode(pHistory.getEpisode());

	}

	/**
	 * Creates a new PlayHistory for the current playback: start is the playback position to store,
	 * and isFinish marks whether the video was watched to the end. The last-watch time is stamped
	 * with the current clock. Title and picture follow the same rules as fillCollectFromVideo.
	 */
	public static PlayHistory fillPlayHistoryFromVideo(Video video, Long start, boolean isFinish) {
		PlayHistory playHistory = new PlayHistory();
		playHistory.setSubjectId(FormatUtil.StringToLong(video.getSubjectId()));
		// 设置subjectTitle
		playHistory
				.setTitle(isLoadByAlbum(Integer.parseInt(video.getCategoryId())) ? video.getAlbumTitle() : video.getSubjectTitle());
		playHistory.setCid(FormatUtil.StringToLong(video.getCategoryId()));
		playHistory.setLastWatchTime(System.currentTimeMillis());
		String pic = video.getHorBigPic();
		if (StringUtil.isEmptyStr(pic)) {
			pic = video.getBigPic();
		}
		if (StringUtil.isEmptyStr(pic)) {
			pic = video.getVerBigPic();
		}
		playHistory.setPicPath(pic);
		playHistory.setActor(video.getMajorActor());
		// The stored order is one higher than playOrder, so a Video at playOrder 0 is saved as 1.
		playHistory.setOrder(video.getPlayOrder() + 1);
		playHistory.setEpisode(video.getEpisode());
		playHistory.setDirect(video.getDirect());
		playHistory.setScore(video.getScore());
		playHistory.setDes(video.getDes());
		playHistory.setVcount(video.getVcount());
		playHistory.setSource(video.getSource());
		playHistory.setVideoId(video.getPlayId());
		playHistory.setPlayedTime(start);
		playHistory.setMonth(video.getMonth());
		playHistory.setYear(video.getYear());
		playHistory.setOrderType(video.getOrderType());

		// The client type is saved as the text "101".
		playHistory.setClientType(String.valueOf(101));
		playHistory.setTvIsFee(video.getTvIsFee());
		playHistory.setIsComplete(isFinish ? 1 : 0);

		return playHistory;
	}

	/**
	 * The predicates below test the raw category id against fixed sets of ids. Callers use them to
	 * choose titles, sorting and layout.
	 */
	public static boolean isNews(int cid) {
		return cid == 33 || cid == 13 || cid == 1300 || cid == 25;
	}

	public static void fillVideoFromNewsAlbum(Video video, NewsAlbum newsAlbum) {
		video.setSource(newsAlbum.getVideoSource());
		video.setSubjectTitle(newsAlbum.getVideoName());
		video.setVideoLength(String.valueOf(newsAlbum.getVideoLength()));
		video.setDes(newsAlbum.getVideoDesc());
		video.setTypeName(newsAlbum.getVideoType());
		video.setUpTime(newsAlbum.getVideoAddTime());
		video.setTime(TimerUtil.secondToString(newsAlbum.getVideoLength()));
	}

	public static ArrayList<Video> fillVideoListFromCollect(ArrayList<Collect> collects) {
		return null;
	}

	public static boolean isDescOrder(int cid) {
		return cid == 8 || cid == 25 || cid == 16;
	}

	public static boolean isMultiNumberSet(int cid) {
		return cid == 2 || cid == 16 || cid == 1;
	}

	/**
	 * Returns true for any non-empty id outside the excluded set. For example, "9003" and "-101"
	 * give false, "3" gives true, and null or "" gives false.
	 */
	public static boolean isLanPoster(String cid) {
		return !TextUtils.isEmpty(cid) && !cid.equals(String.valueOf(2))
				&& !cid.equals(String.valueOf(1))
				&& !cid.equals(String.valueOf(9003))
				&& !cid.equals(String.valueOf(NON_LAN_POSTER)) && !cid.equals(String.valueOf(8))
				&& !cid.equals(String.valueOf(16))
				&& !cid.equals(String.valueOf(7));
	}

	/**
	 * Converts the int to text, so the int form follows the same exclusions; for example,
	 * NON_LAN_POSTER returns false.
	 */
	public static boolean isLanPoster(int cid) {
		return isLanPoster(String.valueOf(cid));
	}

	public static boolean isShowOrder(int cid) {
		return cid == 2 || cid == 101 || cid == 16 || cid == 115 || cid == 8 ||  cid == 107;
	}

	public static boolean isShowEpisode(int cid) {
		return cid == 7 || cid == 106;
	}

	/**
	 * Derives an episode label from the wrapper's map. A non-empty tvIssue is used as given. An
	 * empty tvIssue falls back to issue_time: the part before the first space, with hyphens
	 * removed. A null tvIssue leaves the label "".
	 */
	public static String getEntEpisode(AlbumVideoListData.AlbumVideoWrapper wrapper) {
		String episode = "";
		if (wrapper.getMap().gettvIssue() != null) {
			if (wrapper.getMap().gettvIssue().equals("")) {
				episode = wrapper.getMap().getIssue_time().split(" ")[0].replace("-", "");
			} else {
				episode = wrapper.getMap().gettvIssue();
			}
		}
		// If the text holds both markers, it keeps what lies between the first 第 and the first 期,
		// so "第12期" gives "12". Otherwise every non-digit is stripped, so "vol.12" also gives
		// "12".
		if (episode.contains("第") && episode.contains("期")) {
			episode = episode.substring(episode.indexOf("第") + 1,
					episode.indexOf("期"));
		} else {
			episode = episode.replaceAll("\\D", "");
		}
		return episode;
	}

	// These category ids are not loaded by album; all others are.
	public static boolean isLoadByAlbum(int cid) {
		// fillCollectFromVideo and fillPlayHistoryFromVideo use this result to choose albumTitle
		// or subjectTitle.
		boolean loadByAlbum = true;
		switch (cid) {
		case 1:
		case 13:
		case 25:
		case 33:
		case 100:
		case 112:
		case 122:
		case 130:
		case 1300:
			loadByAlbum = false;
			break;
		default:
			loadByAlbum = true;
			break;
		}
		return loadByAlbum;
	}

	public static boolean isCartoon(int cid) {
		return cid == 16;
	}
}
