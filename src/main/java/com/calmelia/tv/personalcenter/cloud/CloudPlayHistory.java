/*
 * Keeps a signed-in user's play history in step with a cloud service by adding one record,
 * uploading all local records, deleting one record, clearing all records and downloading the
 * remote list. Each operation builds a request URL from the stored passport and user id and runs
 * the HTTP GET in an AsyncTask background step. parse turns the JSON reply into a result map, and
 * onPostExecute reports to the single shared CloudCallback on the main thread. The *_PARSE
 * constants choose the reply type that parse expects, and getHistoryFromRecord converts downloaded
 * records into local PlayHistory objects.
 */
package com.calmelia.tv.personalcenter.cloud;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.calmelia.tv.db.PlayHistoryContentProvider;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.entity.Video;
import com.calmelia.tv.personalcenter.cloud.entity.CloudRecordResponse;
import com.calmelia.tv.personalcenter.cloud.entity.CommonUserCenterSubResponse;
import com.calmelia.tv.personalcenter.cloud.entity.PlayRecord;
import com.calmelia.tv.personalcenter.cloud.entity.PlayRecordRoot;
import com.calmelia.tv.util.CloudUtils;
import com.calmelia.tv.util.TimerUtil;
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

public class CloudPlayHistory
{

	protected static final String TAG = "CloudPlayHistory";
	private final Context context;
	/**
	 * Read in each onPostExecute when a request completes, not when it starts, so replacing it
	 * later changes who hears about requests still in flight; while null, results are dropped.
	 */
	private CloudCallback callback;
	/**
	 * Selectors for parse: values 0 to 3 expect a CommonUserCenterSubResponse reply, and 4 expects
	 * a page of type PlayRecordRoot.
	 */
	public static final int ADD_CLOUD_PLAYHISTORY_PARSE = 0;
	public static final int UPLOAD_LOCAL_PLAYHISTORY_PARSE = 1;
	public static final int DELETE_CLOUD_PLAYHISTORY_PARSE = 2;
	public static final int CLEAR_CLOUD_PLAYHISTORY_PARSE = 3;
	public static final int GET_CLOUD_PLAYHISTORY_PARSE = 4;

	/**
	 * Without a callback every request still runs, but no one is told the outcome until
	 * setCallback is called.
	 */
	public CloudPlayHistory(Context context)
	{
		this.context = context;
	}

	public CloudPlayHistory(Context context, CloudCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}

	public void setCallback(CloudCallbackImpl callback)
	{
		this.callback = callback;
	}

	/**
	 * Sends one play record for the video. Nothing is sent and no callback fires if the user is
	 * not logged in or the stored passport is empty. playedTime is a numeric string, parsed to int
	 * for the URL and to long for the PlayHistory returned on success.
	 */
	public void addCloudPlayHistory(final Video video, final String playedTime, final boolean isComplete)
	{
		if (ConfigUtils.isLogin(context))
		{
			final String passport = ConfigUtils.getConfString(context, "user_passport");
			if (StringUtil.isEmptyStr(passport))
				return;
			// The play id is narrowed to int for the URL builder.
			int vid = (int) video.getPlayId();
			int time = FormatUtil.StringToInt(playedTime);
			String uid = ConfigUtils.getConfString(context, "user_id");
			int sid = FormatUtil.StringToInt(video.getSubjectId());
			// This is the same record type value that getVS writes for every uploaded record.
			int recordType = 31;
			String
					url =
					URLConstants.addSingleCloudPlayHistory(passport, uid, vid, sid, time,
							false, recordType);
			new AsyncTask<String, Void, Map<String, Object>>()
			{
				@Override
				protected Map<String, Object> doInBackground(String... params)
				{
					String url = params[0];
					String result = "";
					if (!TextUtils.isEmpty(url))
					{
						result =
								HttpUtils.getHttpStr(CloudPlayHistory.this.context
										.getApplicationContext(), url);
					}
					Type responseType =
							new TypeToken<CloudRecordResponse<CommonUserCenterSubResponse>>()
							{
							}.getType();
					Map<String, Object> map =
							parse(ADD_CLOUD_PLAYHISTORY_PARSE, result, responseType);
					return map;
				}

				@Override
				protected void onPostExecute(Map<String, Object> result)
				{
					super.onPostExecute(result);
					Object obj = ReqResultUtils.getResultData(result);
					CommonUserCenterSubResponse attach = null;
					if (null != obj)
					{
						attach = (CommonUserCenterSubResponse) obj;
					}
					if (callback != null)
					{
						// Success needs a parsed reply and also status 200 inside the data object;
						// parse has already checked the status of the outer envelope.
						if (null != attach && attach.getStatus() == 200)
						{
							// The callback gets a PlayHistory rebuilt from the video rather than
							// data from the reply, so the caller can store it locally.
							PlayHistory playHistory =
									VideoTools.fillPlayHistoryFromVideo(video,
											FormatUtil.StringToLong(playedTime), isComplete);
							callback.addRecord(true, false, playHistory);
						}else{
							callback.addRecord(false, false, null);
						}
					}
				}
			}.execute(url);
		}
	}

