/*
 * Sends favourite-video requests for the logged-in user and mirrors the results in a shared
 * in-memory index. Each network method reads the passport, user id and token through PersonalUtils
 * and builds a URL with URLConstants. It then runs an AsyncTask that fetches the body with
 * HttpUtils, turns it into a result map with parse, and reports the outcome through the
 * CloudCallbackImpl on the UI thread. The static helpers keep SohuApplication's video-id list and
 * its video-id-to-favourite-id map in step. Delete calls look up the favourite id there, and the
 * paged download fills them in.
 */
package com.calmelia.tv.personalcenter.cloud;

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
import com.calmelia.tv.personalcenter.cloud.entity.CloudRecordResponse;
import com.calmelia.tv.personalcenter.cloud.entity.CollectionAddRecordRoot;
import com.calmelia.tv.personalcenter.cloud.entity.CollectionCheckRecordRoot;
import com.calmelia.tv.personalcenter.cloud.entity.CollectionRecord;
import com.calmelia.tv.personalcenter.cloud.entity.CollectionRecordRoot;
import com.calmelia.tv.personalcenter.cloud.entity.CommonUserCenterSubResponse;
import com.calmelia.tv.personalcenter.cloud.entity.PlayRecordRoot;
import com.calmelia.tv.personalcenter.utils.PersonalUtils;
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

@SuppressWarnings({
		"rawtypes", "unchecked"
})
public class CloudCollect {
	// Log tag for the local-upload messages; the id-list dump and the add helper use their own
	// tags.
	protected static final String TAG = "CloudCollect";

	private final Context context;
	// Selectors for parse: add and upload share a branch, delete and clear share one, and get and
	// check each have their own branch with the same logic.
	public static final int ADD_CLOUD_COLLECT_PARSE = 0;
	public static final int DELETE_CLOUD_COLLECT_PARSE = 1;
	public static final int CLEAR_CLOUD_COLLECT_PARSE = 2;
	public static final int UPLOAD_LOCAL_COLLECT_PARSE = 3;
	public static final int GET_CLOUD_COLLECT_PARSE = 4;
	public static final int CHECK_CLOUD_COLLECT_PARSE = 5;
	
	public static final String KEY_IS_COLLECTED = "isCollected";
	// Null when built with the one-argument constructor; only uploadLocalCollect and
	// getCloudCollect check for null before calling it, so the other request methods need it set
	// first.
	private CloudCallbackImpl callback;
	// Page number passed by getCloudCollect to the play-history request.
	private int mPage;
	// Running count of records fetched in the current paging run started by getCloudCollectList.
	private int mCount;

	public CloudCollect(Context context) {
		this.context = context;
	}

	public CloudCollect(Context context, CloudCallbackImpl callback) {
		this.context = context;
		this.callback = callback;
	};

	public void setCallback(CloudCallbackImpl callback) {
		this.callback = callback;
	}

