/*
 * Shows the user's favourite videos as a list from one of two sources, chosen by the login flag in
 * loadPageData. When logged in, the network loader builds a cloud collection URL from the stored
 * passport and user id and parses the JSON reply, and onNetLoadFinishedSuccess maps each
 * CollectionRecord to a BaseItem. Otherwise the local loader queries the collect table and
 * onLocalLoadFinished maps Collect rows the same way. Each BaseItem keeps its source object as
 * data, so clicks branch on that type. A push click stores the ids and the object in collect,
 * which goToDetail reads later.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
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
import com.sohu.tvcontroller.interfaces.IBaseListFragmentListener;
import com.sohu.tvcontroller.loader.data.HttpDataLoader;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.calmelia.tv.db.BaseContentProvider;
import com.calmelia.tv.db.CollectContentProvider;
import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.personalcenter.cloud.entity.CloudRecordResponse;
import com.calmelia.tv.personalcenter.cloud.entity.CollectionRecord;
import com.calmelia.tv.personalcenter.cloud.entity.CollectionRecordRoot;
import com.calmelia.tv.util.constant.UIConstants;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.model.ReqResultUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收藏fragment：已登录时获取服务端收藏数据，未登录时从本地数据库加载
 */
public class CollectFragment extends BaseListPushFragment implements IBaseListFragmentListener<BaseItem> {

	public static final String TAG = "CollectFragment";
	private Activity mContext;
	private CollectContentProvider mCollectProvider;
	/**
	 * Source object of the last item whose push button was clicked, either a CollectionRecord or a
	 * Collect; goToDetail does nothing while it is null.
	 */
	private Object collect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Caching is switched off for the cloud request, so each load fetches fresh data.
		mCacheParams.mIsCache = false;
		mCacheParams.mCacheTimeOut = 1000;
		mCacheParams.mIsCompareCacheValue = false;
		// Both result handlers set pageCount back to 1, keeping the list a single page.
		currentPage = 1;
		pageCount = 1;
		// Same value the click handlers put in the video_source extra.
		videoSource = "5";

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	

	@Override
	public void createListAdapter() {
		// Rows use the default button view, and their clicks come back through onInternalItemClick
		// because this fragment is registered as the listener.
		mListAdapter = new CollectAdapter(getActivity(), this, getWindowWidth());
		mListAdapter.setBaseListFragmentListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Placeholder image shown while each row's picture loads; it is set again on every resume.
		mListAdapter.setLoadingResource(R.drawable.fragment_ranking_item_icon_default169);
	}

	private static class CollectAdapter extends BaseListFragmentAdapter<BaseItem> {

		public CollectAdapter(Activity context, CompoundButton.OnCheckedChangeListener listener, int windowWidth) {
			super(context, listener, windowWidth);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getDefaultButtonView(position, convertView);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onLocalLoadFinished uses this provider to turn the cursor into Collect objects, so it
		// must exist before a local result arrives.
		mCollectProvider = new CollectContentProvider(mContext);
	}

	/**
	 * Refreshed from stored config on each loadPageData call, so logging in or out changes the
	 * source on the next load.
	 */
	boolean isLogin;

	/**
	 * Dispatches on the clicked view id: the row background opens the detail screen and the
	 * summary button pushes the video. The item data is a CollectionRecord for cloud results or a
	 * Collect for local ones; any other type does nothing.
	 */
	@Override
	public void onInternalItemClick(View view, BaseItem t, int position, int flag) {
		int id = view.getId();
		if (R.id.listviewItemLayoutContent == id) {
			LogManager.d(TAG, "点击背景");
			Object obj = t.getData();
			if (obj instanceof CollectionRecord) {
				CollectionRecord data = (CollectionRecord) obj;
				Intent intent = new Intent(context, VideoDetailActivity.class);
				long sid = data.getAlbum().getAlbum_id();
				long vid = data.getVideo_id();
				intent.putExtra("data", data);
				intent.putExtra("SID", sid);
				intent.putExtra("VID", vid);
				// Cloud records carry a category code that translateCateCodeId converts for the
				// CID extra, while local Collect rows store the CID directly.
				intent.putExtra("CID",
						UIConstants.translateCateCodeId(data.getAlbum().getCate_code()));
				intent.putExtra("video_source", "5");
				// The second report argument is 2 when opening details and 1 for a push, matching
				// the other report calls in this class.
				UserBehaviorReport.getInstance().reportUserBehavior("11", "2");
				startActivity(intent);
			} else if (obj instanceof Collect) {
				Collect data = (Collect) obj;
				Intent intent = new Intent(context, VideoDetailActivity.class);
				intent.putExtra("data", data);
				intent.putExtra("SID", data.getSubjectId());
				intent.putExtra("VID", data.getVideoId());
				intent.putExtra("CID", data.getCid());
				intent.putExtra("video_source", "5");
				UserBehaviorReport.getInstance().reportUserBehavior("11", "2");
				startActivity(intent);
			}
		} else if (R.id.summarybuttonTextView == id) {
			LogManager.d(TAG, "点击推送");
			Object obj = t.getData();
			if (obj instanceof CollectionRecord) {
				CollectionRecord data = (CollectionRecord) obj;
				currentSid = data.getAlbum().getAlbum_id();
				currentVid = data.getVideo_id();
				cid = UIConstants.translateCateCodeId(data.getAlbum().getCate_code());
			} else if (obj instanceof Collect) {
				Collect data = (Collect) obj;
				currentSid = data.getSubjectId();
				currentVid = data.getVideoId();
				cid = data.getCid();
			}
			// Kept so goToDetail can later open this pushed item; the ids above are set before
			// pushVideo is called.
			collect = obj;
			UserBehaviorReport.getInstance().reportUserBehavior("11", "1");
			pushVideo();
		}
	}