	/**
	 * Routes to clearRecords through deleteCloudPlayHistory with isClearAll set to true; the
	 * instance's own context is used, not this argument.
	 */
	public void clearCloudPlayHistory(Context context, final PlayHistory playHistory)
	{
		deleteCloudPlayHistory(playHistory, true);
	}

	/**
	 * Requires login and otherwise returns without a callback. Each branch also returns without a
	 * callback when the passport is empty.
	 */
	public void deleteCloudPlayHistory(final PlayHistory playHistory, boolean isClearAll)
	{

		if (ConfigUtils.isLogin(context))
		{
			final String passport = ConfigUtils.getConfString(context, "user_passport");
			String uid = ConfigUtils.getConfString(context, "user_id");
			if (isClearAll)
			{
				clearRecords(passport, uid);
			}
			else
			{
				deleteSingleRecord(passport, uid, playHistory);
			}
		}
	}

	private void deleteSingleRecord(final String passport, String uid,
			final PlayHistory playHistory)
	{
		String vs = getItemDeleteVS(playHistory);
		if (StringUtil.isEmptyStr(passport))
			return;
		String
				delUrl =
				URLConstants.deleteCloudPlayHistory(passport, uid, vs);
		new AsyncTask<String, Void, Map<String, Object>>()
		{
			@Override
			protected Map<String, Object> doInBackground(String... params)
			{
				String url = params[0];
				String result = "";
				if (!TextUtils.isEmpty(url))
				{
					result =
							HttpUtils.getHttpStr(CloudPlayHistory.this.context
									.getApplicationContext(), url);
				}
				Type responseType =
						new TypeToken<CloudRecordResponse<CommonUserCenterSubResponse>>(){}.getType();
				Map<String, Object> map =
						parse(DELETE_CLOUD_PLAYHISTORY_PARSE, result, responseType);
				return map;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result)
			{
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CommonUserCenterSubResponse attach = null;
				if (null != obj)
				{
					attach = (CommonUserCenterSubResponse) obj;
				}
				if (callback != null)
				{
					// On success the same PlayHistory is passed back so the caller knows which
					// local entry to remove; clearAll is false on this path.
					if (null != attach && attach.getStatus() == 200)
					{
						callback.deleteRecord(true, false, playHistory);
					}else{
						callback.deleteRecord(false, false, null);
					}
				}
			}
		}.execute(delUrl);
	}

