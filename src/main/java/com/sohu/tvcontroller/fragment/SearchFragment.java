/*
 * Drives the lower part of the search screen and switches among three views: an expandable list of
 * hot words and recent search history, a flat list of suggested words for the current input, and a
 * loading image. Hot words arrive through onCreateNetLoader and onNetLoadFinishedSuccess. History
 * rows arrive through onCreateLocalLoader and onLocalLoadFinished. Suggestions arrive through
 * onCreateMoreLoader and onMoreLoadFinishedSuccess, or through a TYPE_SUGGEST_WORDS message in
 * handleMsg. The inputStr field is shared state: loadSuggestWords sets it, the suggest request
 * encodes it, and incoming suggestions are shown only while it still matches or is non-empty. A
 * clicked keyword goes to the hosting SearchActivity, and a clear action deletes the stored
 * history.
 */
package com.sohu.tvcontroller.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.BaseActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.SearchActivity;
import com.sohu.tvcontroller.adapter.SearchHotAndHistoryAdapter;
import com.sohu.tvcontroller.domain.BaseItem;
import com.sohu.tvcontroller.domain.BaseItemData;
import com.sohu.tvcontroller.entity.SearchSuggestWordData;
import com.sohu.tvcontroller.interfaces.IBaseListFragmentListener;
import com.sohu.tvcontroller.loader.data.HttpDataLoader;
import com.calmelia.tv.util.ToastUtil;
import com.sohu.tvcontroller.util.URLContants;
import com.calmelia.tv.db.BaseContentProvider;
import com.calmelia.tv.db.SearchHistoryContentProvider;
import com.calmelia.tv.db.entity.SearchHistory;
import com.calmelia.tv.entity.HotHintWords;
import com.calmelia.tv.entity.OpenAPIResponse;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.model.ReqResultUtils;
import com.calmelia.tv.util.net.MyHttpClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面
 * 
 */
public class SearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, IBaseListFragmentListener<BaseItem>, ExpandableListView.OnGroupClickListener {
    public static final String TAG = "SearchFragment";

    public static final String PARAMS_KEYWORD = "keyword";
    /**
     * Read from the arguments in onActivityCreated to choose the first layout shown.
     */
    public static final String PARAMS_LAYOUT = "layout";

    /**
     * Flags passed to onInternalItemClick. FLAG_SEARCH runs the clicked word as a search, and
     * FLAG_FUNCTION runs an action chosen by item.type.
     */
    public static final int FLAG_FUNCTION = -3;
    public static final int FLAG_SEARCH = -2;
    /**
     * Compared only when the flag is FLAG_FUNCTION, so sharing the value 11 with
     * KEYWORD_FROM_HISTORY causes no clash.
     */
    public static final int FUNCTION_HISTORY_CLEAR = 11;
    /**
     * Source codes stored in BaseItem.type and passed on as the keyword's origin. History rows get
     * 11, hot words 12 and suggestions 13.
     */
    public static final int KEYWORD_FROM_CUSTOM = 10;
    public static final int KEYWORD_FROM_HISTORY = 11;
    public static final int KEYWORD_FROM_HOTWORDS = 12;
    public static final int KEYWORD_FROM_SUGGESTWORDS = 13;

    /**
     * Created in onActivityCreated, then used to turn the history cursor into records and to
     * delete every history row.
     */
    SearchHistoryContentProvider mContentProvider;
    /**
     * The last value given to showLayout, read by canExit and isShowLayout.
     */
    private int currentLayout;

    /** 本地加载 */
    static final int TYPE_SEARCH_RESULT = 1;
    /** 联想词汇加载 */
    static final int TYPE_SUGGEST_WORDS = 3;
    /** 搜索结果加载更多 */
    static final int TYPE_SEARCH_RESULT_MORE = 4;
    int itemType = TYPE_SUGGEST_WORDS;
    boolean loading = false;

    /** view */
    View rootView;
    ExpandableListView mExpandableListView;
    ListView mListView;
    ImageView loadingImageView;

