/*
 * Manages a user's cloud favorites over HTTP: adding, deleting, checking, uploading local ones and
 * downloading the list. Each request builds its URL from the passport, user id and token read
 * through ConfigUtils, fetches the text in an AsyncTask's doInBackground, and turns it into a
 * result map with parse. onPostExecute then unwraps that map with ReqResultUtils and reports to
 * the CloudCallbackImpl on the main thread. Static helpers keep the process-wide video-id to
 * favorite-id map and the vid list held by SohuApplication in step; downloadCloudCollectList fills
 * them, and deleteSingleRecord reads them to find the favorite id to delete. addCloudCollect,
 * deleteSingleRecord and isCollected call the callback without a null check, so it must be set
 * before their results arrive.
 */
package com.sohu.tvcontroller.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calmelia.tv.application.SohuApplication;
import com.calmelia.tv.db.CollectContentProvider;
import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.entity.BaseMediaItemInfo;
import com.calmelia.tv.entity.Video;
import com.calmelia.tv.personalcenter.cloud.CloudCallbackImpl;
import com.calmelia.tv.personalcenter.cloud.entity.CloudRecordResponse;
import com.calmelia.tv.personalcenter.cloud.entity.CollectionAddRecordRoot;
import com.calmelia.tv.personalcenter.cloud.entity.CollectionCheckRecordRoot;
import com.calmelia.tv.personalcenter.cloud.entity.CollectionRecord;
import com.calmelia.tv.personalcenter.cloud.entity.CollectionRecordRoot;
import com.calmelia.tv.personalcenter.cloud.entity.CommonUserCenterSubResponse;
import com.calmelia.tv.personalcenter.cloud.entity.PlayRecordRoot;
import com.calmelia.tv.logger.util.constant.AppConstants;
import com.calmelia.tv.util.constant.UIConstants;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.util.file.FormatUtil;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.model.ReqResultUtils;
import com.calmelia.tv.util.net.HttpUtils;
import com.calmelia.tv.util.play.VideoTools;
import com.calmelia.tv.util.string.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 有关用户云收藏的工具类，接口调用的结果会回调到callback中
 * @see {@link CloudCallbackImpl}
 */
public class CloudCollect {

	/** 请求云收藏列表默认大小 */
	private static final int DEFAULT_COLLECT_LIMIT = 30;
	protected static final String TAG = "CloudCollect";
	public static final String KEY_IS_COLLECTED = "isCollected";
	/**
	 * Selector codes for parse. ADD and UPLOAD share one branch, DELETE and CLEAR share another,
	 * and GET and CHECK each have their own.
	 */
	public static final int GET_CLOUD_COLLECT_PARSE = 4;
	public static final int ADD_CLOUD_COLLECT_PARSE = 0;
	public static final int DELETE_CLOUD_COLLECT_PARSE = 1;
	public static final int UPLOAD_LOCAL_COLLECT_PARSE = 3;
	public static final int CHECK_CLOUD_COLLECT_PARSE = 5;
	public static final int CLEAR_CLOUD_COLLECT_PARSE = 2;
	private final Context context;
	private CloudCallbackImpl callback;
	private int mPage;
	/**
	 * Static, so it is shared by every instance. getCloudCollectList resets it and
	 * downloadCloudCollectList advances it by one for each page requested.
	 */
	private static int mCurrentPage;
	/**
	 * Number of records received so far across pages in one download run; it decides whether
	 * another page is fetched.
	 */
	private int mCount;
	/**
	 * Static video ids of the favorites last prepared for deletion. getListDeleteVS and
	 * getItemDeleteVS each clear it and then refill it.
	 */
	private static ArrayList<Long> deleteVideoIds = new ArrayList<Long>();

	/**
	 * With this constructor the callback stays null until setCallback is called.
	 */
	public CloudCollect(Context context) {
		this.context = context;
	}

	public CloudCollect(Context context, CloudCallbackImpl collectionCallback) {
		this.context = context;
		this.callback = collectionCallback;
	}

	public void setCallback(CloudCallbackImpl callback) {

		this.callback = callback;
	}