	private void clearRecords(final String passport, String uid)
	{
		if (StringUtil.isEmptyStr(passport))
			return;
		String delUrl = URLConstants.clearCloudPlayHistory(passport, uid);
		new AsyncTask<String, Void, Map<String, Object>>()
		{
			@Override
			protected Map<String, Object> doInBackground(String... params)
			{
				String url = params[0];
				String result = "";
				if (!TextUtils.isEmpty(url))
				{
					result =
							HttpUtils.getHttpStr(CloudPlayHistory.this.context
									.getApplicationContext(), url);
				}
				Type responseType =
						new TypeToken<CloudRecordResponse<CommonUserCenterSubResponse>>(){}.getType();
				Map<String, Object> map =
						parse(CLEAR_CLOUD_PLAYHISTORY_PARSE, result, responseType);
				return map;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result)
			{
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CommonUserCenterSubResponse attach = null;
				if (null != obj)
				{
					attach = (CommonUserCenterSubResponse) obj;
				}
				if (callback != null)
				{
					if (null != attach && attach.getStatus() == 200)
					{
						// A clear reports clearAll true and no attachment, whether it succeeds or
						// fails, so callers can tell it apart from a single delete.
						callback.deleteRecord(true, true, null);
					}else{
						callback.deleteRecord(false, true, null);
					}
				}
			}
		}.execute(delUrl);
	}