    /**
     * mHotAdapter feeds the expandable list with its hot-word and history groups, and
     * mSuggestAdapter feeds the flat list.
     */
    SearchHotAndHistoryAdapter mHotAdapter;
    ListStrAdapter mSuggestAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, null);
        mExpandableListView = (ExpandableListView) rootView.findViewById(R.id.expandableListView);
        mListView = (ListView) rootView.findViewById(R.id.listView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView.getLayoutParams();
        // Each side margin is 16% of the window width. For example, a width of 1080 gives 172 per
        // side (172.8 truncated), leaving 736 for the list.
        int margin = (int) (getWindowWidth() * 0.16F);
        params.setMargins(margin, 0, margin, 0);

        loadingImageView = (ImageView) rootView.findViewById(R.id.loadingImageView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSuggestAdapter = new ListStrAdapter(getActivity());
        mHotAdapter = new SearchHotAndHistoryAdapter(context, this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mSuggestAdapter);

        mExpandableListView.setVisibility(View.VISIBLE);
        mExpandableListView.setOnGroupClickListener(this);
        mExpandableListView.setAdapter(mHotAdapter);
        mExpandableListView.setGroupIndicator(null);
        // Both groups are opened once here, and onGroupClick returns true so a tap never collapses
        // them.
        mExpandableListView.expandGroup(0);
        mExpandableListView.expandGroup(1);

        mListView.setVisibility(View.GONE);

        loadNet();
        // The listener hears false before any network result arrives, and onNetLoadFinishedSuccess
        // later repeats the call with true.
        if (null != listener) {
            // 回调新建成功
            listener.loadFinish(TYPE_SUGGEST_WORDS, false);
        }

        // 初始化历史数据的操作类
        mContentProvider = new SearchHistoryContentProvider(context);
        // With no arguments the hot view is shown. If arguments exist but lack PARAMS_LAYOUT,
        // getInt gives 0, which matches no branch in showLayout. currentLayout then becomes 0, the
        // views keep the state set above, and history is not loaded.
        int layout = LAYOUT_HOT;
        Bundle bundle = getArguments();
        if (bundle != null) {
            layout = getArguments().getInt(SearchFragment.PARAMS_LAYOUT);
        }
        showLayout(layout);
    }

    /**
     * from is one of the KEYWORD_FROM_* codes. Nothing happens when the context is not a
     * SearchActivity.
     */
    public void loadKeyWord(String keyword, int from) {
        if (context instanceof SearchActivity) {
            ((SearchActivity) context).showSearchResult(keyword, from);
        }
    }

    // ======================================== 联想词汇
    // ===================================================

    /** 当前输入字符 */
    private String inputStr;

    /**
     * Clears the shown suggestions at once so words for older text don't stay on screen while the
     * new request runs.
     */
    public void loadSuggestWords(String inputStr) {
        // 请求联想字符
        if (mListView.getAdapter() != mSuggestAdapter) {
            mListView.setAdapter(mSuggestAdapter);
        }
        mSuggestAdapter.clearData();
        // Empty input sends no request, clears the compared text and returns to the hot-words view;
        // any other input becomes the text later results are compared with.
        if (!TextUtils.isEmpty(inputStr)) {
            this.inputStr = inputStr;
            loadMore();
        } else {
            this.inputStr = "";
            showLayout(LAYOUT_HOT);
        }

        // The listener is told false after every input change, empty or not.
        if (null != listener) {
            listener.loadFinish(TYPE_SUGGEST_WORDS, false);
        }

    }

    /**
     * Layout ids for showLayout. LAYOUT_HOT shares the value 11 with KEYWORD_FROM_HISTORY, but the
     * two are never compared with each other.
     */
    public static final int LAYOUT_HOT = 11;
    public static final int LAYOUT_SUGGEST = 12;
    public static final int LAYOUT_LOADING = 14;

    /**
     * 根据请求不同显示不同页面
     * 
     * @param layout
     *            请求切换的页面id
     */
    public void showLayout(int layout) {
        // Stored before the branches, so an unknown id still changes currentLayout but leaves
        // every view untouched.
        currentLayout = layout;
        // The hot view reloads the history list each time it is switched to.
        if (layout == LAYOUT_HOT) {
            mListView.setVisibility(View.GONE);
            mExpandableListView.setVisibility(View.VISIBLE);
            loadingImageView.setVisibility(View.GONE);

            rootView.setBackgroundResource(R.drawable.bg_default);

            // 加载历史搜索记录
            loadLocal();
        } else if (layout == LAYOUT_SUGGEST) {
            mListView.setVisibility(View.VISIBLE);
            mExpandableListView.setVisibility(View.GONE);
            loadingImageView.setVisibility(View.GONE);

            rootView.setBackgroundResource(R.drawable.bg_default_gray);

            if (mListView.getAdapter() != mSuggestAdapter) {
                mListView.setAdapter(mSuggestAdapter);
            }

        } else if (layout == LAYOUT_LOADING) {
            // The loading view keeps whatever background the previous layout set.
            mListView.setVisibility(View.GONE);
            mExpandableListView.setVisibility(View.GONE);
            loadingImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks on the suggestion list are handled. The position indexes datas directly, and
        // FLAG_SEARCH makes onInternalItemClick start a search.
        Adapter adapter = parent.getAdapter();
        if (adapter == mSuggestAdapter) {
            onInternalItemClick(view, mSuggestAdapter.datas.get(position), position, FLAG_SEARCH);
        }
    }

    /**
     * Flat-list adapter that shows BaseItem titles. The fragment also reads and clears datas
     * directly, besides using addItem and clearData, each of which notifies the list.
     */
    static class ListStrAdapter extends BaseAdapter {
        Context context;

        public ListStrAdapter(Context context) {
            this.context = context;
            datas = new ArrayList<BaseItem>();
        }

        List<BaseItem> datas;

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Appends without clearing, so callers clear datas first when replacing the list.
         */
        public void addItem(List<BaseItem> tempBaseItems) {
            datas.addAll(tempBaseItems);
            notifyDataSetChanged();
        }

        public void clearData() {
            datas.clear();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout view = null;
            TextView textview = null;
            // Text size and padding are set only when a row is first inflated, and recycled rows
            // keep them. Padding is 40% of the action bar text size, so 30 px text gives 12 px on
            // every side.
            if (convertView == null) {
                view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fragment_search_item_textview, parent, false);
                textview = (TextView) view.findViewById(R.id.textview);

                // 按标题栏字号设置文字大小和内边距
                if (context instanceof BaseActivity) {
                    float actionbarTextSize = ((BaseActivity) context).getActionbarTextSize();
                    int padding = (int) (actionbarTextSize * 0.4F);
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionbarTextSize);
                    textview.setPadding(padding, padding, padding, padding);
                }
            } else {
                view = (LinearLayout) convertView;
                textview = (TextView) view.findViewById(R.id.textview);
            }

            // The first row gets a different background from the rest. It is set on every bind
            // because a recycled view may have held another position.
            if (position == 0) {
                view.setBackgroundResource(R.drawable.button_bg_fragment_set_button_no);
            } else {
                view.setBackgroundResource(R.drawable.button_bg_fragment_set_button_top);
            }

            BaseItem labelInfo = datas.get(position);
            textview.setText(labelInfo.getTitle());
            return view;
        }

    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Messages are ignored once the fragment is detached.
        if (isAttch) {
            switch (msg.what) {
            case TYPE_SUGGEST_WORDS:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    if (bundle.containsKey("suggestWord")) {
                        String newSuggestWord = msg.getData().getString("suggestWord");
                        // Drops words for text the user has since changed: only a result tagged
                        // with the current inputStr replaces the list.
                        if (newSuggestWord.equals(inputStr)) {
                            BaseItemData baseItemData = (BaseItemData) bundle.getSerializable("data");
                            List<BaseItem> tempBaseItems = baseItemData.getDatas();
                            LogManager.d(TAG, "建议词汇加载完成" + tempBaseItems.size() + "个");
                            showLayout(LAYOUT_SUGGEST);
                            // Clearing datas directly and then calling addItem refreshes the list
                            // with a single notify.
                            mSuggestAdapter.datas.clear();
                            mSuggestAdapter.addItem(tempBaseItems);
                        }
                    }
                } else {
                    LogManager.d(TAG, "TYPE_SUGGEST_WORDS  bundle is null");
                }

                // The listener gets true whether or not the words matched the current input.
                if (null != listener) {
                    // fragment加载完成 成功
                    listener.loadFinish(TYPE_SUGGEST_WORDS, true);
                }
                break;
            case HANDLER_TYPE_ERROR:
                ToastUtil.toast(context, R.string.loading_error);
                break;
            default:
                break;
            }
        }
    }

    /**
     * True only while the hot view is current, and false after LAYOUT_SUGGEST, LAYOUT_LOADING or
     * an unknown id.
     */
    public boolean canExit() {
        return currentLayout == LAYOUT_HOT;
    }

    /**
     * Returning true marks the click as handled, so ExpandableListView neither collapses nor
     * expands the group.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    @Override
    public void onInternalItemClick(View view, BaseItem item, int position, int flag) {
        // The switch only logs the source. Every FLAG_SEARCH click then searches the item's title
        // with item.type as its source code.
        if (flag == FLAG_SEARCH) {
            // 点击事件
            switch (item.type) {
            case KEYWORD_FROM_CUSTOM:
                LogManager.d(TAG, "从个人输入词点击过来");
                break;
            case KEYWORD_FROM_HISTORY:
                LogManager.d(TAG, "从搜索历史点击过来");
                break;
            case KEYWORD_FROM_HOTWORDS:
                LogManager.d(TAG, "从热搜词点击过来");
                break;
            case KEYWORD_FROM_SUGGESTWORDS:
                LogManager.d(TAG, "从建议词汇点击过来");
                break;
            }

            loadKeyWord(item.getTitle().toString(), item.type);
        } else if (flag == FLAG_FUNCTION) {
            // Deletes every row of the history table. The adapter is emptied only after the
            // provider reports success; the no-data and error callbacks change nothing.
            if (item != null && item.type == FUNCTION_HISTORY_CLEAR) {

                // 清空搜索历史
                mContentProvider.deleteAll(BaseContentProvider.getTableUri("sohu_video_searchhistory"), new OnOperateListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // 删除表中所有记录成功,更新adapter
                        mHotAdapter.setHistoryRecards(null);
                        mHotAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNoData() {
                    }

                    @Override
                    public void onError(String arg0) {
                    }
                });
                // Sent right after the delete is requested, not after it succeeds.
                UserBehaviorReport.getInstance().reportUserBehavior("4", "5");

            }
        }
        LogManager.i(TAG, "内部点击事件 " + item.type + "flag:" + flag);
    }

    public void show(boolean show) {
        rootView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns currentLayout while the root is visible and -1 while it is hidden. For example, a
     * hidden root with LAYOUT_SUGGEST gives -1.
     */
    public int isShowLayout() {
        return rootView.getVisibility() == View.VISIBLE ? currentLayout : -1;
    }

    /** 加载本地数据 */
    @Override
    public Loader<Cursor> onCreateLocalLoader(Bundle arg0) {
        // 查询结果,显示查询历史
        Uri uri = BaseContentProvider.getTableUri("sohu_video_searchhistory");
        // Passed as the sortOrder argument, so rows come newest first and the appended limit
        // clause caps them at ten.
        String SELECTION = "search_time" + " desc" + " limit 0,10";
        LogManager.d(TAG, "load from Db  " + SELECTION);

        return new CursorLoader(getActivity(), uri, null, null, null, SELECTION);
    }

    @Override
    public void onLocalLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor and any exception while reading the rows both take the same error path.
        try {
            if (cursor != null) {
                // 提取数据库搜索历史记录数据
                List<SearchHistory> histories = mContentProvider.getSearchHistoryListByCursor(keptOpen(cursor));

                // 设置搜索历史数据显示
                ArrayList<BaseItem> histoyItems = new ArrayList<BaseItem>();
                // Each history row becomes a BaseItem typed KEYWORD_FROM_HISTORY, with the word as
                // title and the row kept as data. The hot views are then made visible even if
                // another layout was current.
                if (histories != null) {
                    for (SearchHistory histiry : histories) {
                        BaseItem bi = new BaseItem();
                        bi.type = KEYWORD_FROM_HISTORY;
                        bi.setTitle(histiry.getSearchWord());
                        bi.setData(histiry);
                        histoyItems.add(bi);
                    }
                    mHotAdapter.setHistoryRecards(histoyItems); // 设置数据
                    mHotAdapter.notifyDataSetChanged();

                    mListView.setVisibility(View.GONE);
                    mExpandableListView.setVisibility(View.VISIBLE);
                    loadingImageView.setVisibility(View.GONE);

                } else {
                    LogManager.d(TAG, "没有搜索历史记录");
                }

            } else {
                setMessageInfo(2, R.drawable.fragment_playhistory_data_no, getString(R.string.base_data_local_error),
                        getString(R.string.base_data_local_error_summary));
            }

        } catch (Exception e) {
            setMessageInfo(2, R.drawable.fragment_playhistory_data_no, getString(R.string.base_data_local_error),
                    getString(R.string.base_data_local_error_summary));
        }
        // The cursor belongs to the loader, which closes it; it is left open here.
    }

    private void setMessageInfo(int type, int imageId, String title, String summary) {

    }

    /** 加载联想词库 */
    @Override
    public Loader<Map<String, Object>> onCreateMoreLoader(Bundle arg0) {
        String url = "";
        try {
            // The input is UTF-8 percent-encoded before it goes into the URL. If encoding throws,
            // url keeps its initial value and the loader is still built.
            String keywordString = URLEncoder.encode(inputStr, "UTF-8");
            url = URLContants.getletterAssociationUrl(keywordString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogManager.d(TAG, "开始加载建议词汇url:" + url);
        
        // 设置文件缓存10s
        MyHttpClient.CacheParams mCacheParams = new MyHttpClient.CacheParams();
        // Responses are cached for 10000 ms, which is 10 seconds.
        mCacheParams.mIsCache = true;
        mCacheParams.mCacheTimeOut = 10000L;
        mCacheParams.mIsCompareCacheValue = true;

        return new HttpDataLoader(getActivity(), url, new TypeToken<OpenAPIResponse<SearchSuggestWordData>>() {
        }.getType(), mCacheParams) {

            @Override
            protected Map<String, Object> parse(String result, Type responseType) {
                Gson gson = new Gson();
                OpenAPIResponse<SearchSuggestWordData> baseResponse = gson.fromJson(result, responseType);

                // A response with data succeeds with code 0, and a null word list just gives an
                // empty list. A null response or null data gives code 3 and no data.
                if (baseResponse != null && baseResponse.getData() != null) {
                	BaseItemData dateData = new BaseItemData();
                	List<String> words = baseResponse.getData().getSuggestWords();
                	if(words != null){
                		for(String word : words){
                			BaseItem baseItem = new BaseItem();
                			baseItem.type = KEYWORD_FROM_SUGGESTWORDS;
                        	baseItem.setTitle(word);
                        	dateData.getDatas().add(baseItem);
                		}
                	}
                	return ReqResultUtils.wrapResult(0, dateData);
                }else{
                	return ReqResultUtils.wrapResult(3, null);
                }
            }

        };
    }

    @Override
    public void onMoreLoadFinishedSuccess(Loader<Map<String, Object>> loader, Map<String, Object> result) {
        Object res = result.get("REQ_result_data");
        // Results are dropped when the input was emptied in the meantime, so a late response can't
        // replace the hot view. Unlike handleMsg, the words are not matched against inputStr here.
        if (isAttch && !TextUtils.isEmpty(inputStr)) {
        	if(res!=null && res instanceof BaseItemData){
        		BaseItemData data = (BaseItemData) res;
                
                showLayout(LAYOUT_SUGGEST);
                mSuggestAdapter.datas.clear();
                mSuggestAdapter.addItem(data.getDatas());
        	}else{
        		// Anything in REQ_result_data that is not BaseItemData, including the null data of
        		// code 3, goes to the error handler, which only logs.
        		onMoreLoadFinishedErr(URL_DATA_ERROR, loader, result);
        	}
        }
    }

    @Override
    public void onMoreLoadFinishedErr(int requstType, Loader<Map<String, Object>> loader, Map<String, Object> map) {
        LogManager.d(TAG, "加载联想词失败");
    }

    // ============================================= 析取热词
    // ===================================================

    @Override
    public Loader<Map<String, Object>> onCreateNetLoader(Bundle arg0) {
        String url = URLConstants.URL_SEARCH_HOTKEY_OPENAPI;
        
        // 设置文件缓存10s
        MyHttpClient.CacheParams mCacheParams = new MyHttpClient.CacheParams();
        mCacheParams.mIsCache = true;
        mCacheParams.mCacheTimeOut = 10000L;
        mCacheParams.mIsCompareCacheValue = true;

        return new HttpDataLoader(getActivity(), url, new TypeToken<OpenAPIResponse<HotHintWords>>() {
        }.getType(), mCacheParams) {

            @Override
            protected Map<String, Object> parse(String result, Type responseType) {
                Gson gson = new Gson();
                OpenAPIResponse<HotHintWords> baseResponse = gson.fromJson(result, responseType);

                // A null body, a status other than 200, or null data each give code 2 with no
                // data. Only a complete response gives code 0.
                if (baseResponse == null) {
                    return ReqResultUtils.wrapResult(2, null);
                }
                if (baseResponse.getStatus() != 200) {
                    return ReqResultUtils.wrapResult(2, null);
                }

                HotHintWords hb = baseResponse.getData();
                if (hb == null) {
                    return ReqResultUtils.wrapResult(2, null);
                }

                List<HotHintWords.TvNames> hots = hb.getHotList();
                BaseItemData data = new BaseItemData();
                // Each hot entry's tv name becomes a BaseItem typed KEYWORD_FROM_HOTWORDS.
                for (HotHintWords.TvNames hot : hots) {
                    BaseItem baseItem = new BaseItem();
                    baseItem.setTitle(hot.gettv_name());
                    baseItem.type = KEYWORD_FROM_HOTWORDS;
                    data.getDatas().add(baseItem);
                }

                return ReqResultUtils.wrapResult(0, data);
            }

        };
    }

    @Override
    public void onNetLoadFinishedSuccess(Loader<Map<String, Object>> loader, Map<String, Object> result) {
        Object res = result.get("REQ_result_data");
        if(isAttch){ // 判断是否已经不依附于Activity
            // Only the hot-word group is replaced; the history stays as last loaded.
            if(res!=null && res instanceof BaseItemData){
                    BaseItemData data = (BaseItemData) res;
                    
                    mHotAdapter.setHotWords(data.getDatas());
                    mHotAdapter.notifyDataSetChanged();
                    
                    // Here the listener learns of a finished load with true.
                    if(null != listener){
                        // fragment加载完成
                        listener.loadFinish(TYPE_SUGGEST_WORDS, true);
                    }
                }else{
                    // Missing or wrong data is sent to onNetLoadFinishedErr, which shows a toast
                    // while the fragment is attached.
                    onNetLoadFinishedErr(URL_DATA_ERROR, loader, result);
                }
        }
    }

    @Override
    public void onNetLoadFinishedErr(int requstType, Loader<Map<String, Object>> loader, Map<String, Object> map) {
        if (isAttch) {
            ToastUtil.toast(context, R.string.fragment_search_hotword_error);
        }
    }

}
