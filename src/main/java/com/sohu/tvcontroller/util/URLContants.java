/*
 * Builds the addresses for the app's server calls by passing a path and a query string to
 * URLConstants.build, and most of them append URLConstants.commonParams(). Text values are
 * percent-encoded through URLConstants.encode, either directly or through enc. The exceptions are
 * the suggestion key, which callers encode, and numbers, which are appended as they are. Feedback
 * is the only call whose parameters come as a map for a form body instead of the query.
 */
package com.sohu.tvcontroller.util;

import com.calmelia.tv.logger.util.constant.AppConstants;
import com.calmelia.tv.util.constant.URLConstants;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Addresses of the app's server calls (catalogue, ranking, search, user centre, feedback, clock).
 * They share the base address of {@link URLConstants#getApiBase()}; when none is set every
 * address is "".
 */
public class URLContants {

	/**
	 * Version text for a version code that encodes major * 10000 + minor * 1000 + build, as
	 * EditionInfoActivity reads the build: 20305 gives "2.0.305". A negative code gives "".
	 */
	public static String getUpdateSver(int versionCode) {
		if (versionCode < 0) {
			return "";
		}
		// The parts are not zero-padded: 31012 gives 3, 31 % 10 = 1 and 12, that is "3.1.12".
		return (versionCode / 10000) + "." + (versionCode / 1000 % 10) + "." + (versionCode % 1000);
	}

	/**
	 * 自动登录：校验保存的token
	 */
	public static String getAutoLoadUrl(String passport, String token, String gid) {
		// Each value goes through enc, so one that cannot be encoded is sent empty instead of
		// throwing.
		return URLConstants.build("/user/autologin",
				"passport=" + enc(passport) + "&token=" + enc(token) + "&gid=" + enc(gid));
	}

	/**
	 * 启动图及聊天室开关
	 */
	public static String getLoadingAdUrl() {
		return URLConstants.build("/api/loading", URLConstants.commonParams());
	}

	/**
	 * 搜索联想词，key由调用者编码
	 */
	public static String getletterAssociationUrl(String key) {
		// The key is appended raw, so it must arrive already encoded.
		return URLConstants.build("/api/search/suggest", "key=" + key + "&" + URLConstants.commonParams());
	}

	/**
	 * 搜索
	 *
	 * @param cid 频道，-1为全部
	 * @param key 关键字（未编码）
	 * @param withVideos 1：每个专辑带视频列表
	 * @param order 1：按播放数排序，0：按专辑id
	 */
	public static String getSearchOpenAPI(int cid, String key, int page, int pageSize, int withVideos, int order)
			throws UnsupportedEncodingException {
		// Encodes the key directly, so an encoding failure reaches the caller through the throws
		// clause, unlike enc.
		return URLConstants.build("/api/search", "cid=" + cid + "&key=" + URLConstants.encode(key) + "&page=" + page
				+ "&page_size=" + pageSize + "&with_videos=" + withVideos + "&order=" + order + "&"
				+ URLConstants.commonParams());
	}

	/**
	 * 排行榜频道列表
	 */
	public static String getRankingList() {
		return URLConstants.build("/api/rank/categories", URLConstants.commonParams());
	}

	/**
	 * 频道排行
	 */
	public static String getRankingVideoListUrl(String type, int cateCode, int page, int pageSize) {
		// type is free text, so it goes through enc, while the numbers are appended as they are.
		return URLConstants.build("/api/rank/list", "type=" + enc(type) + "&cate_code=" + cateCode + "&page=" + page
				+ "&page_size=" + pageSize + "&" + URLConstants.commonParams());
	}

	/**
	 * 专辑剧集列表
	 *
	 * @param withUrls 1：带播放地址
	 * @param desc 1：倒序
	 */
	public static String getAlbumListAPI(long sid, int page, int pageSize, int withUrls, int desc, int cateCode) {
		return URLConstants.build("/api/album/videos", "sid=" + sid + "&page=" + page + "&page_size=" + pageSize
				+ "&with_urls=" + withUrls + "&desc=" + desc + "&cate_code=" + cateCode + "&"
				+ URLConstants.commonParams());
	}

	/**
	 * 综艺按年月的剧集列表
	 *
	 * @param withUrls 1：带播放地址
	 * @param desc 1：倒序
	 */
	public static String getEntAlbumListAPI(long sid, String year, String month, int page, int pageSize,
			int withUrls, int desc) {
		return URLConstants.build("/api/album/videos_by_month", "sid=" + sid + "&year=" + enc(year) + "&month="
				+ enc(month) + "&page=" + page + "&page_size=" + pageSize + "&with_urls=" + withUrls + "&desc=" + desc
				+ "&" + URLConstants.commonParams());
	}

	/**
	 * 专辑详情
	 */
	public static String getAlbumDetailAPI(long sid) throws UnsupportedEncodingException {
		// Encoding a decimal number leaves its digits unchanged, but it still makes the method
		// declare the exception.
		return URLConstants.build("/api/album/detail", "sid=" + URLConstants.encode(String.valueOf(sid)) + "&"
				+ URLConstants.commonParams());
	}

	/**
	 * 按视频id查专辑信息
	 */
	public static String getAlbumDetailByVidAPI(long vid) throws UnsupportedEncodingException {
		return URLConstants.build("/api/video/detail", "vid=" + URLConstants.encode(String.valueOf(vid)) + "&"
				+ URLConstants.commonParams());
	}

	/**
	 * 扫码授权电视登录：取扫描结果中的参数(gid)，发往本服务器
	 */
	public static String getAuthorizerUrl(String scanText, String passport, String password) {
		// Everything after the first '?' of the scanned text is forwarded. For example, "x?gid=5"
		// puts "gid=5&" ahead of the passport and password, while text without '?' sends only
		// those two.
		int index = scanText.indexOf('?');
		String query = index < 0 ? "" : scanText.substring(index + 1) + "&";
		return URLConstants.build("/v2/qrcode/login",
				query + "passport=" + enc(passport) + "&password=" + enc(password));
	}

	/**
	 * 意见反馈（POST）
	 */
	public static String getFoodbackUrl() {
		// No query at all: the form values from getFoodbackParams go in the request body.
		return URLConstants.build("/api/feedback", "");
	}

	/**
	 * 意见反馈的表单参数
	 */
	public static Map<String, String> getFoodbackParams(String content, String passport) {
		AppConstants ac = AppConstants.getInstance();
		// A HashMap keeps no field order. The values are stored as given, with version, poid,
		// platform and partner taken from the AppConstants instance.
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("passport", passport);
		params.put("sver", ac.getSver());
		params.put("poid", ac.getPoid());
		params.put("plat", ac.getPlatform());
		params.put("partner", ac.getPartnerNo());
		return params;
	}

	/**
	 * 服务器时间
	 */
	public static String getNetUpdateTimeUrl() {
		return URLConstants.build("/api/time", "");
	}

	/**
	 * Turns the checked exception into an empty value, so the builders that use it need no throws
	 * clause.
	 */
	private static String enc(String value) {
		try {
			return URLConstants.encode(value);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
