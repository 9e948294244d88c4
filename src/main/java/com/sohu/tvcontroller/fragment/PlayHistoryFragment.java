/*
 * Shows the user's play history as a list, with each row able to open a video's details or push it
 * for playback. Each load first reads the login flag: logged-in users get up to 20 cloud records
 * from an HTTP loader, and everyone else gets the 20 most recently watched rows from the local
 * history table. Each cloud record is parsed into a list item and also written to the local table,
 * so the local path later shows it too. A row click either opens VideoDetailActivity or stores
 * that row's ids and play position and calls pushVideo. The stored row is kept in playHistory, so
 * goToDetail can open the same item afterwards.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.VideoDetailActivity;
import com.sohu.tvcontroller.domain.BaseItem;
import com.sohu.tvcontroller.domain.BaseItemData;
import com.sohu.tvcontroller.interfaces.IBaseListFragmentListener;
import com.sohu.tvcontroller.loader.data.HttpDataLoader;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.calmelia.tv.db.BaseContentProvider;
import com.calmelia.tv.db.PlayHistoryContentProvider;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.personalcenter.cloud.CloudPlayHistory;
import com.calmelia.tv.personalcenter.cloud.entity.CloudRecordResponse;
import com.calmelia.tv.personalcenter.cloud.entity.PlayRecord;
import com.calmelia.tv.personalcenter.cloud.entity.PlayRecordRoot;
import com.calmelia.tv.util.TimerUtil;
import com.calmelia.tv.util.constant.UIConstants;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.util.file.FormatUtil;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.model.ReqResultUtils;
import com.calmelia.tv.util.play.VideoTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayHistoryFragment extends BaseListPushFragment implements
		IBaseListFragmentListener<BaseItem> {
	public static final String TAG = "PlayHistoryFragment";
	/**
	 * Created in onActivityCreated and used by both the cloud parse and the local read, so loads
	 * must not run before the activity is created.
	 */
	PlayHistoryContentProvider mContentProvider;
	/**
	 * Holds the PlayRecord (cloud) or PlayHistory (local) that was last pushed; goToDetail
	 * branches on its runtime type.
	 */
	private Object playHistory;
	boolean isLogin;
	/**
	 * Millisecond divisors used by getwatchTimer to split a duration into hours, minutes and
	 * seconds.
	 */
	long hourNO = 60 * 60 * 1000;
	long minuteNO = 60 * 1000;
	long secondNO = 1000;

	/**
	 * 不在缓存中显示
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off response caching for the cloud loader, so each load asks the network again and
		// never shows a stale list.
		mCacheParams.mIsCache = false;
		mCacheParams.mCacheTimeOut = 1000;
		mCacheParams.mIsCompareCacheValue = false;
		videoSource = "4";
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View holder, int position,
			long id) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContentProvider = new PlayHistoryContentProvider(getActivity());
	}

	@Override
	public void createListAdapter() {
		// Rows are built by the adapter's default button view, and this fragment receives their
		// internal clicks through onInternalItemClick.
		mListAdapter = new HistoryAdapter(getActivity(), this,
				getWindowWidth());
		mListAdapter.setBaseListFragmentListener(this);
	}

	@Override
	public void handleMsg(final Message msg) {
		switch (msg.what) {
		case HANDLER_TYPE_URL_ERROR:
		case HANDLER_TYPE_ERROR:
			if (listener != null) {
				listener.loadFinish(index, true);
			}
			if (mListAdapter.getCount() > 0) {
				setMessageInfo(LAYOUT_CONTENT, 0, "", "");
			} else {
				setMessageInfo(LAYOUT_MESSAGE, R.drawable.net_error,
						getString(R.string.base_net_error),
						getString(R.string.base_net_error_summary));
			}
			break;
		// Case 1 receives a BaseItemData under the "datas" key and treats it as the whole list: it
		// resets paging to a single page and shows the empty-history message when there are no
		// items.
		case 1:
			BaseItemData datas = (BaseItemData) msg.getData().getSerializable(
					"datas");
			pageCount = 1;
			currentPage = 1;
			LogManager.d(TAG, "获取到" + datas.getDatas().size() + "个");
			if (datas.getDatas().size() == 0) {
				setMessageInfo(LAYOUT_MESSAGE,
						R.drawable.fragment_playhistory_data_no,
						getString(R.string.base_data_playhistory_no),
						getString(R.string.base_data_playhistory_no_summary));
			} else {
				setMessageInfo(LAYOUT_CONTENT, 0, "", "");
			}
			loadPageDataFinish(datas.getDatas());
			break;
		case LOADER_LOADING:
			showLoading(true);
			break;
		}
	}

	/**
	 * Converts a cloud record into the local entity and inserts or updates it, which mirrors each
	 * fetched cloud record into the local table.
	 */
	private void savePlyaRecordtoDb(PlayRecord recard) {
		PlayHistory history = CloudPlayHistory.getHistoryFromRecord(recard);
		mContentProvider.addOrUpdate(history, null);

	}

	private static PlayHistory getHistoryFromRecord(PlayRecord p) {
		if (p == null)
			return null;
		int cid = FormatUtil.StringToInt(p.getAlbum() == null ? "" : p.getAlbum()
				.getCate_code());
		long sid = FormatUtil.StringToLong(p.getAlbum() == null ? "" : p.getAlbum()
				.getAlbum_id());

		VideoTools.isLoadByAlbum(cid);
		PlayHistory playHistory_history = new PlayHistory();
		playHistory_history.setSubjectId(sid);
		playHistory_history.setName(p.getVideo_title());
		String title = p.getVideo_title();
		playHistory_history.setTitle(title);
		playHistory_history.setCid(UIConstants.translateCateCodeId(cid));
		playHistory_history.setLastWatchTime(TimerUtil.getCurrentDateTimeLong(p
				.getAttachment() == null ? "" : p.getAttachment().getAdd_time()));
		playHistory_history.setPicPath(p.getVideo_hor_pic());
		playHistory_history.setOrder(FormatUtil.StringToInt(p.getEpisode()));
		playHistory_history.setEpisode(p.getPeriod() == null ? "" : p
				.getPeriod());
		playHistory_history.setVideoId(p.getVideo_id());
		playHistory_history.setPlayedTime(FormatUtil.StringToLong(p.getAttachment() == null ? "" : p
				.getAttachment().getPlay_time()));
		playHistory_history.setTv_id(Integer.toString(p.getTv_id()));
		playHistory_history.setSite(p.getSite());
		return playHistory_history;
	}

	private static class HistoryAdapter extends
			BaseListFragmentAdapter<BaseItem> {

		public HistoryAdapter(Activity context,
				CompoundButton.OnCheckedChangeListener listener, int windowWidth) {
			super(context, listener, windowWidth);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every row uses the base class's default view with a summary button; it has no layout
			// of its own.
			return getDefaultButtonView(position, convertView);
		}

	}

	/**
	 * Appends a duration in milliseconds as zero-padded HH:MM:SS. Example: 3725000 gives hour 1
	 * ("01:"), a remainder of 125000 that gives minutes 2 ("02:"), and a remainder of 5000 that
	 * gives second 5, so the result is "01:02:05". Hours above 99 are appended unpadded and in
	 * full.
	 */
	private void getwatchTimer(long timer, StringBuilder sb) {
		long hour = timer / hourNO;
		if (hour < 10) {
			sb.append("0");
		}
		sb.append(hour);
		sb.append(":");
		long except = timer % hourNO;
		long minutes = except / minuteNO;
		if (minutes < 10) {
			sb.append("0");
		}
		sb.append(minutes);
		sb.append(":");
		except = except % minuteNO;
		long second = except / secondNO;
		if (second < 10) {
			sb.append("0");
		}
		sb.append(second);
	}

	@Override
	public void onInternalItemClick(View view, BaseItem t, int position, int flag) {
		LogManager.d(TAG, "点击 播放历史:" + t.toString());
		int id = view.getId();
		if (R.id.listviewItemLayoutContent == id) {
			LogManager.d(TAG, "点击背景");
			Object obj = t.getData();
			Intent intent = new Intent(context, VideoDetailActivity.class);
			if (obj instanceof PlayRecord) {
				// 云播放记录
				PlayRecord data = (PlayRecord) obj;
				// A cloud album id that is not numeric falls back to 0 instead of aborting the
				// click.
				long sid = 0;
				try {
					sid = Long.parseLong(data.getAlbum().getAlbum_id());
				} catch (NumberFormatException e) {
				}
				long vid = data.getVideo_id();
				intent.putExtra("SID", sid);
				intent.putExtra("VID", vid);
				intent.putExtra("CID", UIConstants.translateCateCodeId(Integer.parseInt(data.getAlbum().getCate_code())));
				intent.putExtra("data", data);
			} else if (obj instanceof PlayHistory) {
				// 本地播放记录
				PlayHistory data = (PlayHistory) obj;
				intent.putExtra("SID", data.getSubjectId());
				intent.putExtra("VID", data.getVideoId());
				intent.putExtra("CID", data.getCid());
				intent.putExtra("data", data);
			}
			// Reports the click with fixed codes before leaving; the push branch below reports the
			// same first code with a different second code.
			UserBehaviorReport.getInstance().reportUserBehavior("12","2");
			startActivity(intent);
		} else if (R.id.summarybuttonTextView == id) {
			LogManager.d(TAG, "点击推送");
			Object obj = t.getData();
			if (obj instanceof PlayRecord) {
				// 云播放记录
				PlayRecord data = (PlayRecord) obj;
				// These writes set the shared fields that pushVideo reads, so they must all be
				// filled in before the call at the end of this branch.
				try {
					currentSid = Long.parseLong(data.getAlbum().getAlbum_id());
				} catch (NumberFormatException e) {
					currentSid = 0;
				}
				currentVid = data.getVideo_id();
				cid = UIConstants.translateCateCodeId(Integer.parseInt(data.getAlbum().getCate_code()));
				// Cloud play time arrives as a string and is parsed here; local history already
				// stores it as a number and is cast to int.
				playSeconds = Integer.parseInt(data.getAttachment().getPlay_time());
			} else if (obj instanceof PlayHistory) {
				PlayHistory data = (PlayHistory) obj;
				currentSid = data.getSubjectId();
				currentVid = data.getVideoId();
				cid = data.getCid();
				playSeconds = (int) data.getPlayedTime();
			}
			// Kept after the push so goToDetail can open the item that was just pushed.
			playHistory = obj;
			UserBehaviorReport.getInstance().reportUserBehavior("12","1");
			pushVideo();
		}
	}

	/**
	 * 进入播放历史详情
	 */
	@Override
	public void goToDetail() {
		// Does nothing when no item has been pushed yet, because playHistory starts as null.
		if (playHistory != null) {
			if (playHistory instanceof PlayRecord) {
				PlayRecord data = (PlayRecord) playHistory;
				long sid = 0, vid = 0;
				try {
					sid = Long.parseLong(data.getAlbum().getAlbum_id());
					vid = data.getVideo_id();
				} catch (Exception e) {
				}

				Intent intent = new Intent(context, VideoDetailActivity.class);
				intent.putExtra("SID", sid);
				intent.putExtra("VID", vid);
				intent.putExtra("CID", UIConstants.translateCateCodeId(Integer.parseInt(data.getAlbum().getCate_code())));
				intent.putExtra("data", data);
				startActivity(intent);
			} else if (playHistory instanceof PlayHistory) {

				Intent intent = new Intent(context, VideoDetailActivity.class);
				PlayHistory data = (PlayHistory) playHistory;
				intent.putExtra("SID", data.getSubjectId());
				intent.putExtra("VID", data.getVideoId());
				intent.putExtra("CID", data.getCid());
				intent.putExtra("data", data);
				startActivity(intent);
			}

		}
	}

	@Override
	protected void loadPageData(int page) {
		// The login flag is read again on each load, so logging in or out changes the data source
		// on the next refresh without recreating the fragment.
		isLogin = ConfigUtils.isLogin(context);
		// The adapter is emptied before either source loads, so rows from the other source never
		// stay on screen.
		mListAdapter.clearDatas();
		if (isLogin) {
			super.loadPageData(page);
		} else {
			LogManager.d(TAG, "loadNet()  not load Login:");
			super.loadLocal();
		}
	}

	@Override
	public Loader<Cursor> onCreateLocalLoader(Bundle args) {
		final Uri uri = BaseContentProvider
				.getTableUri("sohu_video_history");
		// The sort-order argument also carries the limit clause, giving the newest 20 rows by
		// lastWatchTime, because this CursorLoader call has no separate limit parameter.
		StringBuffer SELECTION = new StringBuffer(
				"lastWatchTime").append(" desc").append(
				" limit ").append(0).append(",").append(20);
		LogManager.d(TAG, "load from Db  " + SELECTION.toString());

		return new CursorLoader(getActivity(), uri, null, null, null,
				SELECTION.toString());
	}

	@Override
	public void onLocalLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (data != null) {
			try {

				ArrayList<PlayHistory> playHistorys = mContentProvider
						.getHistoryListByCursor(keptOpen(data));
				LogManager.d(TAG, "fillLocal  " + playHistorys.size());
				if (playHistorys != null && playHistorys.size() > 0) {
					List<BaseItem> datas = new ArrayList<BaseItem>(20);
					for (PlayHistory recard : playHistorys) {
						// Each row is converted inside its own try block, so one bad record is
						// skipped and the others still show.
						try {
							BaseItem item = new BaseItem();
							StringBuilder sb = new StringBuilder(
									getString(R.string.playhistory_record));
							long playTime = recard.getPlayedTime();
							// Stored played time is in seconds; zero or a negative value shows the
							// end-of-album text instead of a position.
							if (playTime > 0) {
								getwatchTimer(playTime * 1000, sb);
							} else {
								sb.append(getString(R.string.album_order_end));
							}
							item.setPicUrl(recard.getPicPath());
							item.setTitle(recard.getTitle());
							item.setIntroduction(sb.toString());
							item.setData(recard);
							datas.add(item);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (datas.size() == 0) {
						setMessageInfo(
								LAYOUT_MESSAGE,
								R.drawable.fragment_playhistory_data_no,
								getString(R.string.base_data_playhistory_no),
								getString(R.string.base_data_playhistory_no_summary));
					} else {
						setMessageInfo(LAYOUT_CONTENT, 0, "", "");
					}
					// The local list is always treated as one complete page.
					pageCount = 1;
					currentPage = 1;
					mListAdapter.clearDatas();
					loadPageDataFinish(datas);
				} else {
					setMessageInfo(LAYOUT_MESSAGE,
							R.drawable.fragment_playhistory_data_no,
							getString(R.string.base_data_playhistory_no),
							getString(R.string.base_data_playhistory_no_summary));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any other failure while reading shows the local-error message; the cursor
				// stays owned by the loader.
				setMessageInfo(LAYOUT_MESSAGE,
						R.drawable.fragment_playhistory_data_no,
						getString(R.string.base_data_local_error),
						getString(R.string.base_data_local_error_summary));
			}
		}
	}

	@Override
	public Loader<Map<String, Object>> onCreateNetLoader(Bundle args) {
		String passport = ConfigUtils.getConfString(context,
				"user_passport");
		String uid = ConfigUtils.getConfString(context,
				"user_id");
		// Asks for page 1 with a page size of 20, the same count the local query returns.
		String url = URLConstants.getCloudPlayHistory(passport, uid, 1,
				20);
		LogManager.d(TAG, "获取播放记录:" + url);
		return new HttpDataLoader(getActivity(), url,
				new TypeToken<CloudRecordResponse<PlayRecordRoot>>() {
				}.getType(), mCacheParams) {

			@Override
			protected Map<String, Object> parse(String result, Type responseType) {
				LogManager.d(TAG, "获取到加载数据");
				Gson gson = new Gson();
				CloudRecordResponse<PlayRecordRoot> responseForGet = gson
						.fromJson(result, responseType);
				int status = responseForGet.getStatus();
				PlayRecordRoot recordRoot = responseForGet.getData();
				// Status 200 becomes result code 0 with the items, and any other status becomes
				// code 1 with no data. A 200 response with a null video list still returns code 0
				// with an empty BaseItemData.
				if (status == 200) {
					BaseItemData data = new BaseItemData();
					List<PlayRecord> records = recordRoot.getVideos();
					if (records != null) {
						for (PlayRecord recard : records) {
							// A missing attachment counts as 0 seconds, which shows the
							// end-of-album text below.
							long playTime = recard.getAttachment() == null ? 0 : Long.parseLong(recard
									.getAttachment().getPlay_time());
							BaseItem item = new BaseItem();
							int catecode = recard.getAlbum() == null ? 0 : Integer.parseInt(recard.getAlbum()
									.getCate_code());
							// For cate codes 101 and 115 the title is the album title plus the
							// formatted episode; any other code, including 0 for a missing album,
							// uses the video title.
							switch (catecode) {
							case 101:
							case 115:
								StringBuilder titleSb = new StringBuilder(
										recard.getAlbum().getAlbum_title());
								titleSb.append(String.format(
										getString(R.string.album_order_str),
										recard.getEpisode()));
								item.setTitle(titleSb.substring(0));
								break;
							default:
								item.setTitle(recard.getVideo_title());
								break;
							}
							StringBuilder sb = new StringBuilder(
									getString(R.string.playhistory_record));
							sb.append(" ");
							if (playTime > 0) {
								getwatchTimer(playTime * 1000, sb);
							} else {
								sb.append(getString(R.string.album_order_end));
							}
							item.setIntroduction(sb.substring(0));
							String temp = recard.getVideo_hor_pic();
							// Uses the album's horizontal picture when the video's own picture is
							// empty and an album is present.
							if (TextUtils.isEmpty(temp)
									&& recard.getAlbum() != null) {
								temp = recard.getAlbum().getAlbum_hor_pic();
							}
							item.setPicUrl(temp);
							item.setData(recard);
							data.getDatas().add(item);
							// Every parsed record is also saved locally, inside the loader's parse
							// step.
							savePlyaRecordtoDb(recard);
						}

						LogManager.d(TAG, "获取到" + data.getDatas().size()
								+ "个播放记录");
						return ReqResultUtils.wrapResult(
								0, data);
					} else {
						return ReqResultUtils.wrapResult(
								0, data);
					}
				} else {
					return ReqResultUtils.wrapResult(
							1, null);
				}
			}
		};
	}

	@Override
	public void onNetLoadFinishedSuccess(Loader<Map<String, Object>> loader,
			Map<String, Object> data) {
		Object obj = data.get("REQ_result_data");
		// Anything other than a BaseItemData under the result key is reported as error URL_DATA_ERROR.
		if (obj != null && obj instanceof BaseItemData) {
			BaseItemData datas = (BaseItemData) obj;
			if (datas != null) {
				// The empty-history message appears only when both the new data and the adapter
				// are empty.
				if (datas.getDatas().size() == 0 && mListAdapter.getCount() == 0) {
					setMessageInfo(LAYOUT_MESSAGE,
							R.drawable.fragment_playhistory_data_no,
							getString(R.string.base_data_playhistory_no),
							getString(R.string.base_data_playhistory_no_summary));
				} else {
					setMessageInfo(LAYOUT_CONTENT, 0, "", "");
				}
				pageCount = 1;
				mListAdapter.clearDatas();
				loadPageDataFinish(datas.getDatas());
			}
		} else {
			onNetLoadFinishedErr(URL_DATA_ERROR, loader, data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the placeholder image that the adapter shows while row pictures load.
		mListAdapter
				.setLoadingResource(R.drawable.fragment_ranking_item_icon_default169);
	}

	@Override
	protected void startLoadData() {
		finish = true;
		// Resets paging to a single page and loads page 1, which goes through loadPageData's login
		// check.
		currentPage = 0;
		pageCount = 1;
		loadPageData(1);
	}

}
