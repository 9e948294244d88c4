/*
 * Shows a paged list of items and decides when the next page is fetched and how loading and error
 * states are shown. Scrolling to the last row calls loadPageData. It starts loadNet only while no
 * request is in flight and the page limit is not passed. loadPageDataFinish appends the result to
 * the adapter, and onNetLoadFinishedErr shows the failure. Both reopen loading through the shared
 * finish flag. Edit mode is switched through the adapter's showEdit flag. A set of builders
 * creates fixed sample items for display.
 */
package com.sohu.tvcontroller.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.domain.BaseItem;
import com.sohu.tvcontroller.domain.VideoItem;
import com.calmelia.tv.util.ToastUtil;
import com.sohu.tvremote.support.Utils;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.net.MyHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class BaseListFragment<T extends BaseItem> extends BaseFragment
		implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		CompoundButton.OnCheckedChangeListener {

	public static final int TIME_TO_FLUSH = 1;
	public static final String TAG = "BaseListFragment";

	protected ListView mListView;
	protected BaseListFragmentAdapter<T> mListAdapter;

	protected int pageSize = 20;

	/**
	 * Highest page number that may be requested: with 2 here and currentPage starting at 0, at
	 * most pages 1 and 2 are fetched.
	 */
	protected int pageCount = 2;

	/**
	 * Number of pages already delivered; loadPageDataFinish raises it by one each time.
	 */
	protected int currentPage = 0;

	/**
	 * Page number of the request in flight, set just before loadNet runs.
	 */
	protected int loadPage = 0;

	/**
	 * True while no page request is in flight. loadPageData starts one only while it is true,
	 * which keeps repeated onScroll callbacks from firing duplicate requests.
	 */
	protected boolean finish = true;

	protected MyHttpClient.CacheParams mCacheParams;

	protected LinearLayout editLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests use caching with a timeout of 1000 and a comparison of cached values. The
		// paging counters are reset so each creation starts at page 0 with a two-page limit.
		mCacheParams = new MyHttpClient.CacheParams();
		mCacheParams.mIsCache = true;
		mCacheParams.mCacheTimeOut = 1000;
		mCacheParams.mIsCompareCacheValue = true;
		currentPage = 0;
		pageCount = 2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogManager.d(TAG, "BaseListFragment.onCreateView()");
		// Inflated with no parent, so the root's own layout parameters are not applied. The
		// layout's root must be a RelativeLayout for this cast.
		rootView = (RelativeLayout) inflater.inflate(
				R.layout.fragment_list_base, null);
		mListView = (ListView) rootView.findViewById(R.id.listView);
		editLayout = (LinearLayout) rootView
				.findViewById(R.id.editLinearLayout);
		findMessageView();
		findLoadingView();
		return rootView;
	}

	@Override
	public void setMessageInfo(int where, int img, CharSequence title,
			CharSequence summary) {
		super.setMessageInfo(where, img, title, summary);
		// LAYOUT_CONTENT means no message is shown, so the list stays visible
		if (where == LAYOUT_CONTENT) {
			mListView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// createListAdapter is expected to assign mListAdapter. If it stays null, the list gets no
		// adapter and no click or scroll callbacks.
		createListAdapter();
		if (null != mListAdapter) {

			mListView.setAdapter(mListAdapter);
			mListView.setOnItemClickListener(this);
			mListView.setOnScrollListener(this);
		}
	}

	public abstract void createListAdapter();

	/**
	 * Builds count sample items with ids from start to start+count-1 and one-based episode numbers
	 * in the title. For example, start 20 and count 3 give ids 20 to 22 and titles numbered 21 to
	 * 23.
	 */
	public List<BaseItem> getTestOrderDatas(int start, int count) {
		List<BaseItem> datas = new ArrayList<BaseItem>();
		for (int i = start; i < start + count; i++) {
			BaseItem item = new BaseItem();
			item.setBaseId(i);
			item.setIntroduction("已预约:2月12日 00:32");
			item.setTitle("大丈夫第" + (i + 1) + "集");
			item.setPicUrl("http://images.example/20140304/sample.jpg");
			datas.add(item);
		}

		return datas;
	}

	public List<VideoItem> getTestVideoDatas(int start, int count) {
		List<VideoItem> datas = new ArrayList<VideoItem>();
		Random random = new Random();
		for (int i = start; i < start + count; i++) {
			VideoItem item = new VideoItem();
			item.setBaseId(i);
			// The viewer count is random in 0..999999, so each call gives different summaries.
			int num = random.nextInt(1000000);
			item.setIntroduction(num + "人正在观看");
			item.setTitle("大丈夫第" + (i + 1) + "集");
			item.setPicUrl("http://images.example/20140304/sample.jpg");
			datas.add(item);
		}

		return datas;
	}

	public List<BaseItem> getTestHistoryDatas(int start, int count) {
		List<BaseItem> datas = new ArrayList<BaseItem>();
		for (int i = start; i < start + count; i++) {
			BaseItem item = new BaseItem();
			item.setBaseId(i);
			item.setIntroduction("已播放:00:32");
			item.setTitle("大丈夫第" + (i + 1) + "集");
			item.setPicUrl("http://images.example/20140304/sample.jpg");
			datas.add(item);
		}

		return datas;
	}

	public List<BaseItem> getTestMessageDatas(int start, int count) {
		List<BaseItem> datas = new ArrayList<BaseItem>();
		String titleMessage = "系统信息";
		int titleMessageLength = titleMessage.length();
		for (int i = start; i < start + count; i++) {

			BaseItem item = new BaseItem();
			item.setBaseId(i);
			item.setIntroduction("为感谢广大网友对搜狐视频、海信及沙发管家的大力支持，现在使用沙发管家下载搜狐视频TV版，海量好剧看不停，还有海信VIDAA盒子、搜狐视频会员年卡和狐狸公仔等奖品等你来拿哦！！请大家移步沙发管家首页下载！！！！！PS:如果你有多台设备，就可以多次参加抽奖，但记住每个抽奖码只能回帖一次哟！！");
			// The title becomes the header, a blank line, then the introduction. Only the header's
			// characters get the 1.3x size span, and INCLUSIVE_EXCLUSIVE means appended text after
			// the header stays at normal size.
			SpannableStringBuilder ssbMessage = new SpannableStringBuilder(
					titleMessage);
			ssbMessage.append("\n");
			ssbMessage.append("\n");
			ssbMessage.append(item.getIntroduction());
			ssbMessage.setSpan(new RelativeSizeSpan(1.3f), 0,
					titleMessageLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			item.setTitle(ssbMessage);
			datas.add(item);
		}

		return datas;
	}

	public List<BaseItem> getTestExhibitionDatas(int start, int count) {
		List<BaseItem> datas = new ArrayList<BaseItem>();
		for (int i = start; i < start + count; i++) {
			BaseItem item = new BaseItem();
			item.setBaseId(i);
			item.setIntroduction("为感谢广大网友对搜狐视频、海信及沙发管家的大力支持，现在使用沙发管家下载搜狐视频TV版，海量好剧看不停，还有海信VIDAA盒子、搜狐视频会员年卡和狐狸公仔等奖品等你来拿哦！！请大家移步沙发管家首页下载！！！！！PS:如果你有多台设备，就可以多次参加抽奖，但记住每个抽奖码只能回帖一次哟！！");
			item.setTitle("搜狐视频TV版更新 限量VIP年卡、VIDAA盒子免费抢");
			item.setPicUrl("http://forum.example/201312/20/sample.jpg.thumb.jpg");
			datas.add(item);
		}

		return datas;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is the index one past the last visible row, so equality with totalItemCount means
		// the bottom is on screen (first 15 + visible 5 = 20 of 20). The callback repeats while
		// the list stays at the bottom.
		int currentShowItem = firstVisibleItem + visibleItemCount;
		if (currentShowItem == totalItemCount && totalItemCount > 0) {

			if (currentPage < pageCount) {
				LogManager.d("BaseListFragment", "onScroll loadPageData PageCount:" + pageCount + " currentPage:" + currentPage + " " + finish);
				loadPageData(currentPage + 1);
			}
		}
	}

	protected void loadPageData(int page) {
		// page <= pageCount is checked again here because callers other than onScroll may pass any
		// page.
		if (finish && page <= pageCount) {
			// When Utils.checkWifiState fails, no request is made and the error path runs with
			// type 1 and no loader or data.
			if (Utils.checkWifiState(getActivity())) {
				finish = false;
				loadPage = page;
				// The full-screen loading state is shown only for an empty list; later pages load
				// below rows already shown.
				if (mListAdapter.getCount() == 0) {
					setMessageInfo(LAYOUT_LOADING, 0, "", "");
				}
				LogManager.d(TAG, "开始加载第" + loadPage + "页");
				// loadNet has to lead to loadPageDataFinish or onNetLoadFinishedErr, because only
				// those set finish back to true. Otherwise no further page is ever loaded.
				loadNet();
			} else {
				onNetLoadFinishedErr(1, null, null);
			}
		}
	}

	public void loadPageDataFinish(List<T> datas) {
		// The page count rises even when datas is null, so an empty response still moves paging
		// toward pageCount.
		currentPage++;
		if (null != listener) {
			listener.loadFinish(index, true);
		}
		int oldCount = mListAdapter.getCount();
		if (null != datas) {
			this.mListAdapter.addItems(datas);
		}
		// The first page filled an empty list, so selection is moved to row 0 in a task posted to
		// baseHandler. That task runs after this call returns, once the new rows are in the
		// adapter.
		if (0 == oldCount) {
			// 重新定位
			if (null != baseHandler) {
				baseHandler.post(new Runnable() {

					@Override
					public void run() {
						mListView.setSelection(0);
					}
				});
			}
		}
		LogManager.d("BaseListFragment", "loadPageDataFinish() currentPage:"
				+ currentPage + " pageCount:" + pageCount);
		finish = true;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag is the BaseItem that the adapter's row binding put on the checkbox; the toast
		// shows that item's toString.
		BaseItem item = (BaseItem) buttonView.getTag();
		Toast.makeText(getActivity(), item.toString(), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Only sets the adapter flag. Neither editLayout nor rows already bound are updated here.
	 */
	public void showEdit(boolean visiable) {
		mListAdapter.setShowEdit(visiable);
	}

	public void editTogger() {
		boolean showEdit = mListAdapter.isShowEdit();
		mListAdapter.setShowEdit(!showEdit);
		// The new visibility follows the new state: turning edit mode on shows editLayout, turning
		// it off hides it. notifyDataSetChanged then rebinds rows so each checkbox picks up the
		// change.
		int newVisiable = showEdit ? View.GONE : View.VISIBLE;
		editLayout.setVisibility(newVisiable);
		mListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNetLoadFinishedErr(int type, Loader<Map<String, Object>> loader,
			Map<String, Object> data) {
		LogManager.d(TAG, "onNetLoadFinishedErr " + type);
		// If rows are already shown, a toast is enough and the list stays visible. With an empty
		// list or no context, the full error message with a button replaces the list.
		if (mListAdapter.getCount() > 0 && null != context) {
			ToastUtil.toast(context, R.string.base_data_net_error);
		} else {
			setMessageInfo(LAYOUT_MESSAGE_BUTTON, R.drawable.net_error,
					getString(R.string.base_data_net_error),
					getString(R.string.base_data_net_error_summary));
		}
		// Reopens loading without raising currentPage, so the next scroll to the bottom asks for
		// the same page again.
		finish = true;

	}
}