	/**
	 * 添加单个收藏到云空间
	 * @param video
	 */
	public void addCloudCollect(Video video) {
		// With no passport the method returns at once and the callback is never called, so the
		// caller gets no failure report.
		final String passport = ConfigUtils.getConfString(context, "user_passport");
		if (StringUtil.isEmptyStr(passport)) {
			return;
		}
		final String uid = ConfigUtils.getConfString(context, "user_id");
		final long videoId = video.getPlayId();
		final int sid = FormatUtil.StringToInt(video.getSubjectId());
		// The category id is read from the Video as a string, parsed, and mapped through
		// translateCateCodeId before it goes into the URL.
		final int cid = UIConstants.translateCateCodeId(FormatUtil.StringToInt(video.getCategoryId()));
		final String token = ConfigUtils.getConfString(context, "user_token");
		final String url = URLConstants.addSingleCloudCollection(passport, uid, videoId, sid, cid, token);

		// The HTTP call and parse run off the main thread, and onPostExecute delivers the result
		// on the main thread.
		new AsyncTask<String, Void, Map<String, Object>>() {
			protected Map<String, Object> doInBackground(String... params) {
				String httpStr = "";
				String url = params[0];
				if (!TextUtils.isEmpty(url)) {
					httpStr = HttpUtils.getHttpStr(context.getApplicationContext(), url);
				}

				Map<String, Object> map = parse(ADD_CLOUD_COLLECT_PARSE, httpStr,
						new TypeToken<CloudRecordResponse<CollectionAddRecordRoot>>() {
						}.getType());
				return map;
			}

			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CollectionAddRecordRoot attach = (CollectionAddRecordRoot) obj;
				// parse has already required outer status 200 and non-null data. Success also
				// needs the inner data status to equal 1, and the favorite id string is then
				// parsed to a long for the callback.
				if (attach != null && attach.getData() != null && attach.getData().getStatus() == 1) {
					callback.addRecord(true, false, FormatUtil.StringToLong(attach.getData().getFavorite_id()));
				} else {
					callback.addRecord(false, false, null);
				}
			}
		}.execute(url);
	}

	/**
	 * 添加单个收藏到云空间
	 * @param sid 专辑id
	 * @param cid 频道id
	 * @param vid 视频id
	 */
	public void addCloudCollect(int sid, int cid, long vid) {
		// Same flow as the Video overload, but the caller supplies the ids directly and only cid
		// is translated.
		final String passport = ConfigUtils.getConfString(context, "user_passport");
		if (StringUtil.isEmptyStr(passport)) {
			return;
		}
		final String uid = ConfigUtils.getConfString(context, "user_id");
		final long videoId = vid;
		final int catecode = UIConstants.translateCateCodeId(cid);
		final String token = ConfigUtils.getConfString(context, "user_token");
		final String url = URLConstants.addSingleCloudCollection(passport, uid, videoId, sid, catecode, token);

		new AsyncTask<String, Void, Map<String, Object>>() {
			protected Map<String, Object> doInBackground(String... params) {
				String httpStr = "";
				String url = params[0];
				if (!TextUtils.isEmpty(url)) {
					httpStr = HttpUtils.getHttpStr(context.getApplicationContext(), url);
				}

				Map<String, Object> map = parse(ADD_CLOUD_COLLECT_PARSE, httpStr,
						new TypeToken<CloudRecordResponse<CollectionAddRecordRoot>>() {
						}.getType());
				return map;
			}

			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CollectionAddRecordRoot attach = (CollectionAddRecordRoot) obj;
				if (attach != null && attach.getData() != null && attach.getData().getStatus() == 1) {
					callback.addRecord(true, false, FormatUtil.StringToLong(attach.getData().getFavorite_id()));
				} else {
					callback.addRecord(false, false, null);
				}
			}
		}.execute(url);
	}

	/**
	 * 删除单个云收藏
	 * @param collect
	 */
	public void deleteSingleRecord(final Collect collect) {
		// When the user is not logged in, nothing happens and no callback fires.
		if (ConfigUtils.isLogin(context)) {
			String passport = ConfigUtils.getConfString(context, "user_passport");
			if (StringUtil.isEmptyStr(passport)) {
				return;
			}
			String token = ConfigUtils.getConfString(context, "user_token");
			String uid = ConfigUtils.getConfString(context, "user_id");
			// getItemFid returns 0 for a vid absent from the static map. A favorite not yet loaded
			// by downloadCloudCollectList or added through add2CloudCollectVidList therefore fails
			// at once without any request.
			long fid = getItemFid(collect.getVideoId());
			if (fid == 0) {
				callback.deleteRecord(false, false, null);
				return;
			}
			String delUrl = URLConstants.deleteCloudCollection(fid, passport, uid, token);
			new AsyncTask<String, Void, Map<String, Object>>() {
				protected Map<String, Object> doInBackground(String... params) {
					String httpStr = "";
					String url = params[0];
					if (!TextUtils.isEmpty(url)) {
						httpStr = HttpUtils.getHttpStr(context.getApplicationContext(), url);
					}

					Map<String, Object> map = parse(DELETE_CLOUD_COLLECT_PARSE, httpStr,
							new TypeToken<CloudRecordResponse<CommonUserCenterSubResponse>>() {
							}.getType());
					return map;
				}

				protected void onPostExecute(Map<String, Object> result) {
					super.onPostExecute(result);
					Object obj = ReqResultUtils.getResultData(result);
					CommonUserCenterSubResponse attach = (CommonUserCenterSubResponse) obj;
					// Here success is the status of the unwrapped sub-response (200), and the
					// original Collect is handed back so the caller can identify it.
					if (attach != null && attach.getStatus() == 200) {
						callback.deleteRecord(true, false, collect);
					} else {
						callback.deleteRecord(false, false, null);
					}
				};
			}.execute(delUrl);
		}
	}

	/**
	 * 删除单个云收藏
	 * @param vid 要删除的videoId
	 */
	public void deleteSingleRecord(final long vid) {
		if (ConfigUtils.isLogin(context)) {

			String passport = ConfigUtils.getConfString(context, "user_passport");
			if (StringUtil.isEmptyStr(passport)) {
				return;
			}
			String delUrl = "";
			String plat = AppConstants.getInstance().getPlatform();
			if (AppConstants.getInstance().getPlatform().equals(plat)) {
				String token = ConfigUtils.getConfString(context, "user_token");
				String uid = ConfigUtils.getConfString(context, "user_id");
				// An unknown vid returns silently without a callback, while a stored fid of 0
				// reports failure.
				if (!SohuApplication.getIdMap().containsKey(vid)) {
					return;
				}
				long fid = SohuApplication.getIdMap().get(vid);
				if (fid == 0) {
					callback.deleteRecord(false, false, null);
					return;
				}
				delUrl = URLConstants.deleteCloudCollection(fid, passport, uid, token);
			}
			new AsyncTask<String, Void, Map<String, Object>>() {
				protected Map<String, Object> doInBackground(String... params) {
					String httpStr = "";
					String url = params[0];
					if (!TextUtils.isEmpty(url)) {
						httpStr = HttpUtils.getHttpStr(context.getApplicationContext(), url);
					}

					Map<String, Object> map = parse(DELETE_CLOUD_COLLECT_PARSE, httpStr,
							new TypeToken<CloudRecordResponse<CommonUserCenterSubResponse>>() {
							}.getType());
					return map;
				}

				protected void onPostExecute(Map<String, Object> result) {
					super.onPostExecute(result);
					Object obj = ReqResultUtils.getResultData(result);
					CommonUserCenterSubResponse attach = (CommonUserCenterSubResponse) obj;
					if (attach != null && attach.getStatus() == 200) {
						// The callback receives the vid as a boxed Long, not a Collect as in the
						// other overload.
						callback.deleteRecord(true, false, vid);
					} else {
						callback.deleteRecord(false, false, null);
					}
				};
			}.execute(delUrl);
		}
	}

	/**
	 * 解析返回数据
	 * @param whichOne
	 * @param httpStr
	 * @param type
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> parse(int whichOne, String httpStr, Type type) {
		Map<String, Object> map = null;
		if (!TextUtils.isEmpty(httpStr)) {
			try {
				Gson gson = new Gson();
				switch (whichOne) {
				case ADD_CLOUD_COLLECT_PARSE:
				case UPLOAD_LOCAL_COLLECT_PARSE:
					// ADD and UPLOAD count as success only with envelope status 200 and non-null
					// data. A failure carries null as its payload.
					CloudRecordResponse<CollectionAddRecordRoot> response = gson.fromJson(httpStr, type);
					if (response != null && response.getStatus() == 200
							&& response.getData() != null) {
						map = ReqResultUtils.wrapResult(0, response.getData());
					} else {
						map = ReqResultUtils.wrapResult(2, null);
					}
					break;
				case DELETE_CLOUD_COLLECT_PARSE:
				case CLEAR_CLOUD_COLLECT_PARSE:
					CloudRecordResponse<CommonUserCenterSubResponse> response1 = gson.fromJson(httpStr, type);
					if (response1 != null && response1.getStatus() == 200
							&& response1.getData() != null) {
						map = ReqResultUtils.wrapResult(0, response1.getData());
					} else {
						map = ReqResultUtils.wrapResult(2, null);
					}
					break;
				case GET_CLOUD_COLLECT_PARSE:
					// Unlike ADD and DELETE, a non-200 status is kept as the failure payload, so
					// callers can read the server's status code. A null data on status 200 is
					// still wrapped as success.
					CloudRecordResponse<CollectionRecordRoot> response2 = gson.fromJson(httpStr, type);
					if (response2 != null) {
						if (response2.getStatus() == 200) {
							map = ReqResultUtils.wrapResult(0, response2.getData());
						} else {
							map = ReqResultUtils.wrapResult(2, response2.getStatus());
						}
					}
					break;
				case CHECK_CLOUD_COLLECT_PARSE:
					CloudRecordResponse<CollectionCheckRecordRoot> response3 = gson.fromJson(httpStr, type);
					if (response3 != null) {
						if (response3.getStatus() == 200) {
							map = ReqResultUtils.wrapResult(0, response3.getData());
						} else {
							map = ReqResultUtils.wrapResult(2, response3.getStatus());
						}
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/*
	 * 生成已选中的item的favor_id列表（以逗号分隔），并记录对应的video_id
	 */
	public static String getListDeleteVS(ArrayList<BaseMediaItemInfo> list) {
		// Each element is cast to Collect, so a list holding another BaseMediaItemInfo type throws
		// ClassCastException. For favor ids 11 and 22 the result is "11,22", and deleteVideoIds
		// becomes their two video ids in the same order.
		StringBuilder sb = new StringBuilder();
		deleteVideoIds.clear();
		if (null != list && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Collect collect = (Collect) list.get(i);
				sb.append(collect.getFavorId()).append(",");
				deleteVideoIds.add(collect.getVideoId());
			}
		}
		if (sb.length() > 0) {
			// Drops the trailing comma left by the loop. A null or empty list yields "" and an
			// empty deleteVideoIds.
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		return sb.toString();
	}

	/**
	 * Single-item form of getListDeleteVS: returns one favor id as a string and leaves
	 * deleteVideoIds holding only that video id.
	 */
	public static String getItemDeleteVS(Collect collect) {
		long favorId = collect.getFavorId();
		deleteVideoIds.clear();
		deleteVideoIds.add(collect.getVideoId());
		return String.valueOf(favorId);
	}

	/**
	 * 上传本地记录，即从数据库中拿出记录存到云空间
	 */
	public void uploadLocalRecords() {
		// Loads the local database favorites through the provider's listener. Only a non-empty
		// list is uploaded; no-data and error cases are just logged, and the callback is not told.
		CollectContentProvider cp = new CollectContentProvider(context);
		cp.getCollectList(new OnOperateListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object obj) {
				ArrayList<Collect> collectList = (ArrayList<Collect>) obj;
				if (collectList.size() != 0) {
					uploadLocalCollect(collectList);
				}
			}

			@Override
			public void onNoData() {
				LogManager.e(TAG, "There is no local records.");
			}

			@Override
			public void onError(String err) {
				LogManager.e(TAG, "Error when loading local records.");
			}
		});
	}

	/**
	 * 同步云收藏记录
	 * @param recordList 要上传的记录集合
	 */
	private void uploadLocalCollect(ArrayList<Collect> recordList) {
		// Builds the item string and the time string from the same list in the same order, so the
		// server can pair the nth item with the nth time.
		final String passport = ConfigUtils.getConfString(context, "user_passport");
		final String uid = ConfigUtils.getConfString(context, "user_id");
		final String vs = getMultiAddVts(recordList);
		final String token = ConfigUtils.getConfString(context, "user_token");
		final String create_times = getMultiAddTimes(recordList);
		final String url = URLConstants.addMultiCloudCollection(passport, uid, vs, token, create_times);

		new AsyncTask<String, Void, Map<String, Object>>() {
			protected Map<String, Object> doInBackground(String... params) {
				String httpStr = "";
				String url = params[0];
				if (!TextUtils.isEmpty(url)) {
					httpStr = HttpUtils.getHttpStr(context.getApplicationContext(), url);
				}

				Map<String, Object> map = parse(UPLOAD_LOCAL_COLLECT_PARSE, httpStr,
						new TypeToken<CloudRecordResponse<CommonUserCenterSubResponse>>() {
						}.getType());
				return map;
			}

			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CommonUserCenterSubResponse attach = (CommonUserCenterSubResponse) obj;
				// This is the one add path that checks for a null callback. The second addRecord
				// argument is true to mark a batch upload, and no favorite id is passed.
				if (callback != null) {
					if (attach != null && attach.getStatus() == 200) {
						callback.addRecord(true, true, null);
					} else {
						callback.addRecord(false, true, null);
					}
				}
			}
		}.execute(url);
	}

	/**
	 * 获取多条同步云记录的时间标识
	 * @param recordList
	 * @return
	 */
	private String getMultiAddTimes(ArrayList<Collect> recordList) {
		// Joins the collect times with ';'; for times 100 and 200 the result is "100;200". The
		// last character is removed only when something was appended, so an empty list gives "".
		StringBuilder str = new StringBuilder();
		for (Collect collect : recordList) {
			str.append(collect.getCollectTime()).append(";");
		}
		if (str.length() != 0) {
			str.deleteCharAt(str.length() - 1);
		}
		return str.toString();
	}

	/**
	 * 获取多条同步云记录的请求列表
	 * @param recordList
	 * @return
	 */
	private String getMultiAddVts(ArrayList<Collect> recordList) {
		StringBuilder str = new StringBuilder();
		// "%7C" is the URL-encoded '|', which separates the fields of one item, while ';'
		// separates items. For vid 5, subject 7 and translated category 3 the item is "5%7C7%7C3".
		String divider = "%7C";
		for (Collect collect : recordList) {
			str.append(collect.getVideoId()).append(divider).append(collect.getSubjectId()).append(divider).append(UIConstants.translateCateCodeId((int) collect.getCategoryId()))
					.append(";");
		}
		if (str.length() != 0) {
			str.deleteCharAt(str.length() - 1);
		}
		return str.toString();
	}

	/**
	 * 判断当前视频是否收藏过
	 */
	public void isCollected(int vid) {
		// No passport check here, so the request is sent even when the credentials are empty
		// strings.
		String passport = ConfigUtils.getConfString(context, "user_passport");
		String uid = ConfigUtils.getConfString(context, "user_id");
		String token = ConfigUtils.getConfString(context, "user_token");
		final String url = URLConstants.checkIsCloudCollection(vid, passport, uid, token);
		new AsyncTask<String, Void, Map<String, Object>>() {
			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String httpStr = "";
				String url = params[0];
				if (!TextUtils.isEmpty(url)) {
					httpStr = HttpUtils.getHttpStr(context.getApplicationContext(), url);
				}

				Map<String, Object> map = parse(CHECK_CLOUD_COLLECT_PARSE, httpStr,
						new TypeToken<CloudRecordResponse<CollectionCheckRecordRoot>>() {
						}.getType());
				return map;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CollectionCheckRecordRoot attach = (CollectionCheckRecordRoot) obj;
				// Success requires non-null data and status 200. is_favorite counts as collected
				// when it is nonzero. Any failure reports (false, false, 0L).
				if (attach != null && attach.getData() != null && attach.getStatus() == 200) {
					callback.isCollected(true, (attach.getData().getIs_favorite() != 0), FormatUtil.StringToLong(attach.getData().getFavorite_id()));
				} else {
					callback.isCollected(false, false, 0L);
				}
			}
		}.execute(url);
	}

	/**
	 * attach and its video list must be non-null, or the loop throws. A null record adds a null
	 * entry, because getCollectFromRecord returns null for it.
	 */
	public static ArrayList<Collect> getListFromAttach(CollectionRecordRoot attach) {
		List<CollectionRecord> records = attach.getVideos();
		ArrayList<Collect> collectHistory = new ArrayList<Collect>();
		for (CollectionRecord collectionRecord : records) {
			collectHistory.add(getCollectFromRecord(collectionRecord));
		}
		return collectHistory;
	}

	/**
	 * 从Record生成收藏记录
	 * @param record
	 * @return
	 */
	private static Collect getCollectFromRecord(CollectionRecord record) {
		// Without an album the category stays 0 and the subject id 0. VideoTools.isLoadByAlbum
		// then decides whether the album title or the video title is preferred, and the other
		// title is used as a fallback when the first is empty.
		Collect collect = null;
		int cid = 0;
		if (record != null) {
			if (record.getAlbum() != null) {
				cid = record.getAlbum().getCate_code();
			}
			long sid = record.getAlbum() != null ? record.getAlbum().getAlbum_id() : 0;
			boolean isLoadByAlbum = VideoTools.isLoadByAlbum(cid);
			collect = new Collect();
			collect.setSubjectId(sid);
			String title = "";
			if (isLoadByAlbum) {
				title = record.getAlbum().getAlbum_title();
				if (StringUtil.isEmptyStr(title)) {
					title = record.getVideo_title();
				}
			} else {
				title = record.getVideo_title();
				if (StringUtil.isEmptyStr(title) && record.getAlbum() != null) {
					title = record.getAlbum().getAlbum_title();
				}
			}
			collect.setSubjectTitle(title);
			collect.setCategoryId(UIConstants.translateCateCodeId(cid));
			// Cloud records carry no collect time, so it is set to 0. The picture falls back to
			// the small horizontal image when the big one is empty.
			collect.setCollectTime(0);
			collect.setCollectPic(StringUtil.isEmptyStr(record.getHor_big_pic()) ? record.getHor_small_pic() : record.getHor_big_pic());
			collect.setOrder(FormatUtil.StringToInt(record.getEpisode()));
			collect.setEpisode(record.getPeriod());
			collect.setVideoId(record.getVideo_id());
			collect.setCloud(true);
			// The favorite id is filled only when an attachment exists; otherwise it keeps the
			// Collect default.
			if (record.getAttachment() != null) {
				collect.setFavorId(FormatUtil.StringToLong(record.getAttachment().getFavorite_id()));
			}
			collect.setVideoUrl(record.getVideo_url());
			collect.setTotalTimeLength(record.getTime_length());
		}
		return collect;
	}

	/**
	 * 从云空间获取播放记录
	 */
	public void getCloudCollect() {
		String mPassport = ConfigUtils.getConfString(context, "user_passport");
		String uid = ConfigUtils.getConfString(context, "user_id");
		// Requests page mPage with the default limit of 30.
		final String url = URLConstants.getCloudPlayHistory(mPassport, uid, mPage, DEFAULT_COLLECT_LIMIT);
		new AsyncTask<String, Void, Map<String, Object>>() {

			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String httpStr = "";
				String url = params[0];
				if (!TextUtils.isEmpty(url)) {
					httpStr = HttpUtils.getHttpStr(context.getApplicationContext(), url);
				}

				Map<String, Object> map = parse(GET_CLOUD_COLLECT_PARSE, httpStr, new TypeToken<CloudRecordResponse<PlayRecordRoot>>() {
				}.getType());
				return map;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				PlayRecordRoot attach = (PlayRecordRoot) obj;
				// Three outcomes: status 200 passes the parsed root, any other status passes that
				// status, and an unparsed response passes null.
				if (callback != null) {
					if (attach != null && attach.getStatus() == 200) {
						callback.getRecords(true, attach);
					} else if (attach != null) {
						callback.getRecords(false, attach.getStatus());
					} else {
						callback.getRecords(false, attach);
					}
				}
			}
		}.execute(url);
	}

	public void getCloudCollectList() {
		// Resets the paging so the next download starts from page 1. Because mCurrentPage is
		// static, this also resets it for every other instance.
		mCurrentPage = 0;
		mCount = 0;
		downloadCloudCollectList();
	}

	private void downloadCloudCollectList() {
		final String mPassport = ConfigUtils.getConfString(context, "user_passport");
		final String uid = ConfigUtils.getConfString(context, "user_id");
		// Page numbers start at 1: the first call after a reset requests page 1 and leaves
		// mCurrentPage at 1.
		int page = mCurrentPage + 1;
		mCurrentPage++;
		ConfigUtils.getConfString(context, "user_token");
		String url = URLConstants.getCloudCollection(mPassport, uid, page, DEFAULT_COLLECT_LIMIT);
		new AsyncTask<String, Void, Map<String, Object>>() {

			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String httpStr = "";
				String url = params[0];
				if (!TextUtils.isEmpty(url)) {
					httpStr = HttpUtils.getHttpStr(context.getApplicationContext(), url);
				}

				Map<String, Object> map = parse(GET_CLOUD_COLLECT_PARSE, httpStr, new TypeToken<CloudRecordResponse<CollectionRecordRoot>>() {
				}.getType());
				return map;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CollectionRecordRoot attach = (CollectionRecordRoot) obj;
				// parse has already checked the envelope; this run continues only when the root's
				// own status is 0. Results go only into the static maps, and the callback is never
				// called.
				if (attach != null && attach.getStatus() == 0) {

					mCount += attach.getVideos().size();
					for (CollectionRecord fv : attach.getVideos()) {
						// Records without an attachment have no favorite id, so they are counted
						// but not stored.
						if (fv.getAttachment() == null) {
							continue;
						}
						add2CloudCollectVidList(fv.getVideo_id(), FormatUtil.StringToLong(fv.getAttachment().getFavorite_id()));
					}
					// Fetches the next page only while fewer than 20 records have been counted and
					// the server's total has not been reached. With the limit of 30, a full first
					// page stops at once; a page of 10 out of 50 sets mCount to 10 and triggers
					// page 2.
					if (mCount < 20 && mCount < attach.getTotal())
						downloadCloudCollectList();
				}
			}
		}.execute(url);
	}

	/*
	 * 收藏列表记录的vid列表
	 */
	public static boolean isVidListContains(long vid) {
		// Membership is checked against the id map's keys, not the vid list.
		return SohuApplication.getIdMap().containsKey(vid);
	}

	/**
	 * A vid already present is ignored, so the first favorite id stored for it is kept. The map
	 * and the list are updated together so they stay in step.
	 */
	public static void add2CloudCollectVidList(long vid, long fid) {
		if (!isVidListContains(vid)) {
			LogManager.d("cloudvid", "vid = " + vid);
			SohuApplication.getIdMap().put(vid, fid);
			SohuApplication.getCloudCollectVidList().add(vid);
		}
	}

	public static void removeFromCloudCollectVidList(long vid) {
		if (isVidListContains(vid)) {
			ArrayList<Long> vidList = SohuApplication.getCloudCollectVidList();
			// vid is boxed for indexOf, but index is an int, so remove(index) removes by position
			// and not by value.
			int index = vidList.indexOf(vid);
			if (index != -1) {
				SohuApplication.getIdMap().remove(vidList.get(index));
				vidList.remove(index);
			}
		}
	}

	/**
	 * Applies the single-vid removal to each vid; vids not present are skipped.
	 */
	public static void removeFromCloudCollectVidList(ArrayList<Long> vids) {
		ArrayList<Long> vidList = SohuApplication.getCloudCollectVidList();
		for (long vid : vids) {
			if (isVidListContains(vid)) {
				int index = vidList.indexOf(vid);
				if (index != -1) {
					SohuApplication.getIdMap().remove(vidList.get(index));
					vidList.remove(index);
				}
			}
		}
	}

	public static void clearCloudCollectVidList() {
		SohuApplication.getCloudCollectVidList().clear();
		SohuApplication.getIdMap().clear();
	}

	/**
	 * Returns 0 for an unknown vid, and deleteSingleRecord treats 0 as "no favorite id".
	 */
	public static long getItemFid(long vid) {
		if (isVidListContains(vid)) {
			return SohuApplication.getIdMap().get(vid);
		}
		return 0;
	}

	/**
	 * Replaces the whole shared set with this one pair.
	 */
	public static void updateCloudCollectVidList(long vid, long fid) {
		clearCloudCollectVidList();
		add2CloudCollectVidList(vid, fid);
	}

	/**
	 * Rebuilds the shared set from the list. With duplicate video ids, the first favor id wins.
	 */
	public static void updateCloudCollectVidList(ArrayList<Collect> list) {
		clearCloudCollectVidList();
		for (Collect c : list) {
			add2CloudCollectVidList(c.getVideoId(), c.getFavorId());
		}
	}

	/**
	 * Logs every vid with its mapped fid at error level between separator lines, in the list's
	 * insertion order.
	 */
	public static void showCloudCollectVidList() {
		ArrayList<Long> list = SohuApplication.getCloudCollectVidList();
		Map<Long, Long> map = SohuApplication.getIdMap();
		LogManager.e("vidList", "*********************");
		for (long vid : list) {
			LogManager.e("vidList", "vid = " + vid + "  fid = " + map.get(vid));
		}
		LogManager.e("vidList", "*********************");
	}
}