	/**
	 * Builds the delete key videoId|subjectId, with the bar percent-encoded as %7C because the key
	 * goes straight into the URL; videoId 123 and subjectId 456 give 123%7C456.
	 */
	public String getItemDeleteVS(PlayHistory playHistory)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(playHistory.getVideoId()).append("%7C").append(playHistory.getSubjectId());
		return sb.toString();
	}

	/**
	 * 上传本地播放历史到云端
	 * 
	 */
	public void uploadLocalrecords()
	{

		// Local history is read oldest first, and the listener below decides the next step.
		PlayHistoryContentProvider cp = new PlayHistoryContentProvider(context);
		cp.getHistoryListAsc(new OnOperateListener()
		{
			@Override
			public void onSuccess(Object obj)
			{
				@SuppressWarnings("unchecked")
				ArrayList<PlayHistory>
						historyList =
						(ArrayList<PlayHistory>) obj;
				// Only this path uploads; the upload result reaches the callback as addRecord with
				// localUpload set to true.
				uploadLocalHistory(context, historyList);
			}

			@Override
			public void onNoData()
			{
				LogManager.e(TAG, "There is no local records.");
				// With nothing to upload, the sync moves straight on to a delayed download of the
				// cloud list.
				CloudUtils.getInstance(context).getCloudPlayHistoryWithDelay();
			}

			@Override
			public void onError(String err)
			{
				LogManager.e(TAG, "Error when loading local records.");
				CloudUtils.getInstance(context).getCloudPlayHistoryWithDelay();
			}
		});
	}

	/**
	 * Unlike the single-record methods, this sends without checking login or an empty passport.
	 */
	private void uploadLocalHistory(final Context context, ArrayList<PlayHistory> recordList)
	{
		String passport = ConfigUtils.getConfString(context, "user_passport");
		String uid = ConfigUtils.getConfString(context, "user_id");
		// All records go in one request, joined by getVS.
		String vs = getVS(recordList);
		final String url = URLConstants.addMultiCloudPlayHistory(passport, uid, vs);
		new AsyncTask<String, Void, Map<String, Object>>()
		{
			@Override
			protected Map<String, Object> doInBackground(String... params)
			{
				String url = params[0];
				String result = "";
				if (!TextUtils.isEmpty(url))
				{
					LogManager.d(TAG, "上传本地数据url:" + url);
					result = HttpUtils.getHttpStr(context, url);
					LogManager.d(TAG, "上传本地数据返回:" + result);
				}
				Type responseType =
						new TypeToken<CloudRecordResponse<CommonUserCenterSubResponse>>(){}.getType();
				Map<String, Object> map = parse(UPLOAD_LOCAL_PLAYHISTORY_PARSE, result, responseType);
				return map;
			}

			@Override
			protected void onPostExecute(Map<String, Object> result)
			{
				super.onPostExecute(result);
				Object obj = ReqResultUtils.getResultData(result);
				CommonUserCenterSubResponse attach = null;
				if (null != obj)
				{
					attach = (CommonUserCenterSubResponse) obj;
				}
				if (callback != null)
				{
					if (null != attach && attach.getStatus() == 200)
					{
						callback.addRecord(true, true, null);
					}else{
						callback.addRecord(false, true, null);
					}
				}
			}
		}.execute(url);
	}

	/**
	 * Encodes each record as videoId|playedTime|lastWatchTime|subjectId|31|0|0, using %7C for the
	 * bar and separating records with ';', so two records give A;B. The list must not be empty,
	 * because deleteCharAt(-1) throws on an empty builder.
	 */
	private String getVS(ArrayList<PlayHistory> recordList)
	{
		StringBuilder vs = new StringBuilder();
		for (PlayHistory v : recordList)
		{
			vs.append(v.getVideoId()).append("%7C").append(v.getPlayedTime()).append("%7C").append(
					v.getLastWatchTime()).append("%7C").append(v.getSubjectId()).append("%7C").append(
							31).append("%7C").append(0).append(
									"%7C").append(0).append(";");
		}
		// Drops the ';' appended after the last record.
		return vs.deleteCharAt(vs.length() - 1).toString();
	}

	/**
	 * Downloads cloud history page by page in one background task and reports every collected
	 * record through getRecords; no login check is made here.
	 */
	public void getCloudPlayHistory()
	{
		final String passport = ConfigUtils.getConfString(context, "user_passport");
		final String uid = ConfigUtils.getConfString(context, "user_id");
		final ArrayList<PlayHistory> localRecords = new ArrayList<PlayHistory>();
		final ArrayList<PlayHistory> tmpRecords = new ArrayList<PlayHistory>();
		new AsyncTask<String, Void, Integer>()
		{
			@Override
			protected Integer doInBackground(String... params)
			{
				int page = 1;
				int pageSize = 20;
				Map<String, Object> map = null;
				Object obj;
				String result = "";
				// Failed attempts share one budget across all pages. A failure retries the same
				// page because page is not advanced.
				int fail = 3;
				while (true)
				{
					String
							url =
							URLConstants.getCloudPlayHistory(passport, uid, page, pageSize);
					if (!TextUtils.isEmpty(url))
					{
						result =
								HttpUtils.getHttpStr(CloudPlayHistory.this.context
										.getApplicationContext(), url);
					}
					Type responseType =
							new TypeToken<CloudRecordResponse<PlayRecordRoot>>(){}.getType();
					map = parse(GET_CLOUD_PLAYHISTORY_PARSE, result, responseType);
					obj = ReqResultUtils.getResultData(map);
					PlayRecordRoot recordRoot = null;
					if (null != obj)
					{
						recordRoot = (PlayRecordRoot) obj;
						// Status 0 inside PlayRecordRoot means success; it is separate from the
						// envelope status 200 that parse checks.
						if (recordRoot.getStatus() == 0)
						{
							tmpRecords.clear();
							tmpRecords.addAll(getListFromAttach(recordRoot));
							localRecords.addAll(tmpRecords);
							// Another page is fetched only while the collected count is below both
							// the server total and pageSize. With a total of 50 and a full first
							// page of 20, the count is 20, which is not under 20, so the loop
							// stops. With a total of 50 and 15 records on page 1, page 2 is
							// requested.
							if (localRecords.size() < recordRoot.getTotal()
									&& localRecords.size() < pageSize)
							{
								page++;
								continue;
							}
							else
							{
								break;
							}
						} // record status is not success: retry
						else {
							// fail goes from 3 to 2, 1 and 0 with a retry each time, then reaches
							// -1 on the fourth failure and falls through to the break, so at most
							// four attempts fail in all.
							fail--;
							if (fail >= 0) {
								continue;
							}
  						}
					} // if return attach is null
					else {
						fail--;
						if (fail >= 0) {
							continue;
						}
  					}
					// Reached only once the failure budget is used up.
					break;
				} // while true
				return localRecords.size();
			}

			@Override
			protected void onPostExecute(Integer result)
			{
				super.onPostExecute(result);
				if (callback != null)
				{
					// success is always true here, even when every attempt failed, so an empty
					// list can mean either no history or a failed download.
					callback.getRecords(true, localRecords);
				}
			}
		}.execute(passport, uid);
	}

	/**
	 * Turns a JSON reply into a map for ReqResultUtils.getResultData, with code 0 and the reply
	 * data on success and code 2 otherwise. An empty reply, an unknown type, or any exception
	 * while parsing leaves the map null.
	 */
	private Map<String, Object> parse(int type, String result, Type responseType)
	{
		Map<String, Object> map = null;
		if (!TextUtils.isEmpty(result))
		{
			try
			{
				Gson gson = new Gson();
				switch (type)
				{
					case ADD_CLOUD_PLAYHISTORY_PARSE:
					case UPLOAD_LOCAL_PLAYHISTORY_PARSE:
					case DELETE_CLOUD_PLAYHISTORY_PARSE:
					case CLEAR_CLOUD_PLAYHISTORY_PARSE:
						CloudRecordResponse<CommonUserCenterSubResponse>
								response =
								gson.fromJson(result, responseType);
						// For the four write operations, a missing body, a non-200 envelope status
						// or absent data all count as failure with no payload.
						if (response == null || response.getStatus() != 200
								|| response.getData()==null)
						{
							map = ReqResultUtils.wrapResult(2, null);
						}
						else
						{
							map = ReqResultUtils.wrapResult(0, response.getData());
						}
						break;
					case GET_CLOUD_PLAYHISTORY_PARSE:
						CloudRecordResponse<PlayRecordRoot>
								responseForGet =
								gson.fromJson(result, responseType);
						if (responseForGet.getStatus() == 200)
						{
							map = ReqResultUtils.wrapResult(0, responseForGet.getData());
						}
						else
						{
							// For the download, the failing status number is carried as the
							// payload instead of null.
							map = ReqResultUtils.wrapResult(2, Integer.valueOf(responseForGet.getStatus()));
						}
						break;
					default:
						break;
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * Converts one downloaded page; a null entry in the page becomes a null element in the list,
	 * because getHistoryFromRecord returns null for it.
	 */
	public static ArrayList<PlayHistory> getListFromAttach(PlayRecordRoot attach)
	{
		List<PlayRecord> records = attach.getVideos();

		ArrayList<PlayHistory> playHistory = new ArrayList<PlayHistory>();
		for (PlayRecord p : records)
		{
			playHistory.add(getHistoryFromRecord(p));
		}
		return playHistory;
	}

	/**
	 * Maps a server record to a local PlayHistory marked as cloud. Missing album or attachment
	 * fields become empty strings before the FormatUtil and TimerUtil conversions, so a partial
	 * record still yields an object.
	 */
	public static PlayHistory getHistoryFromRecord(PlayRecord p)
	{
		PlayHistory playHistory = null;
		if (p == null)
		{
			return null;
		}
		int cid = FormatUtil.StringToInt(p.getAlbum() == null ? "" : p.getAlbum().getCate_code());
		long
				sid =
				FormatUtil.StringToLong(p.getAlbum() == null ? "" : p.getAlbum().getAlbum_id());

		playHistory = new PlayHistory();
		playHistory.setSubjectId(sid);
		playHistory.setTitle(p.getVideo_title());
		if (p.getAlbum() != null)
		{
			playHistory.setName(p.getAlbum().getAlbum_title());
		}
		// The server category code is translated to the app's own category id by UIConstants.
		playHistory.setCid(UIConstants.translateCateCodeId(cid));
		playHistory.setLastWatchTime(TimerUtil.getCurrentDateTimeLong(p.getAttachment() == null ? ""
				: p.getAttachment().getAdd_time()));
		playHistory.setPicPath(p.getVideo_hor_pic());
		playHistory.setOrder(FormatUtil.StringToInt(p.getEpisode()));
		playHistory.setEpisode(p.getPeriod() == null ? "" : p.getPeriod());
		playHistory.setVideoId(p.getVideo_id());
		playHistory.setPlayedTime(FormatUtil.StringToLong(p.getAttachment() == null ? ""
				: p.getAttachment().getPlay_time()));
		playHistory.setCloud(true);
		return playHistory;
	}
}