	/**
	 * 添加单条记录
	 * 
	 * @param video
	 */
	public void addCloudCollect(Video video) {
		// An empty passport ends the call with no request and no callback.
		String passport = PersonalUtils.getLoginPassport(context);
		if (StringUtil.isEmptyStr(passport))
			return;
		String uid = PersonalUtils.getUserId(context);
		long videoId = video.getPlayId();
		// The subject and category ids arrive as strings and are converted with FormatUtil; the
		// category is then passed through translateCateCodeId before it goes into the URL.
		int sid = FormatUtil.StringToInt(video.getSubjectId());
		int cid = UIConstants
				.translateCateCodeId(FormatUtil.StringToInt(video
						.getCategoryId()));
		String token = PersonalUtils.getLoginToken(context);
		String url = URLConstants.addSingleCloudCollection(
				passport, uid, videoId, sid, cid,token);
		new AsyncTask<String, Void, Map<String, Object>>() {

			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String url = params[0];
				String result = "";
				if (!TextUtils.isEmpty(url)) {
					result = HttpUtils.getHttpStr(context
							.getApplicationContext(), url);
				}
				Map<String, Object> model = parse(ADD_CLOUD_COLLECT_PARSE,
						result,
						new TypeToken<CloudRecordResponse<CollectionAddRecordRoot>>() {
						}.getType());
				return model;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CollectionAddRecordRoot attach = (CollectionAddRecordRoot) obj;
				// Two status levels must pass: parse already required the outer response status
				// 200, and here the inner data status must be 1 before the favourite id is parsed
				// to a long and handed to the callback.
				if (attach != null && attach.getData() != null
						&& attach.getData().getStatus() == 1) {

					callback.addRecord(true, false, FormatUtil.StringToLong(attach.getData().getFavorite_id()));
				} else {
					callback.addRecord(false, false, null);
				}
			}
		}.execute(url);
	}

	// Same request as the Video overload, but the caller supplies the ids directly and only the
	// category code is translated.
	public void addCloudCollect(int sid, int cid, long vid) {
		String passport = PersonalUtils.getLoginPassport(context);
		if (StringUtil.isEmptyStr(passport))
			return;

		String uid = PersonalUtils.getUserId(context);
		long videoId = vid;
		int catecode = UIConstants.translateCateCodeId(cid);
		String token = PersonalUtils.getLoginToken(context);
		String url = URLConstants.addSingleCloudCollection(
				passport, uid, videoId, sid, catecode, token);
		new AsyncTask<String, Void, Map<String, Object>>() {

			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String url = params[0];
				String result = "";
				if (!TextUtils.isEmpty(url)) {
					result = HttpUtils.getHttpStr(context
							.getApplicationContext(), url);
				}
				Map<String, Object> model = parse(ADD_CLOUD_COLLECT_PARSE,
						result,
						new TypeToken<CloudRecordResponse<CollectionAddRecordRoot>>() {
						}.getType());
				return model;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CollectionAddRecordRoot attach = (CollectionAddRecordRoot) obj;
				if (attach != null && attach.getData() != null
						&& attach.getData().getStatus() == 1) {

					callback.addRecord(true, false, FormatUtil.StringToLong(attach.getData().getFavorite_id()));
				} else {
					callback.addRecord(false, false, null);
				}
			}
		}.execute(url);
	}
	
	/**
	 * 删除单条记录
	 * 
	 * @param collect
	 */
	public void deleteSingleRecord(final Collect collect) {
		// Not being logged in or having an empty passport returns silently, with no callback.
		if (!PersonalUtils.isLogin(context)) {
			return ;
		}
		String passport = PersonalUtils.getLoginPassport(context);
		if (StringUtil.isEmptyStr(passport))
			return;
		String token = PersonalUtils.getLoginToken(context);
		String uid = new StringBuilder(String.valueOf(PersonalUtils
				.getUserId(context))).toString();
		// The favourite id comes from the shared vid-to-fid map; 0 means the video is not indexed,
		// so failure is reported without sending any request.
		long fid = getItemFid(collect.getVideoId());
		if (fid == 0) {
			callback.deleteRecord(false, false, null);
			return;
		}
		String delUrl = URLConstants.deleteCloudCollection(
				fid, passport, uid, token);

		new AsyncTask<String, Void, Map<String, Object>>() {

			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String url = params[0];
				String result = "";
				if (!TextUtils.isEmpty(url)) {
					result = HttpUtils.getHttpStr(context
							.getApplicationContext(), url);
				}

				Map<String, Object> model = parse(DELETE_CLOUD_COLLECT_PARSE,
						result,
						new TypeToken<CloudRecordResponse<CommonUserCenterSubResponse>>() {
						}.getType());
				return model;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CommonUserCenterSubResponse attach = (CommonUserCenterSubResponse) obj;
				// Success depends on the status inside the data object, not only on the outer
				// status checked in parse; the Collect is passed back so the caller knows which
				// row went. The shared index is not changed here.
				if (attach != null && attach.getStatus() == 200) {
					callback.deleteRecord(true, false, collect);
				} else {
					callback.deleteRecord(false, false, null);
				}
			}
		}.execute(delUrl);
	}
	

	/**
	 * 删除单条记录
	 * 
	 * @param vid
	 */
	public void deleteSingleRecord(final long vid) {
		if (!PersonalUtils.isLogin(context)) {
			return ;
		}
		String passport = PersonalUtils.getLoginPassport(context);
		if (StringUtil.isEmptyStr(passport))
			return;

		String plat = AppConstants.getInstance().getPlatform();
		String delUrl= "";
		if (AppConstants.getInstance().getPlatform().equals(plat)) {
			String token = PersonalUtils.getLoginToken(context);
			
			String uid = new StringBuilder(String.valueOf(PersonalUtils
					.getUserId(context))).toString();
			
			// A vid missing from the map returns with no callback, while a stored fid of 0 reports
			// failure.
			if (!SohuApplication.getIdMap().containsKey(vid)) {
				return;
			}
			long fid = SohuApplication.getIdMap().get(vid);
			if (fid == 0) {
				callback.deleteRecord(false, false, null);
				return;
			}
			
			delUrl = URLConstants.deleteCloudCollection(
					fid, passport, uid, token);
		}

		// If delUrl is still empty, doInBackground skips the request, parse returns null, and the
		// callback reports failure.
		new AsyncTask<String, Void, Map<String, Object>>() {

			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String url = params[0];
				String result = "";
				if (!TextUtils.isEmpty(url)) {
					result = HttpUtils.getHttpStr(context
							.getApplicationContext(), url);
				}

				Map<String, Object> model = parse(DELETE_CLOUD_COLLECT_PARSE,
						result,
						new TypeToken<CloudRecordResponse<CommonUserCenterSubResponse>>() {
						}.getType());
				return model;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CommonUserCenterSubResponse attach = (CommonUserCenterSubResponse) obj;
				if (attach != null 
						&& attach.getStatus() == 200) {
					// The vid, not a Collect, is passed back on success.
					callback.deleteRecord(true, false, vid);
				} else {
					callback.deleteRecord(false, false, null);
				}
			}
		}.execute(delUrl);
	}
	

	// Returns null when the body is empty, which includes an empty URL with no request made, or
	// when Gson throws. Code 0 wraps the data object. Code 2 carries null for add and delete, and
	// the server status for list and check. A null parse for GET or CHECK leaves model null. Gson
	// does not check the type, so the payload is whatever responseType names, and the caller's cast
	// must match that.
	@SuppressWarnings("unchecked")
	private Map<String, Object> parse(int type, String result, Type responseType) {
		Map<String, Object> model = null;
		if (!TextUtils.isEmpty(result)) {
			try {
				Gson gson = new Gson();
				switch (type) {
				case ADD_CLOUD_COLLECT_PARSE:
				case UPLOAD_LOCAL_COLLECT_PARSE:
					CloudRecordResponse<CollectionAddRecordRoot> addResponse = 
							gson.fromJson(result, responseType);
					if (addResponse != null && addResponse.getStatus() == 200
							&& addResponse.getData() != null) {
						model = ReqResultUtils.wrapResult(0,
								addResponse.getData());
					} else {
						model = ReqResultUtils.wrapResult(2, null);
					}
					break;

				case DELETE_CLOUD_COLLECT_PARSE:
				case CLEAR_CLOUD_COLLECT_PARSE:
					CloudRecordResponse<CommonUserCenterSubResponse> deleteResponse = 
							gson.fromJson(result, responseType);
					if (deleteResponse != null && deleteResponse.getStatus() == 200
							&& deleteResponse.getData() != null) {
						model = ReqResultUtils.wrapResult(0,
								deleteResponse.getData());
					} else {
						model = ReqResultUtils.wrapResult(2, null);
					}
					break;

				case GET_CLOUD_COLLECT_PARSE:
					CloudRecordResponse<CollectionRecordRoot> listResponse = 
							gson.fromJson(result, responseType);
					if (listResponse != null) {
						if (listResponse.getStatus() == 200) {
							model = ReqResultUtils.wrapResult(0,
									listResponse.getData());
						} else {
							model = ReqResultUtils.wrapResult(2,
									listResponse.getStatus());
						}
					}
					break;

				case CHECK_CLOUD_COLLECT_PARSE:
					CloudRecordResponse<CollectionCheckRecordRoot> checkResponse = 
							gson.fromJson(result, responseType);
					if (checkResponse != null) {
						if (checkResponse.getStatus() == 200) {
							model = ReqResultUtils.wrapResult(0,
									checkResponse.getData());
						} else {
							model = ReqResultUtils.wrapResult(2,
									checkResponse.getStatus());
						}
					}
					break;
				
				default:
					break;
				}

			} catch (Exception e) {
				// A parse failure is only printed; model keeps whatever it held when the exception
				// was thrown, so it is null if Gson threw.
				e.printStackTrace();
			}
		}
		return model;
	}

	// Video ids of the rows being deleted, replaced by each call to getListDeleteVS or
	// getItemDeleteVS.
	private static ArrayList<Long> deleteVideoIds = new ArrayList<Long>();

	// Joins the favourite ids with commas, for example favourite ids 11 and 12 give "11,12". A
	// null or empty list gives "" and leaves deleteVideoIds empty. Every item must be a Collect,
	// or the cast throws ClassCastException.
	public static String getListDeleteVS(ArrayList<BaseMediaItemInfo> list) {
		// 如果列表为空，返回空字符串
		StringBuilder sb = new StringBuilder();
		deleteVideoIds.clear();
		// 循环遍历列表
		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				Collect collect = (Collect)list.get(i);
				sb.append(collect.getFavorId()).append(",");
				deleteVideoIds.add(collect.getVideoId());	
			}
		}
		
		if (sb.length() > 0) {		
			// Removes the trailing comma added after the last id.
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		return sb.toString();
	}
	
	// Single-item form of getListDeleteVS: it returns the favourite id as text and resets
	// deleteVideoIds to this one video id.
	public static String getItemDeleteVS(Collect collect) {
		long favorId = collect.getFavorId();
		deleteVideoIds.clear();
		deleteVideoIds.add(collect.getVideoId());
		return "" + favorId;
	}

	// Loads the locally stored favourites and uploads them in one batch request; an empty list, no
	// data or a load error only logs and sends nothing.
	public void uploadLocalRecords() {
		CollectContentProvider cp = new CollectContentProvider(context);
		cp.getCollectList(new OnOperateListener() {
			@Override
			public void onSuccess(Object obj) {
				ArrayList<Collect> result = (ArrayList<Collect>) obj;
				if (result.size() != 0) {
					uploadLocalCollect(result);
				}
			}

			@Override
			public void onNoData() {
				LogManager.e(TAG, "There is no local records.");
			}

			@Override
			public void onError(String msg) {
				LogManager.e(TAG, "Error when loading local records.");
			}

		});
	}

	// The video and time strings are built from the same list in the same order, so the nth entry
	// in each belongs to the same record.
	private void uploadLocalCollect(ArrayList<Collect> result) {
		String passport = PersonalUtils.getLoginPassport(context);
		String uid = PersonalUtils.getUserId(context);
		String vs = getMultiAddVts(result);
		String token = PersonalUtils.getLoginToken(context);
		String create_times = getMultiAddTimes(result);
		String url = URLConstants.addMultiCloudCollection(
				passport, uid, vs, token, create_times);
		new AsyncTask<String, Void, Map<String, Object>>() {

			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String url = params[0];
				String result = "";
				if (!TextUtils.isEmpty(url)) {
					result = HttpUtils.getHttpStr(context
							.getApplicationContext(), url);
				}

				// UPLOAD shares the add branch of parse, so a response needs outer status 200 and
				// non-null data to count as parsed.
				Map<String, Object> model = parse(UPLOAD_LOCAL_COLLECT_PARSE,
						result,
						new TypeToken<CloudRecordResponse<CommonUserCenterSubResponse>>() {
						}.getType());
				return model;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CommonUserCenterSubResponse attach = (CommonUserCenterSubResponse) obj;
				if (callback != null) {
					if (attach != null && attach.getStatus() == 200) {
						// The second flag is true to mark the result of a batch upload rather than
						// a single add; no favourite id is returned.
						callback.addRecord(true, true, null);
					} else {
						callback.addRecord(false, true, null);
					}
				}
			}

		}.execute(url);
	}

	// 多条记录的收藏时间，以分号分隔
	private String getMultiAddTimes(ArrayList<Collect> records) {
		StringBuilder str = new StringBuilder();
		for (Collect c : records) {
			str.append(c.getCollectTime())
					.append(";");
		}
		if (str.length() != 0)
			str.deleteCharAt(str.length() - 1);
		return str.toString();
	}
	
	// 多条记录：视频id|专辑id|分类，以分号分隔（"|" 已做URL编码）
	private String getMultiAddVts(ArrayList<Collect> records) {
		StringBuilder str = new StringBuilder();
		String divider = "%7C";
		for (Collect c : records) {
			str.append(c.getVideoId())
					.append(divider)
					.append(c.getSubjectId()).append(divider)
					.append(UIConstants.translateCateCodeId((int)c.getCategoryId())).append(";");
		}
		if (str.length() != 0)
			str.deleteCharAt(str.length() - 1);
		return str.toString();
	}

	// Unlike the add and delete calls, this one does not check the passport before sending the
	// request.
	public void isCollected(int vid) {
		String passport = PersonalUtils.getLoginPassport(context);
		String uid = PersonalUtils.getUserId(context);
		String token = PersonalUtils.getLoginToken(context);
		String url = URLConstants.checkIsCloudCollection(
				vid, passport, uid, token);
		
		new AsyncTask<String, Void, Map<String, Object>>() {

			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String url = params[0];
				String result = "";
				if (!TextUtils.isEmpty(url)) {
					result = HttpUtils.getHttpStr(context
							.getApplicationContext(), url);
				}

				Map<String, Object> model = parse(CHECK_CLOUD_COLLECT_PARSE,
						result,
						new TypeToken<CloudRecordResponse<CollectionCheckRecordRoot>>() {
						}.getType());
				return model;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CollectionCheckRecordRoot attach = (CollectionCheckRecordRoot) obj;

				// A non-zero is_favorite means collected; on failure the callback gets (false,
				// false, 0L), so the first flag separates a failed request from a "not collected"
				// answer.
				if (attach != null && attach.getData() != null
						&& attach.getStatus() == 200) {
					callback.isCollected(true, attach.getData().getIs_favorite() != 0,FormatUtil.StringToLong(attach.getData().getFavorite_id()));
				} else {
					callback.isCollected(false, false, 0L);
				}
			}
		}.execute(url);
	}

	// The attach and its video list must not be null; each record maps to one Collect in the same
	// order, and a null record yields a null entry.
	public static ArrayList<Collect> getListFromAttach(CollectionRecordRoot attach) {
		List<CollectionRecord> records = attach.getVideos();
		ArrayList<Collect> collectHistory = new ArrayList<Collect>();
		for (CollectionRecord c : records) {
			collectHistory.add(getCollectFromRecord(c));
		}

		return collectHistory;
	}

	private static Collect getCollectFromRecord(CollectionRecord c) {
		if (c == null)
			return null;

		// A record without an album gets category 0 and subject 0.
		int cid = (c.getAlbum() != null) ? c.getAlbum().getCate_code() : 0;
		long sid = (c.getAlbum() != null) ? c.getAlbum()
				.getAlbum_id() : 0;
		boolean isLoadByAlbum = VideoTools.isLoadByAlbum(cid);
		
		Collect collect = new Collect();
		collect.setSubjectId(sid);

		String subjectTitle;
		// Album-loaded categories prefer the album title and fall back to the video title; other
		// categories do the reverse, using the album title only when an album exists.
		if (isLoadByAlbum) {
			subjectTitle = c.getAlbum().getAlbum_title();
			if (StringUtil.isEmptyStr(subjectTitle)) {
				subjectTitle = c.getVideo_title();
			}
		} else {
			subjectTitle = c.getVideo_title();
			if (StringUtil.isEmptyStr(subjectTitle) 
					&& c.getAlbum() != null) {
				subjectTitle = c.getAlbum().getAlbum_title();
			}
		}
		collect.setSubjectTitle(subjectTitle);
		
		collect.setCategoryId(UIConstants.translateCateCodeId(cid));
		             
		// Cloud records carry no collect time here, so it is set to 0.
		collect.setCollectTime(0L);
		// Uses the large horizontal picture, falling back to the small one when it is empty.
		collect.setCollectPic(StringUtil.isEmptyStr(
				c.getHor_big_pic()) ? c.getHor_small_pic() : c.getHor_big_pic());
		collect.setOrder(FormatUtil.StringToInt(c.getEpisode()));
		collect.setEpisode(c.getPeriod());
		collect.setVideoId(c.getVideo_id());
		collect.setCloud(true);
		// Without an attachment the favourite id keeps the Collect default.
		if (c.getAttachment() != null) {
			collect.setFavorId(FormatUtil.StringToLong(c.getAttachment().getFavorite_id()));
		}
		collect.setVideoUrl(c.getVideo_url());
		collect.setTotalTimeLength(c.getTime_length());
		return collect;
	}

	// Requests one page of 30 from the play-history URL and parses it with the GET branch as a
	// PlayRecordRoot.
	public void getCloudCollect() {
		String passport = PersonalUtils.getLoginPassport(context);
		String uid = PersonalUtils.getUserId(context);
		String url = URLConstants.getCloudPlayHistory(
				passport, uid, mPage, 30);
		new AsyncTask<String, Void, Map<String, Object>>() {

			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String url = params[0];
				String result = "";
				if (!TextUtils.isEmpty(url)) {
					result = HttpUtils.getHttpStr(context
							.getApplicationContext(), url);
				}

				Map<String, Object> model = parse(GET_CLOUD_COLLECT_PARSE,
						result,
						new TypeToken<CloudRecordResponse<PlayRecordRoot>>() {
						}.getType());
				return model;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				PlayRecordRoot attach = (PlayRecordRoot) obj;
				if (callback != null) {
					if (attach != null && attach.getStatus() == 200) {
						callback.getRecords(true, attach);
					} else {
						// On failure the callback gets the inner status, or null when nothing
						// parsed.
						callback.getRecords(false, attach == null ? null : attach.getStatus());
					}
				}
			}
		}.execute(url);
	}
	
	// Static, so the page counter is shared by every instance, while mCount belongs to each
	// instance.
	private static int mCurrentPage;
	// Resets both counters before paging so that the first request asks for page 1.
	public void getCloudCollectList() {
		mCurrentPage = 0;
		mCount = 0;
		downloadCloudCollectList();
	}
	
	private void downloadCloudCollectList() {
		String passport = PersonalUtils.getLoginPassport(context);
		String uid = PersonalUtils.getUserId(context);
		// Pre-increments the page, so successive calls ask for pages 1, 2, 3 and so on.
		int page = (mCurrentPage  += 1);
		PersonalUtils.getLoginToken(context);
		String url = URLConstants.getCloudCollection(
				passport, uid, page, 30);
		new AsyncTask<String, Void, Map<String, Object>>() {

			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String url = params[0];
				String result = "";
				if (!TextUtils.isEmpty(url)) {
					result = HttpUtils.getHttpStr(context
							.getApplicationContext(), url);
				}

				Map<String, Object> model = parse(GET_CLOUD_COLLECT_PARSE,
						result,
						new TypeToken<CloudRecordResponse<CollectionRecordRoot>>() {
						}.getType());
				return model;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CollectionRecordRoot attach = (CollectionRecordRoot) obj;
				// Success here is an inner status of 0; any other result ends paging without a
				// callback.
				if (attach != null 
						&& attach.getStatus() == 0) {
					mCount += attach.getVideos().size();
					for (CollectionRecord  fv: attach.getVideos()) {
						// Records without an attachment are counted but not indexed, because they
						// have no favourite id.
						if (fv.getAttachment() == null) {
							continue;
						}
						add2CloudCollectVidList(
								fv.getVideo_id(),
								FormatUtil.StringToLong(fv.getAttachment().getFavorite_id()));
					}
					// 最多取20条，或取完全部记录为止
					if (mCount >= 20 || mCount >= attach.getTotal()) {
						return;
					}
					downloadCloudCollectList();
				} else {
					return;
				}
			}
		}.execute(url);
	}

	// Membership is checked against the map keys, not the list.
	public static boolean isVidListContains(long vid) {
		return SohuApplication.getIdMap().containsKey(vid);
	}
	
	// A vid already present is ignored, so its first favourite id is kept; the map and the list
	// gain the entry together.
	public static void add2CloudCollectVidList(long vid, long fid) {
		if (!isVidListContains(vid)) {
			LogManager.d("chalila", "vid = " + vid);
			SohuApplication.getIdMap().put(vid, fid);
			SohuApplication.getCloudCollectVidList().add(vid);
		}
	}
	
	public static void removeFromCloudCollectVidList(long vid) {
		if (isVidListContains(vid)) {
			ArrayList<Long> vidList = SohuApplication.getCloudCollectVidList();
			// Looks up the list position so that the map key and the list entry are removed as a
			// pair; a vid in the map but not in the list is left in place.
			int index = vidList.indexOf(vid);
			if (index != -1) {
				SohuApplication.getIdMap().remove(vidList.get(index));
				vidList.remove(index);
			}
		}
	}

	// Applies the single-vid removal rule to each vid in turn; vids that are not indexed are
	// skipped.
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
	
	// Empties the list and the map together so that they stay in step.
	public static void clearCloudCollectVidList() {
		SohuApplication.getCloudCollectVidList().clear();
		SohuApplication.getIdMap().clear();
	}

	// Returns 0 for an unindexed vid, which the delete methods treat as "no favourite id".
	public static long getItemFid(long vid) {
		return isVidListContains(vid)
				? SohuApplication.getIdMap().get(vid)
				: 0;
	}

	// Replaces the whole index with one entry.
	public static void updateCloudCollectVidList(long vid, long fid) {
		clearCloudCollectVidList();
		add2CloudCollectVidList(vid, fid);
	}

	// Rebuilds the index from the list; if a video appears twice, the first favourite id wins.
	public static void updateCloudCollectVidList(ArrayList<Collect> list) {
		clearCloudCollectVidList();
		for (Collect c : list) {
			add2CloudCollectVidList(
					c.getVideoId(), c.getFavorId());
		}
	}

	// Logs each indexed vid with its favourite id at error level, between two separator lines.
	public static void showCloudCollectVidList() {
		ArrayList<Long> list = SohuApplication.getCloudCollectVidList();
		Map<Long, Long> map = SohuApplication.getIdMap();
		LogManager.e("vidList", "*********************");
		for (long l : list) {
			LogManager.e("vidList", "vid = " + l + "  fid = " + map.get(l));
		}
		LogManager.e("vidList", "*********************");
	}
}