	/**
	 * Builds the same detail intent as a background click, but for the item last pushed from the
	 * summary button.
	 */
	@Override
	public void goToDetail() {
		if (collect != null) {
			if (collect instanceof CollectionRecord) {
				CollectionRecord data = (CollectionRecord) collect;
				Intent intent = new Intent(context, VideoDetailActivity.class);
				long sid = data.getAlbum().getAlbum_id();
				long vid = data.getVideo_id();
				intent.putExtra("data", data);
				intent.putExtra("SID", sid);
				intent.putExtra("VID", vid);
				intent.putExtra("CID",
						UIConstants.translateCateCodeId(data.getAlbum().getCate_code()));
				intent.putExtra("video_source", "5");
				UserBehaviorReport.getInstance().reportUserBehavior("11", "2");
				startActivity(intent);
			} else if (collect instanceof Collect) {
				Collect data = (Collect) collect;
				Intent intent = new Intent(context, VideoDetailActivity.class);
				intent.putExtra("data", data);
				intent.putExtra("SID", data.getSubjectId());
				intent.putExtra("VID", data.getVideoId());
				intent.putExtra("CID", data.getCid());
				intent.putExtra("video_source", "5");
				UserBehaviorReport.getInstance().reportUserBehavior("11", "2");
				startActivity(intent);
			}
		}
	}

	@Override
	protected void loadPageData(int page) {
		isLogin = ConfigUtils.isLogin(context);
		if (isLogin) {
			// The requested page number is ignored: a logged-in user always gets page 1, and the
			// local path takes no page at all. For example, startLoadData passes currentPage + 1 =
			// 2, yet page 1 is fetched.
			super.loadPageData(1);
		} else {
			super.loadLocal();
		}
	}

	@Override
	public Loader<Map<String, Object>> onCreateNetLoader(Bundle args) {
		String mPassport = ConfigUtils.getConfString(getActivity(), "user_passport");
		String uid = ConfigUtils.getConfString(getActivity(), "user_id");
		// loadPage and pageSize come from the base list fragment and go into the query alongside
		// the credentials.
		String url = URLConstants.getCloudCollection(mPassport, uid, loadPage, pageSize);
		// the url carries the passport, so it is not logged
		LogManager.d(TAG, "收藏Url加载, page:" + loadPage);
		return new HttpDataLoader(getActivity(), url, new TypeToken<CloudRecordResponse<CollectionRecordRoot>>() {
		}.getType(), mCacheParams) {

			@Override
			protected Map<String, Object> parse(final String jsonResult, final Type type) {
				LogManager.d(TAG, "获取到加载数据");
				Gson gson = new Gson();
				CloudRecordResponse<CollectionRecordRoot> res = gson.<CloudRecordResponse<CollectionRecordRoot>> fromJson(jsonResult, type);
				int status = res.getStatus();
				CollectionRecordRoot dataRoot = res.getData();
				// Status 200 becomes result code 0 and anything else code 1; the data root is
				// passed along in both cases.
				return ReqResultUtils.wrapResult(status == 200 ? 0 : 1, dataRoot);
			}
		};
	}

