/*
 * Drives a ranking screen: a channel picker grid, a paged list of ranked videos, and a header that
 * shows the top video plus its chat messages. Each load starts in startLoadData, which resets
 * state and either fetches the channel list (onCreateIDLoader) or goes straight to the ranking
 * request (onCreateNetLoader). When the channel list arrives, onIDLoadFinishedSuccess selects the
 * first channel and calls loadNet. onNetLoadFinishedSuccess fills the list, moves the first item
 * into the header and, once currentPage reads 1, calls loadMore. That runs the more-loader, which
 * resolves the top video's id if needed, fetches its chat messages and hands them to the adapter.
 * The top* fields are shared by these loaders and the click handler, and startLoadData clears them
 * before each reload.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.ChatActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.VideoDetailActivity;
import com.sohu.tvcontroller.adapter.CateCodeAdapter;
import com.sohu.tvcontroller.adapter.RankingAdapter;
import com.sohu.tvcontroller.domain.BaseItem;
import com.sohu.tvcontroller.domain.BaseItemData;
import com.sohu.tvcontroller.domain.BaseResponse;
import com.sohu.tvcontroller.entity.Album;
import com.sohu.tvcontroller.entity.EntAlbum;
import com.sohu.tvcontroller.entity.EntVideo;
import com.sohu.tvcontroller.entity.Video;
import com.sohu.tvcontroller.entity.VideoCatecode;
import com.sohu.tvcontroller.entity.VideoCatecodeRoot;
import com.sohu.tvcontroller.interfaces.IBaseListFragmentListener;
import com.sohu.tvcontroller.interfaces.ISlidingActivityListener;
import com.sohu.tvcontroller.loader.data.HttpDataLoader;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.URLContants;
import com.sohu.tvcontroller.util.XmppConnection;
import com.sohu.tvremote.support.Utils;
import com.calmelia.tv.entity.OpenAPIResponse;
import com.calmelia.tv.entity.OttAPIResponse;
import com.calmelia.tv.entity.RankData;
import com.calmelia.tv.entity.RankVideos;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.util.constant.UIConstants;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.fragment.LoaderFragmentHelper;
import com.calmelia.tv.util.model.ReqResultUtils;
import com.calmelia.tv.util.net.HttpUtils;
import com.calmelia.tv.util.net.MyHttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class RankingFragment extends BaseListFragment<BaseItem> {

    /**
     * Map key under which the channel-list loader stores LOADER_CATECODE_DATA in its result,
     * alongside the usual result type and data keys.
     */
    public static final String REQ_RESULT_LOADERID = "loader_id";

    public static final String TAG = "RankingFragment";

    /**
     * Taken from the host activity in onActivityCreated when not set beforehand through
     * setSlidingListener; used only to close the menu when the first-start overlay is dismissed.
     */
    protected ISlidingActivityListener slidingListener;

    public void setSlidingListener(ISlidingActivityListener listener) {
        this.slidingListener = listener;
    }

    protected GridView mChannelGridView;
    CateCodeAdapter mChannelAdapter;
    RankingAdapter mRankingAdapter;
    protected LinearLayout mChannelLayout;

    /**
     * Loader id passed to loadByID when the channel list must be fetched; onCreateIDLoader builds
     * the matching loader.
     */
    public static final int LOADER_CATECODE_DATA = 102;

    public static final int TIME_TO_FLUSH = 60;

    protected boolean isLogin;

    protected ViewGroup headerLayout;
    protected ImageView headerImageView;
    protected TextView headerTextView;

    /**
     * topTitle, topVideo_source and topTvId describe the header video. They are filled from the
     * first ranked item in onNetLoadFinishedSuccess, or looked up by the more-loader, and they are
     * read when building the chat key and when opening ChatActivity.
     */
    protected String topTitle;

    protected String topVideo_source;

    protected String topTvId;

    /**
     * Category and album id of the first item on page 0, set in addBaseItemData; the more-loader
     * uses them to look up a video id when the ranking data carries none.
     */
    int topCid;

    int topSid;

    /**
     * Channel whose ranking is shown; null until a channel is picked or the channel list has
     * loaded, and startLoadData fetches the channel list while it is null.
     */
    VideoCatecode currentCateCode;

    protected static final int TASK_LOAD_MESSAGE = 1201;

    public RankingFragment() {

    }

    /**
     * Passes chat lines to the ranking adapter, so mRankingAdapter must already exist (it is
     * created in createListAdapter).
     */
    public void setMessage(List<String> li) {
        mRankingAdapter.setMessage(li);
    }

    @Override
    public void setMessageInfo(int showLayout, int imageId, CharSequence title, CharSequence summary) {
        super.setMessageInfo(showLayout, imageId, title, summary);
        // Any layout other than LAYOUT_CONTENT (loading, empty or error) also closes the channel
        // picker, so it never covers a status message.
        if (showLayout != LAYOUT_CONTENT) {
            showChannelLayout(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Responses are not cached; the timeout is 60 * 1000 = 60000 ms, and cached values are not
        // compared.
        mCacheParams = new MyHttpClient.CacheParams();
        mCacheParams.mIsCache = false;
        mCacheParams.mCacheTimeOut = 60 * 1000;
        mCacheParams.mIsCompareCacheValue = false;
    }

    @Override
    public void onStart() {
        // Paging state is reset and the login flag read before super.onStart, so whatever the base
        // class starts on onStart sees a clean list and current login state.
        mListAdapter.clearDatas();
        currentPage = 0;
        pageCount = 0;
        finish = true;
        isLogin = ConfigUtils.isLogin(context);
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's own root is used without attaching; the
        // root is cast to RelativeLayout because the first-start overlay is later added to it.
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_ranking, null);
        mListView = (ListView) rootView.findViewById(R.id.listView);
        mChannelGridView = (GridView) rootView.findViewById(R.id.channelGradView);
        mChannelLayout = (LinearLayout) rootView.findViewById(R.id.channelLayout);
        // The toggle bar and the picker's own backdrop both toggle the picker, so tapping outside
        // the grid closes it.
        rootView.findViewById(R.id.toggleLayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleChannelLayout();
            }
        });
        mChannelLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleChannelLayout();
            }
        });
        findMessageView();
        findLoadingView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if (slidingListener == null && activity instanceof ISlidingActivityListener) {
            slidingListener = (ISlidingActivityListener) activity;
        }
        // A first-start flag shows a full-screen teaching image once. The overlay is clickable so
        // it swallows touches to the list beneath, and it hides the action bar until tapped.
        boolean isFirstStart = ConfigUtils.getConfigBoolean(getActivity(), "isFirstStart_sliding");
        if (isFirstStart) {
            View v = new View(context);
            if (listener != null) {
                listener.setActionBarShow(false);
            }
            v.setClickable(true);
            v.setBackgroundResource(R.drawable.user_teach_1);
            rootView.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismissing removes the overlay, brings back the action bar and closes the
                    // sliding menu.
                    rootView.removeView(v);
                    if (listener != null) {
                        listener.setActionBarShow(true);
                    }
                    if (slidingListener != null) {
                        slidingListener.closeMenu(false);
                    }
                }
            });
            // The flag is cleared as soon as the overlay is shown, not when it is dismissed, so it
            // appears only once even if the user leaves without tapping.
            ConfigUtils.setConf(context, "isFirstStart_sliding", false);
        }
        // The channel adapter starts empty; onIDLoadFinishedSuccess fills it.
        mChannelAdapter = new CateCodeAdapter(context, null, 0);
        mChannelGridView.setAdapter(mChannelAdapter);
        mChannelAdapter.setItemClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogManager.d(TAG, "点击" + v.getTag());
                // Each channel cell carries its adapter position as an Integer tag, used here to
                // fetch the matching VideoCatecode.
                Object obj = v.getTag();
                if (obj != null) {
                    Integer position = (Integer) obj;
                    BaseItem item = mChannelAdapter.getItemData(position);
                    if (item != null) {
                        currentCateCode = (VideoCatecode) item.getData();
                        if (listener != null) {
                            listener.setTitleValue(currentCateCode.getCate_name(),
                                    R.drawable.button_bg_ranking_channel1);
                        }
                        // Selecting a channel marks it, hides the picker, reports the action, then
                        // restarts loading through startLoadData, which clears the old list and
                        // header first.
                        mChannelAdapter.setSelected(position);
                        mChannelLayout.setVisibility(View.INVISIBLE);
                        UserBehaviorReport.getInstance().reportUserBehavior("2", "1");
                        startLoadData();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from scratch; the title is restored from the current channel and
        // the picker is hidden, so a picker left open in the background is closed on return.
        mRankingAdapter.setLoadingResource(R.drawable.fragment_ranking_item_icon_default169);
        startLoadData();
        if (listener != null && currentCateCode != null) {
            listener.setTitleValue(currentCateCode.getCate_name(), R.drawable.button_bg_ranking_channel1);
        }
        mChannelLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void createListAdapter() {
        // The adapter's header view holds the top video and chat messages; addHeaderView needs
        // mListView, which onCreateView assigns.
        mRankingAdapter = new RankingAdapter(getActivity(), 0, null);
        mRankingAdapter.setListener(baseListFragmentListener);
        mListAdapter = mRankingAdapter;
        View view = mRankingAdapter.getHeaderView();
        mListView.addHeaderView(view);
    }

    /**
     * Handles clicks from inside list rows and the header. A tap on the message flipper opens the
     * chat for the top video. A tap with an item opens that video's details. A tap with no item
     * falls back to the adapter's first data, the header video.
     */
    IBaseListFragmentListener<BaseItem> baseListFragmentListener = new IBaseListFragmentListener<BaseItem>() {

        @Override
        public void onInternalItemClick(View view, BaseItem item, int position, int flag) {
            Intent intent = null;
            if (view.getId() == R.id.messageViewFipper) {
                // 聊天室点击
                LogManager.d(TAG, "聊天室点击" + topTitle);
                intent = new Intent(getActivity(), ChatActivity.class);
                // Chat extras come from the top* fields, which stay empty until the ranking and
                // more-loader results arrive.
                intent.putExtra("TVID", topTvId);
                intent.putExtra("SOURCE", topVideo_source);
                intent.putExtra("NAME", topTitle);
                UserBehaviorReport.getInstance().reportUserBehavior("2", "3");
                RankingFragment.this.startActivity(intent);
            } else {
                if (item != null) {
                    // item.getData() is cast to RankVideos because addBaseItemData stores a
                    // RankVideos as the data of every list item.
                    RankVideos rankVideos = (RankVideos) item.getData();
                    long sid = rankVideos.getAlbumId();
                    long vid = rankVideos.getVideo_id();
                    intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("SID", sid);
                    intent.putExtra("VID", vid);
                    intent.putExtra("data", rankVideos);
                    intent.putExtra("video_source", "6");
                    UserBehaviorReport.getInstance().reportUserBehavior("2", "2", "", "", "", Long.toString(sid));
                    RankingFragment.this.startActivity(intent);
                } else {
                    BaseItem tmpItem = mRankingAdapter.getFirstData();
                    if (tmpItem != null && tmpItem.getData() != null) {
                        RankVideos rankVideos = (RankVideos) tmpItem.getData();
                        long sid = rankVideos.getAlbumId();
                        long vid = rankVideos.getVideo_id();
                        intent = new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("SID", sid);
                        intent.putExtra("VID", vid);
                        intent.putExtra("data", rankVideos);
                        intent.putExtra("video_source", "6");
                        UserBehaviorReport.getInstance().reportUserBehavior("2", "2", "", "", "", Long.toString(sid));
                        RankingFragment.this.startActivity(intent);
                    }
                }
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Chooses the next state from the picker's current visibility, so repeated calls alternate
     * open and closed.
     */
    public void toggleChannelLayout() {
        if (mChannelLayout.getVisibility() == View.VISIBLE) {
            showChannelLayout(false);
        } else {
            showChannelLayout(true);
        }
    }

    /**
     * Opening clears the title text and switches the title icon to channel2. Closing swaps the
     * grid background back, requests layout so the hidden panel is measured again, and restores
     * the channel1 icon.
     */
    public void showChannelLayout(boolean show) {
        if (show) {
            if (listener != null) {
                listener.setTitleValue("", R.drawable.button_bg_ranking_channel2);
            }
            mChannelGridView.setBackgroundResource(R.drawable.ranking_toggle_bg);
            mChannelLayout.setVisibility(View.VISIBLE);
        } else {
            mChannelLayout.setVisibility(View.INVISIBLE);
            mChannelGridView.setBackgroundResource(R.drawable.transform);
            mChannelLayout.requestLayout();
            if (listener != null) {
                listener.setTitleValue("", R.drawable.button_bg_ranking_channel1);
            }
        }
    }

    @Override
    public void onMoreLoadFinishedSuccess(Loader<Map<String, Object>> loader, Map<String, Object> data) {
        // Expects the more-loader's BaseResponse of chat lines. An empty or null list leaves the
        // adapter's current messages as they are, while any other object is passed to
        // onMoreLoadFinishedErr.
        Object obj = data.get("REQ_result_data");
        if (obj != null && obj instanceof BaseResponse<?>) {
            BaseResponse<List<String>> response = (BaseResponse<List<String>>) obj;
            List<String> result = response.getData();
            if (result != null && result.size() > 0) {
                LogManager.d(TAG, "获取到的消息列表 " + result.size());
                setMessage(result);
            } else {
                LogManager.d(TAG, "获取到的消息列表为null");
            }
        } else {
            onMoreLoadFinishedErr(URL_DATA_ERROR, loader, data);
        }
    }

    @Override
    public void onMoreLoadFinishedErr(int error, Loader<Map<String, Object>> loader, Map<String, Object> data) {

    }

    @Override
    public Loader<Map<String, Object>> onCreateMoreLoader(Bundle bundle) {
        // No URL is given because loadInBackground is overridden: it makes its own HTTP and chat
        // calls instead of the loader's default fetch.
        return new HttpDataLoader(getActivity(), new TypeToken<OttAPIResponse<RankData>>() {
        }.getType(), mCacheParams, null) {
            @Override
            public Map<String, Object> loadInBackground() {
                Map<String, Object> result = null;
                try {
                    Gson gson = new Gson();
                    // A lookup is needed only when the first ranked item had no tv id. topTvId is
                    // then blanked together with the source, so a failed lookup leaves both empty
                    // rather than stale.
                    if (TextUtils.isEmpty(topTvId)) {
                        List<? extends Object> data = getTvId(topCid, topSid, gson);
                        topTvId = "";
                        topVideo_source = "";
                        if (data != null) {
                            // getTvId returns either null or a non-empty list, so index 0 is
                            // always present here; its type depends on the branch taken in
                            // getTvId.
                            Object obj = data.get(0);
                            if (obj instanceof EntVideo) {
                                EntVideo entVideo = (EntVideo) obj;
                                topTvId = entVideo.getTv_id();
                                topVideo_source = String.valueOf(entVideo.getSite());
                                topTitle = entVideo.getVideo_title();
                            } else if (obj instanceof Video) {
                                Video video = (Video) obj;
                                topTvId = Integer.toString(video.getTv_id());
                                topVideo_source = String.valueOf(video.getSite());
                                // 话题榜的数据特殊处理
                                if (currentCateCode.getCate_code() == 115) {
                                    topTitle += getString(R.string.album_order1, video.getVideo_order());
                                } else {
                                    topTitle = video.getVideo_title();
                                }
                            }
                        }
                    }
                    LogManager.d(TAG, "获取到的TVId:" + topTvId + " topTitle:" + topTitle
                            + "catecode:" + currentCateCode.getCate_code());
                    LogManager.d(TAG, "获取聊天室数据:" + topTvId + "_" + topVideo_source);
                    BaseResponse<List<String>> response = new BaseResponse<List<String>>();
                    // The chat room key joins tv id and source with an underscore, for example
                    // "123" and "1" become "123_1"; with nothing found it is just "_".
                    ArrayList<String> chatMessages = (ArrayList<String>) XmppConnection.getInstance()
                    .getChatMessages(RankingFragment.this.context, isLogin, topTvId + "_" + topVideo_source);
                    response.setData(chatMessages);
                    LogManager.d(TAG, "加载话题榜首message 结果tvid:" + topTvId + " data:" + chatMessages.size());
                    result = ReqResultUtils.wrapResult(0, response);
                } catch (Exception e) {
                    result = ReqResultUtils.wrapResult(2, null);
                }
                return result;
            }

            // Looks up the top album's videos so the first one's tv id can be used. Category 7
            // uses the ent album API with the current year and month, and the rest use the album
            // API with the translated category. It returns the list only on status 200 with at
            // least one video, otherwise null.
            private List<? extends Object> getTvId(int cid, int currentSid, Gson gson) {
                String url;
                List<? extends Object> result = null;
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
                // Calendar.MONTH counts from zero, and the value is passed to the URL as is.
                String month = Integer.toString(calendar.get(Calendar.MONTH));
                String year = Integer.toString(calendar.get(Calendar.YEAR));
                if (cid == 7) {
                    url = URLContants.getEntAlbumListAPI(currentSid, year, month, 1, 3, 1, 0);
                    LogManager.d(TAG, "加载TOP1聊天室数据" + url);
                    OpenAPIResponse<EntAlbum> response = gson.fromJson(
                            HttpUtils.getHttpStr(getActivity(), url),
                            new TypeToken<OpenAPIResponse<EntAlbum>>() {
                            }.getType());
                    if (response != null && response.getStatus() == 200
                            && response.getData() != null) {
                        List<EntVideo> entVideos = response.getData().getVideos();
                        if (entVideos != null && entVideos.size() > 0) {
                            result = entVideos;
                        }
                    }
                } else {
                    url = URLContants.getAlbumListAPI(currentSid, 1, 3, 1, 0, UIConstants
                            .translateCateCodeId(cid));
                    LogManager.d(TAG, "加载TOP1聊天室数据" + url);
                    OpenAPIResponse<Album> response = gson.fromJson(
                            HttpUtils.getHttpStr(getActivity(), url),
                            new TypeToken<OpenAPIResponse<Album>>() {
                            }.getType());
                    if (response != null && response.getStatus() == 200
                            && response.getData() != null) {
                        List<Video> videoList = response.getData().getVideos();
                        if (videoList != null && videoList.size() > 0) {
                            result = videoList;
                        }
                    }
                }
                return result;
            }
        };
    }

    @Override
    public Loader<Map<String, Object>> onCreateNetLoader(Bundle bundle) {
        // The request page is one-based: currentPage 0 asks for page 1. With no channel selected
        // the URL stays empty and no title is set.
        String type = "now";
        String url = "";
        if (currentCateCode != null) {
            if (listener != null) {
                listener.setTitleValue(currentCateCode.getCate_name(),
                        R.drawable.button_bg_ranking_channel1);
            }
            url = URLContants.getRankingVideoListUrl(type, currentCateCode.getCate_code(),
                    currentPage + 1, pageSize);
            LogManager.d(TAG, "onCreateNetLoader url " + url);
        }
        return new HttpDataLoader(getActivity(), url,
                new TypeToken<OttAPIResponse<RankData>>() {
                }.getType(), mCacheParams);
    }

    /**
     * Converts one ranking column into list items. Titles fall back to the album title when the
     * video title is empty, and each item keeps its RankVideos as data. The item count is copied
     * from the column's total.
     */
    public void addBaseItemData(int pageIndex, RankData.CateColumn data, BaseItemData baseDatas) {
        int count = 0;
        baseDatas.setCount(data.getCateItemsCount());
        int cateCode = data.getCateCode();
        if (data.getVideos() != null) {
            for (RankVideos rankVideos : data.getVideos()) {
                BaseItem item = new BaseItem();
                String temp = rankVideos.getVideo_title();
                if (!TextUtils.isEmpty(temp)) {
                    // 去掉标题前缀“视频-14世界杯”
                    if (cateCode == 169 && temp.startsWith("视频-14世界杯")) {
                        // 8 is the length of the prefix checked on the line above, so the title
                        // keeps what follows it.
                        temp = temp.substring(8);
                    }
                    item.setTitle(temp);
                } else {
                    item.setTitle(rankVideos.getAlbumTitle());
                }
                // 将第一个作为头的信息
                if (pageIndex == 0 && count == 0) {
                    topSid = rankVideos.getAlbumId();
                    topCid = rankVideos.getCateCode();
                    if (cateCode == 115) {
                        topTitle = rankVideos.getAlbumTitle();
                    }
                    temp = rankVideos.getVer_43_pic();
                    if (TextUtils.isEmpty(temp)) {
                        temp = getPicUrl(rankVideos);
                    }
                } else {
                    temp = getPicUrl(rankVideos);
                }
                item.setPicUrl(temp);
                item.setIntroduction(getString(R.string.watch_count, rankVideos.getViewersCount()));

                item.setData(rankVideos);
                baseDatas.addItem(item);
                count++;
            }
        }
    }

    /**
     * Returns the first non-empty picture in this order: horizontal big, middle, small, then
     * vertical big, middle, small. If all are empty, the vertical small value is returned as is.
     */
    protected String getPicUrl(RankVideos rankVideos) {
        String temp = rankVideos.getHor_big_pic();
        if (TextUtils.isEmpty(temp)) {
            temp = rankVideos.getHor_middle_pic();
            if (TextUtils.isEmpty(temp)) {
                temp = rankVideos.getHor_small_pic();
                if (TextUtils.isEmpty(temp)) {
                    temp = rankVideos.getVer_big_pic();
                    if (TextUtils.isEmpty(temp)) {
                        temp = rankVideos.getVer_middle_pic();
                        if (TextUtils.isEmpty(temp)) {
                            temp = rankVideos.getVer_small_pic();
                        }
                    }
                }
            }
        }
        return temp;
    }

    @Override
    public void onNetLoadFinishedSuccess(Loader<Map<String, Object>> loader, Map<String, Object> data) {
        BaseItemData baseDatas = null;
        Object obj = data.get("REQ_result_data");
        // Only the first column of the response is used; no columns or a non-RankData result goes
        // to onNetLoadFinishedErr.
        if (obj != null && obj instanceof RankData) {
            RankData rankData = (RankData) obj;
            List<RankData.CateColumn> columns = rankData.getColumns();
            if (columns != null && columns.size() > 0) {
                RankData.CateColumn column = columns.get(0);
                // Without a selected channel nothing is added and finish is set, so the base class
                // stops loading further pages.
                if (currentCateCode != null) {
                    baseDatas = new BaseItemData(pageSize);
                    addBaseItemData(currentPage, column, baseDatas);
                    if (baseDatas.getDatas().size() > 0) {
                        setMessageInfo(LAYOUT_CONTENT, 0, "", "");
                        // 判断是否是第一页，是的话，获取即可滚动节目信息
                        if (currentPage == 0) {
                            // On the first page the top item is removed from the page and shown in
                            // the header instead. If it carries a tv id, the header fields are
                            // replaced from it, and the more-loader then skips its lookup.
                            BaseItem topItem = baseDatas.getDatas().remove(0);
                            RankVideos rankVideos = (RankVideos) topItem.getData();
                            if (!TextUtils.isEmpty(rankVideos.getTv_id())) {
                                topTvId = rankVideos.getTv_id();
                                topCid = rankVideos.getCid();
                                topSid = rankVideos.getSid();
                                topTitle = rankVideos.getVideo_title();
                                topVideo_source = Integer.toString(rankVideos.getSite());
                            }
                            mRankingAdapter.setHeaderBaseItem(topItem);
                        }
                        loadPageDataFinish(baseDatas.getDatas());
                        // Page count is the item total divided by page size, rounded up: 45 items
                        // with pageSize 20 gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages, while 40
                        // items gives exactly 2.
                        int cateItemCount = column.getCateItemsCount();
                        if (cateItemCount % pageSize == 0) {
                            pageCount = column.getCateItemsCount() / pageSize;
                        } else {
                            pageCount = column.getCateItemsCount() / pageSize + 1;
                        }
                        if (currentPage == pageCount) {
                            LogManager.d(TAG, "加载完成 共有数据:" + mListAdapter.getDataCount());
                            // After the last page, an odd item count drops the final item so the
                            // list ends on an even count.
                            if (mListAdapter.getDataCount() % 2 == 1) {
                                mListAdapter.removeLast();
                            }
                        }
                    } else if (mListAdapter.getCount() > 0) {
                        setMessageInfo(LAYOUT_CONTENT, 0, "", "");
                        pageCount = currentPage;
                    } else {
                        /**
                         * 无数据
                         */
                        setMessageInfo(LAYOUT_MESSAGE, 0,
                                getString(R.string.listview_data_no),
                                "");
                    }
                    // The chat messages load only once, when currentPage reads 1 after the first
                    // page has been handed over.
                    if (currentPage == 1) {
                        loadMore();
                    }
                } else {
                    finish = true;
                    LogManager.d(TAG, "获取到的数据catecode不一致");
                }
            } else {
                onNetLoadFinishedErr(URL_DATA_ERROR, loader, data);
            }
        } else {
            onNetLoadFinishedErr(URL_DATA_ERROR, loader, data);
        }
    }

    @Override
    public Loader<Map<String, Object>> onCreateIDLoader(int id, Bundle bundle) {
        // The channel list is parsed here rather than by the default parser, so each VideoCatecode
        // is wrapped in a BaseItem carrying its name, icon and the code itself.
        String url = URLContants.getRankingList();
        LogManager.d(TAG, "获得频道列表url:" + url);
        return new HttpDataLoader(getActivity(), url,
                new TypeToken<OttAPIResponse<VideoCatecodeRoot>>() {
                }.getType(), mCacheParams) {

            @Override
            protected Map<String, Object> parse(String json, Type type) {
                LogManager.d(TAG, "获得频道列表结果:" + json);
                Map<String, Object> result = null;
                BaseItemData baseDatas = null;
                BaseItem item;
                Gson gson = new Gson();
                OttAPIResponse<VideoCatecodeRoot> response = gson.fromJson(json,
                        new TypeToken<OttAPIResponse<VideoCatecodeRoot>>() {
                        }.getType());
                if (response != null && response.getStatus() == 200) {
                    // On status 200 a BaseItemData is always returned, even an empty one when the
                    // root or its code list is null. Other statuses produce a type-2 result with
                    // no data.
                    baseDatas = new BaseItemData();
                    VideoCatecodeRoot rootEntity = response.getData();
                    if (rootEntity != null) {
                        List<VideoCatecode> codes = rootEntity.getCate_codes();
                        if (codes != null) {
                            for (VideoCatecode catecode : codes) {
                                item = new BaseItem();
                                item.setTitle(catecode.getCate_name());
                                item.setPicUrl(catecode.getIcon());
                                item.setData(catecode);
                                baseDatas.getDatas().add(item);
                            }
                        }
                    }
                    result = new HashMap<String, Object>();
                    result.put(REQ_RESULT_LOADERID, LOADER_CATECODE_DATA);
                    result.put("REQ_result_type", 0);
                    result.put("REQ_result_data", baseDatas);
                } else {
                    result = ReqResultUtils.wrapResult(2, null);
                }
                return result;
            }
        };
    }

    @Override
    public void onIDLoadFinishedSuccess(Loader<Map<String, Object>> loader, Map<String, Object> data) {
        Object obj = data.get("REQ_result_data");
        if (obj != null && obj instanceof BaseItemData) {
            BaseItemData baseItemDatas = (BaseItemData) obj;
            if (baseItemDatas != null) {
                // Channels are appended and the first one is selected and loaded at once, so the
                // screen opens on channel 0's ranking.
                mChannelAdapter.addItems(baseItemDatas.getDatas());
                Object objTmp = mChannelAdapter.getItem(0);
                if (objTmp != null) {
                    BaseItem item = (BaseItem) objTmp;
                    mChannelAdapter.setSelected(0);
                    if (listener != null) {
                        listener.setTitleValue(item.getTitle());
                    }
                    currentCateCode = (VideoCatecode) item.getData();
                    loadNet();
                }
            }
        } else {
            // A non-BaseItemData result is routed to the net error handler with code URL_DATA_ERROR.
            onNetLoadFinishedErr(URL_DATA_ERROR, loader, data);
        }
    }

    @Override
    public void onIDLoadFinishedErr(int error, Loader<Map<String, Object>> loader,
            Map<String, Object> data) {
        finish = true;
        // Shows the network error with a button and sets finish so no further pages are requested.
        setMessageInfo(LAYOUT_MESSAGE_BUTTON, R.drawable.net_error, getString(R.string.base_data_net_error),
                getString(R.string.base_data_net_error_summary));
    }

    @Override
    protected void startLoadData() {
        // Loading only proceeds on Wi-Fi; otherwise the net error handler is called with code 1
        // and no loader or data.
        if (Utils.checkWifiState(getActivity())) {
            // Clears the list and header state, then destroys the more and net loaders so results
            // from the previous channel cannot arrive after the reset.
            mRankingAdapter.clearDatas();
            mRankingAdapter.release();
            currentPage = 0;
            pageCount = 1;
            topTitle = "";
            topCid = 0;
            topSid = 0;
            topTvId = "";
            topVideo_source = "";
            destroyByID(LoaderFragmentHelper.ID_LOADER_MORE);
            destroyByID(LoaderFragmentHelper.ID_LOADER_NET);
            setMessageInfo(LAYOUT_LOADING, 0, "", "");
            // The channel list is fetched when the picker is empty or no channel is chosen;
            // otherwise the ranking for currentCateCode is requested directly.
            if (mChannelAdapter.getCount() == 0 || currentCateCode == null) {
                loadByID(LOADER_CATECODE_DATA);
            } else {
                loadNet();
            }
        } else {
            onNetLoadFinishedErr(1, null, null);
        }
    }

}