	@Override
	public void onNetLoadFinishedSuccess(Loader<Map<String, Object>> loader, Map<String, Object> result) {

		Object obj = result.get("REQ_result_data");
		// Any other payload, null included, is handled as a network error with code URL_DATA_ERROR.
		if (obj != null && obj instanceof CollectionRecordRoot) {
			CollectionRecordRoot dataRoot = (CollectionRecordRoot) obj;
			List<CollectionRecord> records = dataRoot.getVideos();
			if (records != null) {
				LogManager.d(TAG, "获取到" + records.size() + "个");
				List<BaseItem> datas = new ArrayList<BaseItem>(20);
				// The base id is the record's 0-based position in this reply.
				int i = 0;
				for (CollectionRecord record : records) {
					BaseItem item = new BaseItem();
					item.setBaseId(i);
					// Episodic naming applies only when the record has an episode and the album
					// category code is 115: album "A" with episode 3 becomes "A第3集". Every other
					// record shows its video title.
					if (record.getEpisode() == null || record.getAlbum().getCate_code() != 115) {
						item.setTitle(record.getVideo_title());
					} else {
						item.setTitle(record.getAlbum().getAlbum_title() + "第" + record.getEpisode() + "集");
					}
					// Prefers the small horizontal picture and falls back to the big one when the
					// small URL is null or empty.
					String picUrl = record.getHor_small_pic();
					if (TextUtils.isEmpty(picUrl)) {
						picUrl = record.getHor_big_pic();
					}
					item.setPicUrl(picUrl);
					// Rows with no actor get no introduction line.
					if (!TextUtils.isEmpty(record.getActor()))
						item.setIntroduction(getString(R.string.actor, record.getActor()));
					item.setData(record);
					datas.add(item);
					i++;
				}

				// An empty video list shows the no-collection message instead of the content
				// layout.
				if (datas.size() == 0) {
					setMessageInfo(LAYOUT_MESSAGE, R.drawable.fragment_collect_data_no, getString(R.string.base_data_collect_no),
							getString(R.string.base_data_collect_no_summary));
				} else {
					setMessageInfo(LAYOUT_CONTENT, 0, "", "");
				}

				pageCount = 1;
				// Clearing before handing over the new rows makes each reply replace the list
				// rather than append to it.
				mListAdapter.clearDatas();
				loadPageDataFinish(datas);
			} else {
				// A null video list shows the same empty message but leaves the adapter's current
				// rows in place.
				setMessageInfo(LAYOUT_MESSAGE, R.drawable.fragment_collect_data_no, getString(R.string.base_data_collect_no),
						getString(R.string.base_data_collect_no_summary));
			}
		} else {
			onNetLoadFinishedErr(URL_DATA_ERROR, loader, result);
		}

	}

	@Override
	public Loader<Cursor> onCreateLocalLoader(Bundle args) {
		Uri uri = BaseContentProvider.getTableUri("sohu_video_collect");
		// Builds "collect_time desc limit 0,20" and passes it as the sort order, so the newest 20
		// favourites are returned, starting at offset 0.
		String order = "collect_time desc";
		int count = 20;
		int start_index = 0;
		StringBuffer orderBuffer = new StringBuffer(order);
		orderBuffer.append(" limit ").append(start_index).append(",").append(count);
		String SELECTION = orderBuffer.toString();
		LogManager.d(TAG, "load from Db  " + SELECTION);
		return new CursorLoader(getActivity(), uri, null, null, null, SELECTION);
	}

	@Override
	public void onLocalLoadFinished(Loader<Cursor> loader, Cursor c) {
		try {
			// Turns the cursor into Collect entities through the provider created in
			// onActivityCreated.
			List<Collect> records = mCollectProvider.getCollectListByCursor(keptOpen(c));
			List<BaseItem> datas = new ArrayList<BaseItem>(20);
			int i = 0;
			for (Collect record : records) {
				BaseItem item = new BaseItem();
				item.setBaseId(i);
				// Local rows choose episodic naming by CID 16 rather than the cloud category code
				// 115, and build the title from the name and episode, for example "A第3集".
				if (record.getEpisode() == null || record.getCid() != 16) {
					item.setTitle(record.getSubjectTitle());
				} else {
					item.setTitle(record.getName() + "第" + record.getEpisode() + "集");
				}

				item.setPicUrl(record.getCollectPic());
				if (!TextUtils.isEmpty(record.getActorName()))
					item.setIntroduction(getString(R.string.actor, record.getActorName()));
				item.setData(record);
				datas.add(item);
				i++;
			}

			pageCount = 1;
			currentPage = 1;
			// The empty message appears only when both the new rows and the adapter are empty; the
			// adapter is cleared right after in either case.
			if (datas.size() == 0 && mListAdapter.getCount() == 0) {
				setMessageInfo(LAYOUT_MESSAGE, R.drawable.fragment_collect_data_no, getString(R.string.base_data_collect_no),
						getString(R.string.base_data_collect_no_summary));
			} else {
				setMessageInfo(LAYOUT_CONTENT, 0, "", "");
			}
			mListAdapter.clearDatas();
			loadPageDataFinish(datas);

		} catch (Exception e) {
			e.printStackTrace();
			setMessageInfo(LAYOUT_MESSAGE, R.drawable.fragment_collect_data_no, getString(R.string.base_data_local_error),
					getString(R.string.base_data_local_error_summary));
		}
	}
	
	
	@Override
	protected void startLoadData() {
		setMessageInfo(LAYOUT_LOADING, 0, "", "");
		finish = true;
		mListAdapter.clearDatas();
		loadPageData(currentPage + 1);
	}
}
