/*
 * Shows one album on a phone that remote-controls a TV player: its details, an episode picker, a
 * scrolling comment list, playback controls and a collect button. Loading runs in three stages:
 * onActivityCreated calls loadByID(LOADER_ALBUM_INFO), onCreateIDLoader builds an HttpDataLoader
 * for that id, and onIDLoadFinishedSuccess stores the result and posts a stage code to
 * baseHandler, which handleMsg switches on to start the next load. The stages are album info, then
 * one page of episodes (LOADER_ALBUM_DETAIL), then comments (LOADER_ALBUM_CHAT). Broadcast
 * receivers registered in onCreate and unregistered in onDestroy keep the progress bar, volume and
 * control bar in step with the TV, and reload everything when the TV starts another video. The
 * stages, clicks and background tasks all read and write the same fields: cid, currentSid,
 * currentVid, currentGroup, video_order, year, month, and the per-group caches albums and
 * entAlbums.
 */
package com.sohu.tvcontroller.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.ChatActivity;
import com.sohu.tvcontroller.HomeActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.VideoDetailActivity;
import com.sohu.tvcontroller.domain.ChatMsgEntity;
import com.sohu.tvcontroller.entity.Album;
import com.sohu.tvcontroller.entity.AlbumDetail;
import com.sohu.tvcontroller.entity.AlbumDetailByVid;
import com.sohu.tvcontroller.entity.EntAlbum;
import com.sohu.tvcontroller.entity.EntVideo;
import com.sohu.tvcontroller.entity.Video;
import com.sohu.tvcontroller.loader.data.HttpDataLoader;
import com.sohu.tvcontroller.loader.image.IconImageLoader;
import com.sohu.tvcontroller.util.CloudCollect;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.ConvertUtil;
import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvcontroller.util.URLContants;
import com.sohu.tvcontroller.util.UnitTransformUtil;
import com.sohu.tvcontroller.util.XmppConnection;
import com.sohu.tvcontroller.view.CustomMarqueeTextView;
import com.sohu.tvcontroller.view.MySeekBar;
import com.sohu.tvcontroller.view.MyViewPager;
import com.sohu.tvcontroller.view.TimeTaskScroll;
import com.sohu.tvremote.support.Utils;
import com.calmelia.tv.db.CollectContentProvider;
import com.calmelia.tv.db.PlayHistoryContentProvider;
import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.entity.OpenAPIResponse;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.personalcenter.cloud.CloudCallbackImpl;
import com.calmelia.tv.util.constant.UIConstants;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.util.file.ImgUtil;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.net.HttpUtils;
import com.calmelia.tv.util.net.MyHttpClient;
import com.calmelia.tv.util.sp.PrefHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.teleal.cling.support.model.DataInfo;

/**
 * 步骤1、界面相关初始化 findViews(View v)
 * 
 * * 步骤2、加载专辑信息(LOADER_ALBUM_INFO)
 * 
 * * 步骤3、专辑信息加载成功后(Handler) 加载详细页(LOADER_ALBUM_DETAIL)
 * 
 * * 步骤4、 删除缓冲页VIEW 根据 不同类型加载详细页， 剧集信息/电影/电视剧/综艺
 * 
 * * 步骤5、 详细页加载成功后 (Handler) 设置详细页显示内容 加载评论数据(LOADER_ALBUM_CHAT)
 * 
 * * 步骤6、 删除缓冲页VIEW 设置评论显示页
 */

public class VideoDetailFragment extends BaseListPushFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * pushType value for a previous-episode push: pushVideo skips its "already pushed" check,
     * PushVideoTask calls lastEpisode in the background, and its onPostExecute does not reload
     * comments directly.
     */
    private static final String LAST_PUSH = "last_push";

    /**
     * pushType value for a next-episode push; handled like LAST_PUSH, except that PushVideoTask
     * calls nextEpisode instead.
     */
    private static final String NEXT_PUSH = "next_push";
    /**
     * 每页显示的剧集按钮数
     */
    public static int PAGE_NUM = 50;
    /**
     * First of three consecutive stage codes posted to baseHandler: 1 means album info is ready, 2
     * (this plus 1) means an episode page is ready, and 3 (this plus 2) means comments are ready.
     * handleMsg switches on the same three values.
     */
    private static final int RECEIVE_NOT_PROGRESS = 1;
    /**
     * 剧集分组每行显示的数目
     */
    public static final int ROW_NUM = 5;

    /**
     * Every loader's result map holds its own loader id under this key, so onIDLoadFinishedSuccess
     * can tell which stage has finished without looking at the Loader object.
     */
    public static final String REQ_RESULT_LOADERID = "loader_id";

    /**
     * The three loader ids are 100, 101 and 102, one per loading stage; onCreateIDLoader hands any
     * other id to the superclass.
     */
    public static final int LOADER_ALBUM_INFO = 100;

    public static final int LOADER_ALBUM_DETAIL = LOADER_ALBUM_INFO + 1;

    public static final int LOADER_ALBUM_CHAT = LOADER_ALBUM_INFO + 2;

    private static final int TYPE_ALBUM = 1;

    private static final int TYPE_ALBUM_DETAIL = TYPE_ALBUM + 1;

    private static final int TYPE_CHAT_INFO = TYPE_ALBUM + 2;

    /**
     * One set of cache settings, filled in onCreate, is shared by the album info and episode
     * loaders; the comment loader is also given it, although it requests no URL.
     */
    protected MyHttpClient.CacheParams mCacheParams;

    private Bitmap bitmap;

    private ImageButton down;

    /**
     * 当前剧集信息
     */
    private AlbumDetailByVid albumDetailByVid;

    /**
     * 电影，电视剧详细页
     */
    private AlbumDetail albumDetail;

    /**
     * 请求XMPP聊天信息
     */
    private List<ChatMsgEntity> mDataArrays;

    /**
     * 剧集、电视剧显示的分组按钮
     */
    private List<TextView> mGroupViews;

    /**
     * 当前分组显示的剧集按钮
     */
    private List<View> mItemViews;

    /**
     * 电影，电视剧信息
     */
    private Map<Integer, Album> albums;

    /**
     * 综艺详细页显示集数
     */
    private Map<Integer, EntAlbum> entAlbums;

    /**
     * 评论显示列表
     */
    private ListView chat_listView;

    /**
     * 剧集分组显示的列表
     */
    private LinearLayout groupRow;

    /**
     * 剧集分组选择滑动页面
     */
    private HorizontalScrollView groupScrollView;

    /**
     * 剧集选择时显示的列表
     */
    private LinearLayout itemRow;

    /**
     * 综艺剧集选择时显示的列表
     */
    private LinearLayout entItemRow;

    /**
     * 评论进入 按钮
     */
    private ImageView income;

    /**
     * 当前页索引
     */
    int currIndex;

    /**
     * 横线图片宽度
     */
    private int bmpW;

    /**
     * 当前分组pos
     */
    int currentGroup = 0;

    /**
     * 当前链接Item
     */
    TextView currentItem;

    /**
     * 导航
     */
    private MyViewPager mViewPager;

    /**
     * 剧集评论 分组View pager
     */
    final ArrayList<View> views = new ArrayList<View>();

    /**
     * 滚动条
     */
    private ImageView cursor;

    /**
     * Host activity, captured in onCreate. The code casts it either to HomeActivity or to
     * VideoDetailActivity, and many else branches assume VideoDetailActivity, so the fragment
     * expects to be hosted by one of these two.
     */
    private Activity mContext;

    /**
     * 图片偏移量
     */
    private int offset;

    /**
     * Selected entry while cid is 7, the path that pages episodes by year and month through
     * entAlbums. It stays null on the other paths and is cleared when GetDataInfoTask switches to
     * another video.
     */
    private EntVideo currentEntVideo;

    /**
     * Together with video_source it names the comment room ("tv_id_source") in getChatInfo. The
     * updatePlayTime receiver and handleMsg compare it with the TV's reported tvid to decide
     * whether the playback controls belong to this page.
     */
    private String tv_id;

    /**
     * Site of the current video, kept as a string; addCollect parses it back to an int when it has
     * to build a Collect record by hand.
     */
    private String video_source;

    /**
     * 当前集数名称
     */
    private String video_name;

    /**
     * Cloud collect client; its add, delete and query results come back through the callback field
     * below.
     */
    private CloudCollect cloudCollect;

    /**
     * Read once in onCreate. It picks the cloud or the local collected-state check after each
     * selection, and the chat identity in getChatInfo; doCollect reads the login state again at
     * click time instead.
     */
    private boolean isLogin;

    private ImageView play_poster;

    // 总播放时间
    private MySeekBar mSeekBar;
    private TextView mCurrentTime;
    private TextView mTotalTime;
    /**
     * True while the user drags the progress bar or a seek is pending, so play broadcasts do not
     * move the thumb; the SUSPEND message on myHandler sets it back to false.
     */
    private Boolean isSeek = false;
    /**
     * Track length as returned by Utils.getRealTime; the progress bar maps 0..1000 onto it, and 0
     * means the length is unknown.
     */
    private int mTrackDuration;
    /**
     * Last computed bar position in thousandths of the track, from 0 to 1000.
     */
    private int progress = 0;

    /**
     * Timer that scrolls the comment list. getChatViewPager replaces it each time comments are
     * reloaded, and onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Last maximum volume received in the volume broadcast; the volume bar is only reset when this
     * value changes.
     */
    private int maxVolume;

    /**
     * Year and month of the current group on the cid 7 path. Month is kept as two digits so it
     * matches the tags built in setVarietyGroupItem. Empty strings mean "take the first group",
     * which setVarietyGroupItem then fills in.
     */
    private String year = "";

    private String month = "";

    /**
     * Empty for a direct pick from the list or grid, otherwise LAST_PUSH or NEXT_PUSH. It is set
     * before pushVideo runs and is read again on both sides of PushVideoTask.
     */
    private String pushType = "";

    /**
     * Both providers are created in onActivityCreated, before the first load starts, because the
     * episode stage calls isCollectedInLocal and that reads mCollectProvider.
     */
    private PlayHistoryContentProvider mPlayHistoryContentProvider;

    private CollectContentProvider mCollectProvider;

    /**
     * When set to 1 and the episode page exists, the episode stage in handleMsg jumps the pager
     * straight to that page.
     */
    private int isShow = 0;
    
    public final static String TAG = "VideoDetailFragment";

    private IconImageLoader imageLoader;
    
    /**
     * Period of the comment auto-scroll in milliseconds; also the delay before the first scroll.
     */
    public final static int ROLL_MS = 5000;

    /**
     * Receives cloud collect results. Each branch sets isCollected, the collect icon and a toast,
     * so the button shows the server's answer rather than the click.
     */
    private final CloudCallbackImpl callback = new CloudCallbackImpl() {

        @Override
        public void addRecord(boolean success, boolean isLogin, Object obj) {
            // Only a success with the isLogin flag false records the vid and its cloud id and
            // marks the video collected. A failure flips isCollected back and shows the failure
            // toast; a success with the flag true changes nothing here.
            if (success && !isLogin) {
                long cloudCollectionId = 0;
                // With no object returned the vid is cached with cloud id 0.
                if (obj != null) {
                    Long record = (Long) obj;
                    cloudCollectionId = record;
                }
                long vid = currentVid;
                CloudCollect.add2CloudCollectVidList(vid, cloudCollectionId);
                collect.setImageResource(R.drawable.collect_normal);
                isCollected = true;
                listener.showToastDialog("", context
                        .getString(R.string.collect_success), TAG);
            } else if (!success) {
                isCollected = false;
                listener.showToastDialog("", context
                        .getString(R.string.collect_failure), TAG);
            }
        }

        @Override
        public void deleteRecord(boolean success, boolean isLogin, Object obj) {
            // The same rule as addRecord: only a success with the isLogin flag false removes the
            // vid from the cached list and marks the video not collected, and a failure shows the
            // cancel-failure toast.
            if (success && !isLogin) {
                long vid = (Long) obj;
                CloudCollect.removeFromCloudCollectVidList(vid);
                collect.setImageResource(R.drawable.collect_pressed);
                isCollected = false;
                listener.showToastDialog("", context
                        .getString(R.string.cancel_collect_success), TAG);
            } else if (!success) {
                isCollected = true;
                listener.showToastDialog("", context
                        .getString(R.string.cancel_collect_failure), TAG);

            }
        }

        @Override
        public void isCollected(boolean success, boolean isCollected,
                long cloudCollectionId) {
            LogManager.d(TAG, "   isCollected   " + isCollected);
            // The field is overwritten whatever the success flag says. The vid is added to the
            // cached cloud list only on success, only when it is not listed yet, and only with a
            // non-zero cloud id.
            VideoDetailFragment.this.isCollected = isCollected;
            if (success) {
                if (!CloudCollect.isVidListContains(currentVid)) {
                    if (cloudCollectionId != 0L) {
                        CloudCollect.add2CloudCollectVidList(currentVid,
                                cloudCollectionId);
                    }
                }
            }
            // Throughout this class the collect_normal image marks a collected video and
            // collect_pressed marks an uncollected one.
            if (isCollected) {
                LogManager.d(TAG, "isCollected" + isCollected);
                collect.setImageResource(R.drawable.collect_normal);
            } else {
                LogManager.d(TAG, "isCollected" + isCollected);
                collect.setImageResource(R.drawable.collect_pressed);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caching with value comparison is turned on for the album info and episode loaders, which
        // all use these parameters.
        mCacheParams = new MyHttpClient.CacheParams();
        // 设置缓存
        mCacheParams.mIsCache = true;
        mCacheParams.mCacheTimeOut = 1000;
        mCacheParams.mIsCompareCacheValue = true;

        mContext = getActivity();
        albums = new HashMap<Integer, Album>();
        entAlbums = new HashMap<Integer, EntAlbum>();
        cloudCollect = new CloudCollect(mContext, callback);

        // Screen size in pixels, kept in screenWidth and screenHeight; findViews and addItemRow
        // size most widgets as fractions of it.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;

        // Under HomeActivity, and only when the bound service reports a current item, the ids of
        // whatever the TV is playing replace any values set through the setters. The detail page
        // therefore opens on the TV's video.
        if (mContext instanceof HomeActivity 
        		&& (((HomeActivity) mContext).bindService.getCurrentDataInfo() != null)) {
            // 只有发现界面推送内容显示播放详情
            ((HomeActivity) mContext).setTitleValue("");

            if (((HomeActivity) mContext).bindService.getCurrentDataInfo()
                    .getCid() != null) {
                cid = Integer
                        .parseInt(((HomeActivity) mContext).bindService
                                .getCurrentDataInfo().getCid());
            }

            currentSid = Long
                    .parseLong(((HomeActivity) mContext).bindService
                            .getCurrentDataInfo().getSid());
            currentVid = Long
                    .parseLong(((HomeActivity) mContext).bindService
                            .getCurrentDataInfo().getVid());
            tv_id = ((HomeActivity) mContext).bindService.getCurrentDataInfo()
                    .getTvid();
            video_source = ((HomeActivity) mContext).bindService
                    .getCurrentDataInfo().getSite();
            video_name = ((HomeActivity) mContext).bindService
                    .getCurrentDataInfo().getVname();
            pic_url = ((HomeActivity) mContext).bindService
                    .getCurrentDataInfo().getPic();
            if (((HomeActivity) mContext).bindService.getCurrentDataInfo()
                    .getEpisode() != null) {
                video_order = Integer
                        .parseInt(((HomeActivity) mContext).bindService
                                .getCurrentDataInfo().getEpisode());
            }

            year = ((HomeActivity) mContext).bindService.getCurrentDataInfo()
                    .getYear();
            month = ((HomeActivity) mContext).bindService.getCurrentDataInfo()
                    .getMonth();
            // A one-digit month is zero-padded, for example "3" becomes "03", to match the
            // two-digit months in the group tags built by setVarietyGroupItem.
            if (month != null && month.length() == 1) {
                month = "0" + month;
            }
        } else if (mContext instanceof VideoDetailActivity) {
            ((VideoDetailActivity) mContext).setTitleValue("");
        }
        
        // Four receivers are registered here; onDestroy unregisters the same four, and the two
        // lists must be kept in step.
        IntentFilter sfilter = new IntentFilter();
        sfilter.addAction("com.update.data");
        mContext.registerReceiver(updateVideoData, sfilter);

        isLogin = ConfigUtils.isLogin(mContext);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.update.play");
        filter.addAction("com.update.pause");
        mContext.registerReceiver(updatePlayTime, filter);
        
        IntentFilter cFilter = new IntentFilter(
                "com.connectionstate.check");
        mContext.registerReceiver(connectionStateReceiver, cFilter);
        
        IntentFilter vfilter = new IntentFilter();
        vfilter.addAction("com.update.adjustvolume");
        mContext.registerReceiver(updateVolumeData, vfilter);
    	
    }

    /**
     * Reads the login state at click time, not the isLogin field cached in onCreate, so a login
     * made later is honoured.
     */
    protected void doCollect() {
        if (ConfigUtils.isLogin(getActivity())) {
        	collect2Cloud();
        } else {
        	collect2Local();
        }
    }
    
    /**
     * Reads the local collect table for currentVid and sets both isCollected and the icon. It is
     * used whenever the cloud check does not apply.
     */
    private void isCollectedInLocal() {
    	if(mCollectProvider.isCollected(currentVid)) {
    		isCollected = true;
    		collect.setImageResource(R.drawable.collect_normal);
    	} else {
    		isCollected = false;
    		collect.setImageResource(R.drawable.collect_pressed);
    	}
    }
    
    /**
     * Toggle: a collected video is removed and an uncollected one is added, going by the
     * isCollected flag last set by a check or callback.
     */
    private void collect2Local() {
        if (isCollected) {
        	deleteCollect();
        } else {
        	addCollect();
        }
    }
    
    /**
     * Builds the record from the most specific source available: the selected cid 7 entry, then
     * the selected Video, then the by-vid album info, and last the bare ids with a non-empty site
     * string. If none applies, collectData stays null when it is handed to the provider.
     */
    private void addCollect() {
        Collect collectData = null;
        if (cid == 7 && currentEntVideo != null) {
            collectData = ConvertUtil.convertToCollect(albumDetail, currentEntVideo);
        } else if (currentVideo != null) {
            collectData = ConvertUtil.convertToCollect(albumDetail, currentVideo);
        } else if (albumDetailByVid != null) {
            collectData = ConvertUtil.convertToCollect(albumDetailByVid, currentVid);
        } else if (video_source != null && !video_source.equals("")) {
            collectData = new Collect();
            collectData.setSubjectId(currentSid);
            collectData.setVideoId(currentVid);
            collectData.setTv_id(tv_id);
            collectData.setSubjectTitle(video_name);
            // video_source must hold a number here; it comes from a site int converted with
            // String.valueOf or from DataInfo.getSite.
            collectData.setSite(Integer.parseInt(video_source));
            collectData.setOrder(video_order);
        }
        mCollectProvider.addCollect(collectData, new OnOperateListener() {
            
            // Only onSuccess marks the video collected; onNoData shows the failure toast, and
            // onError changes nothing.
            @Override
            public void onSuccess(Object obj) {
                collect.setImageResource(R.drawable.collect_normal);
                listener.showToastDialog("", context
                        .getString(R.string.collect_success), TAG);
                isCollected = true;
            }
            
            @Override
            public void onNoData() {
                listener.showToastDialog("", context
                        .getString(R.string.collect_failure), TAG);
            }            
            
            @Override
            public void onError(String err) {
            }
        });
    }
    
    private void deleteCollect() {
    	// Deletes by both sid and vid. The flag and icon change only in onSuccess, and onNoData
    	// leaves them as they were.
    	mCollectProvider.deleteCollectByVideoId(currentSid, currentVid, new OnOperateListener() {
			
			@Override
			public void onSuccess(Object obj) {
				collect.setImageResource(R.drawable.collect_pressed);
                isCollected = false;
                listener.showToastDialog("", context
                        .getString(R.string.cancel_collect_success), TAG);
			}
			
			@Override
			public void onNoData() {
				listener.showToastDialog("", context
                        .getString(R.string.cancel_collect_failure), TAG);
			}
			
			@Override
			public void onError(String err) {
			}
		});
    }
    
    /**
     * Does nothing until a vid is known. Both sid and vid are narrowed to int for the cloud calls,
     * and the outcome arrives in callback.addRecord or callback.deleteRecord.
     */
    private void collect2Cloud() {
    	if (currentVid != 0) {
    		if (isCollected) {
    			cloudCollect.deleteSingleRecord(currentVid);
    		} else {
    			cloudCollect.addCloudCollect((int) currentSid, cid, currentVid);
    		}
    	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates the root layout and wires every view at once; findViews relies on mContext and
        // the screen size that onCreate has already set.
        rootView = (RelativeLayout) inflater.inflate(
                R.layout.video_detail_flagment, container, false);

        findViews(rootView);

        return rootView;
    }

    /**
     * Sizes widgets as fractions of the screen. With a 720-pixel-wide screen, for example, the
     * mute, stop, left, right and play buttons become 144 by 144 pixels, and the collect button
     * 117 wide by 72 high.
     */
    private void findViews(View v) {
        // 总播放时间、开始播放时间
        mSeekBar = (MySeekBar) v.findViewById(R.id.video_seekbar);
        mTotalTime = (TextView) v.findViewById(R.id.total_play_time);
        mCurrentTime = (TextView) v.findViewById(R.id.current_play_time);
        mSeekBar.setOnSeekBarChangeListener(new PlaySeekBarListener());
        // The bar counts in thousandths of the track. It stays disabled until a play broadcast
        // reports a position other than "00:00:00".
        mSeekBar.setMax(1000);
        mSeekBar.setEnabled(false);

        mViewPager = (MyViewPager) v.findViewById(R.id.sliding_pager);
        // Registers the two horizontal scroll layouts of the episode page with MyViewPager.
        mViewPager.addChildId(R.id.item_scroll_layout);
        mViewPager.addChildId(R.id.group_scroll_layout);
        mViewPager.setOnPageChangeListener(this);
        top = (RelativeLayout) v.findViewById(R.id.top);
        bottom = (LinearLayout) v.findViewById(R.id.bottom);
        cover = (ImageView) v.findViewById(R.id.cover);
        // The cover image is decoded with a sample size of 2 and then set as a background
        // drawable.
        Bitmap bgBitmap = ImgUtil.decodeSampledBitmapFromResource(
                getResources(), R.drawable.page_cover, 2);
        cover.setBackgroundDrawable(new BitmapDrawable(getResources(), bgBitmap));
        final int width = screenWidth;
        int height = screenHeight * 3 / 10;

        LinearLayout text = (LinearLayout) v.findViewById(R.id.text);
        text.getLayoutParams().height = screenHeight / 15;

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width, height);
        top.setLayoutParams(params);

        mute = (ImageView) v.findViewById(R.id.mute);
        mute.setOnClickListener(this);
        mute.getLayoutParams().height = width / 5;
        mute.getLayoutParams().width = width / 5;

        stop = (ImageView) v.findViewById(R.id.stop);
        stop.setOnClickListener(this);
        stop.getLayoutParams().height = width / 5;
        stop.getLayoutParams().width = width / 5;

        pushVideo = (ImageView) v.findViewById(R.id.push);
        pushVideo.setOnClickListener(this);
        // The push button is hidden under HomeActivity, since there the page already shows what
        // the TV is playing.
        if (mContext instanceof HomeActivity) {
            pushVideo.setVisibility(View.GONE);
        }

        // The width is scaled by the same factor as the height, so the layout's aspect ratio is
        // kept. It must be computed before the height is overwritten, because the formula reads
        // the old height. Example: a 200x100 layout on a 720-wide screen gives width
        // 200*720/(100*4) = 360 and height 180, still 2:1.
        pushVideo.getLayoutParams().width = (pushVideo.getLayoutParams().width)
                * width / (pushVideo.getLayoutParams().height * 4);
        pushVideo.getLayoutParams().height = width / 4;

        left = (ImageView) v.findViewById(R.id.left);
        left.setOnClickListener(this);
        left.getLayoutParams().height = width / 5;
        left.getLayoutParams().width = width / 5;

        right = (ImageView) v.findViewById(R.id.right);
        right.setOnClickListener(this);
        right.getLayoutParams().height = width / 5;
        right.getLayoutParams().width = width / 5;

        play = (ImageView) v.findViewById(R.id.play);
        play.setImageResource(R.drawable.video_detail_play);
        play.setOnClickListener(this);
        play.getLayoutParams().height = width / 5;
        play.getLayoutParams().width = width / 5;

        volume_layout = (LinearLayout) v.findViewById(R.id.volume_layout);
        // The volume panel takes three fifths of the screen width.
        volume_layout.getLayoutParams().width = width * 3 / 5;

        // 滑块
        volume_seekbar = (SeekBar) v.findViewById(R.id.volume_seekbar);
        volume_seekbar.setOnSeekBarChangeListener(new VolumeSeekBarListener());

        play_poster = (ImageView) v.findViewById(R.id.play_poster);

        cursor = (ImageView) v.findViewById(R.id.cursor);
        control = (RelativeLayout) v.findViewById(R.id.control);
        // The control bar is a fifth of the screen high and stays hidden until a play broadcast or
        // the episode stage in handleMsg shows it.
        control.getLayoutParams().height = screenHeight / 5;
        control.setBackgroundResource(R.drawable.page_gradient);
        control.setVisibility(View.GONE);

        // Width of the yellow tab underline. handleMsg uses it to compute the cursor offset, and
        // onPageSelected to compute how far the cursor slides per page.
        bmpW = BitmapFactory.decodeResource(getResources(),
                R.drawable.yellow_line).getWidth();

        final LayoutInflater mLi = LayoutInflater.from(mContext);
        final View chatPageView = mLi.inflate(R.layout.chat_room, null);
        final View detailPageView = mLi.inflate(R.layout.video_detail, null);

        series_view = mLi.inflate(R.layout.series_controller, null);

        // Page order is comments (0), details (1) and episodes (2). TextOnClickListener indexes
        // use the same order, and handleMsg removes or restores index 2 to hide or show the
        // episode page.
        views.add(chatPageView);
        views.add(detailPageView);
        views.add(series_view);

        // The adapter is attached only after all three pages are in the list, because getCount
        // reads views.size().
        mViewPager.setAdapter(mPagerAdapter);

        groupScrollView = (HorizontalScrollView) series_view
                .findViewById(R.id.group_scroll_layout);
        groupRow = (LinearLayout) series_view
                .findViewById(R.id.group_linear_layout);
        itemRow = (LinearLayout) series_view
                .findViewById(R.id.item_linear_layout);
        entItemRow = (LinearLayout) series_view
                .findViewById(R.id.item_ent_layout);
        
        loadingView = series_view.findViewById(R.id.loadingView);

        // Detail text size is a 35th of the screen height, at least 16 pixels. A 480-pixel-high
        // screen gives 13, raised to 16; a 1280-pixel-high screen gives 36.
        int textsize = screenHeight / 35;
        if (textsize < 16) {
            textsize = 16;
        }
        textActor1 = (TextView) detailPageView.findViewById(R.id.actor1);
        textActor1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        textActor = (TextView) detailPageView.findViewById(R.id.actor);
        textActor.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);

        textDirector = (TextView) detailPageView.findViewById(R.id.director);
        textDirector.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        textDirector1 = (TextView) detailPageView.findViewById(R.id.director1);
        textDirector1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);

        textYear = (TextView) detailPageView.findViewById(R.id.year);
        textYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        textYear1 = (TextView) detailPageView.findViewById(R.id.year1);
        textYear1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);

        textScore = (TextView) detailPageView.findViewById(R.id.score);
        textScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        textScore1 = (TextView) detailPageView.findViewById(R.id.score1);
        textScore1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        space = (TextView) detailPageView.findViewById(R.id.space);

        textDetail = (TextView) detailPageView.findViewById(R.id.detail);
        textDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);

        // 收藏按钮
        collect = (ImageView) v.findViewById(R.id.collect);
        collect.getLayoutParams().height = width / 10;
        collect.getLayoutParams().width = width * 117 / 720;
        collect.setOnClickListener(this);

        textDetail.setOnClickListener(this);

        income = (ImageView) chatPageView.findViewById(R.id.income);

        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        // The comment-entry image fills what is left of a quarter of the screen height after 3/20
        // of the width and the scroll-height dimension. Example: 1280 by 720 with a 60-pixel
        // dimension gives 320 - 108 - 60 = 152 pixels.
        int incomeHeight = screenHeight / 4 - screenWidth * 3 / 20
                - mContext.getResources().getDimensionPixelSize(
                        R.dimen.video_detail_scroll_height);
        lp.setMargins(0, screenHeight / 50, 0, screenHeight / 40);
        income.setLayoutParams(lp);
        income.getLayoutParams().height = incomeHeight;

        chat_listView = (ListView) chatPageView.findViewById(R.id.chat_listView);
        // 去除系统自带的拖动背景滚动后产生的杂影
        chat_listView.setAlwaysDrawnWithCacheEnabled(false);
        // 消除拖动背景产生的黑影和闪屏
        chat_listView.setCacheColorHint(0);
        // 去掉Adapter刷新时数据闪动
        chat_listView
                .setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);

        // 评论列表只自动滚动，屏蔽触摸
        chat_listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The comment list takes 53/150 of the screen height, about a third.
        chat_listView.getLayoutParams().height = screenHeight * 53 / 150;

        textView1 = (TextView) v.findViewById(R.id.text1);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 33);
        textView2 = (TextView) v.findViewById(R.id.text2);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 33);
        textView3 = (TextView) v.findViewById(R.id.text3);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 33);

        // The three tab labels stay hidden until handleMsg decides whether there are two tabs or
        // three.
        textView1.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);
        textView3.setVisibility(View.GONE);

        // Each label moves the pager to its own page: 0 comments, 1 details, 2 episodes.
        textView1.setOnClickListener(new TextOnClickListener(0));
        textView2.setOnClickListener(new TextOnClickListener(1));
        textView3.setOnClickListener(new TextOnClickListener(2));
    }

    /**
     * A group bar is built only when the episodes do not fit on one page. For example 120 episodes
     * with PAGE_NUM 50 get a bar, while 50 episodes do not.
     */
    private void setTVSeries(Context context, int size) {

        if (size > PAGE_NUM) {
            // 显示剧集分组条目
            setGroupItem(context, size, PAGE_NUM);
        }

        // 显示当前分组剧集条目
        setTVServiesRowItem(context, size, currentGroup);

    }

    /**
     * The same grouping rule as setTVSeries, but the current group is drawn as a list, for cid 8
     * and 76, instead of a grid of buttons.
     */
    private void setDocumentary(Context context, int size) {

        if (size > PAGE_NUM) {
            // 显示剧集分组条目
            setGroupItem(context, size, PAGE_NUM);
        }

        // 显示当前分组剧集条目
        setDocumentaryRowItem(context, size, currentGroup);

    }

    /**
     * The year-month bar is always built here whatever the count, because on the cid 7 path each
     * month is one group.
     */
    private void setVariety(Context context, int size) {
        // 显示综艺分组条目
        setVarietyGroupItem(context);
        // 显示当前分组剧集条目
        setVarietyRowItem(context, size, currentGroup);

    }

    /**
     * The first call creates the adapter and a ListView and adds them to entItemRow. Later calls
     * only swap in the current group's videos and scroll back to the top. lv is also used by
     * setVarietyRowItem, since one page shows only one of the two lists.
     */
    @SuppressWarnings("deprecation")
    private void setDocumentaryRowItem(Context context, int size, int groupid) {
        // 设置列表展示
        if (documentAdapter == null) {
            // albums must already hold the current group; handleMsg and groupListener check for
            // null before calling here.
            documentAdapter = new DocumentaryListAdapter(mContext, albums.get(currentGroup).getVideos());
            // ListView 参数配置
            lv = createListView(context);
            android.widget.LinearLayout.LayoutParams params1 = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            entItemRow.setVisibility(View.VISIBLE);
            entItemRow.addView(lv, params1);
            lv.setAdapter(documentAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 设置播放类型，不自动播放下一集
                    pushType = "";
                    // 获取当前视频ID
                    currentVideo = documentAdapter.getItem(position);
                    currentVid = currentVideo.getVideo_id();
                    tv_id = String.valueOf(currentVideo.getTv_id());
                    video_source = String.valueOf(currentVideo.getSite());
                    video_name = currentVideo.getVideo_title();

                    // 设置当前选中变化
                    documentAdapter.setSelectItem(position);
                    documentAdapter.notifyDataSetInvalidated();

                    // 推送播放
                    pushVideo();
                    // 获取收藏云端数据
                    if (isLogin && currentVid > 0L) {
                        cloudCollect.isCollected((int) currentVid);
                    } else {
                        isCollectedInLocal();
                    }
                }
            });
        } else {
            lv.scrollTo(0, 0);
            // 更新数据
            documentAdapter.setmList(albums.get(currentGroup).getVideos());
        }
        // 设置当前选中变化
        documentAdapter.setSelectItem(-1);
        documentAdapter.notifyDataSetChanged();
    }

    /**
     * Same create-once, then swap-the-list logic as setDocumentaryRowItem, but for EntVideo rows
     * whose ids are strings and are parsed to long on click.
     */
    @SuppressWarnings("deprecation")
    private void setVarietyRowItem(Context context, int size, int groupid) {
        // 设置列表展示
        if (entAdapter == null) {
            entAdapter = new ListViewAdapter(mContext, entAlbums.get(currentGroup).getVideos());
            // ListView 参数配置
            lv = createListView(context);
            android.widget.LinearLayout.LayoutParams params1 = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            entItemRow.setVisibility(View.VISIBLE);
            entItemRow.addView(lv, params1);
            lv.setAdapter(entAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 设置播放类型，不自动播放下一集
                    pushType = "";
                    // 获取当前视频ID
                    currentEntVideo = entAdapter.getItem(position);
                    currentVid = Long.parseLong(currentEntVideo.getVideo_id());
                    tv_id = String.valueOf(currentEntVideo.getTv_id());
                    video_source = String.valueOf(currentEntVideo.getSite());
                    video_name = currentEntVideo.getVideo_title();

                    // 设置当前选中变化
                    entAdapter.setSelectItem(position);
                    entAdapter.notifyDataSetInvalidated();
                    // 推送播放
                    pushVideo();
                    // 获取收藏云端数据
                    if (isLogin && currentVid > 0L) {
                        cloudCollect.isCollected((int) currentVid);
                    } else {
                        isCollectedInLocal();
                    }
                }
            });
        } else {
            lv.scrollTo(0, 0);
            // 更新数据
            entAdapter.setmList(entAlbums.get(currentGroup).getVideos());
        }
        // 设置当前选中变化
        entAdapter.setSelectItem(-1);
        entAdapter.notifyDataSetChanged();
    }

    /**
     * Both episode lists share this setup: white background and a one-pixel divider.
     */
    private ListView createListView(Context context) {
        ListView lv = new ListView(context);
        lv.setAlwaysDrawnWithCacheEnabled(false);
        // 消除拖动背景产生的黑影和闪屏
        lv.setCacheColorHint(0);
        // 去掉Adapter刷新时数据闪动
        lv.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        lv.setBackgroundColor(context.getResources().getColor(R.color.white));
        lv.setDivider(context.getResources().getDrawable(R.drawable.line));
        lv.setDividerHeight(1);
        return lv;
    }

    /**
     * Builds one label per year-month, newest first, and numbers them with count as the group
     * index. Each tag holds "count-year-MM". Example: years 2013 with months 11,12 and 2014 with
     * months 1,2 give the order 2014/2 (0), 2014/1 (1), 2013/12 (2), 2013/11 (3), and the second
     * tag is "1-2014-01".
     */
    private void setVarietyGroupItem(Context context) {
        if (mGroupViews == null) {
            mGroupViews = new ArrayList<TextView>();
        }
        mGroupViews.clear();
        groupRow.removeAllViews();

        int count = 0;

        for (int i = albumDetail.getYms().size() - 1; i >= 0; i--) {
            for (int j = albumDetail.getYms().get(i).getMs().size() - 1; j >= 0; j--) {
                TextView item = getGroupTextView(context);

                String yeartmp = albumDetail.getYms().get(i).getYear();
                String monthtmp = "";
                if (albumDetail.getYms().get(i).getMs().get(j).length() == 1) {
                    monthtmp += "0";
                }
                monthtmp += albumDetail.getYms().get(i).getMs().get(j);

                // With no year and month set yet, the first (newest) group becomes current.
                if (year != null && month != null && count == 0 && year.equals("") && month.equals("")) {
                    year = yeartmp;
                    month = monthtmp;
                }
                item.setTag(String.valueOf(count) + "-" + yeartmp + "-" + monthtmp);

                // The label that matches the current year and month is highlighted, and its index
                // becomes currentGroup.
                if (year != null && month != null && month.equals(monthtmp) && year.equals(yeartmp)) {
                    currentGroup = count;
                    item.setTextColor(context.getResources().getColor(R.color.yellow));
                } else {
                    item.setTextColor(mContext.getResources().getColorStateList(R.drawable.black_grey));
                }

                LinearLayout.LayoutParams params = updateGroupItemMargin(context, count, item);
                // The visible label uses the month as received, without the padding used in the
                // tag.
                item.setText(albumDetail.getYms().get(i).getYear() + "年" + albumDetail.getYms().get(i).getMs().get(j)
                        + "月");

                groupRow.addView(item, params);
                mGroupViews.add(item);
                count++;
            }
        }
    }

    /**
     * len is the number of groups rounded up: 120 episodes with groupnum 50 give 120/50 = 2 with a
     * remainder, so 3 groups.
     */
    private void setGroupItem(Context context, int size, int groupnum) {

        if (mGroupViews == null) {

            mGroupViews = new ArrayList<TextView>();

        } else {

            mGroupViews.clear();
        }

        // 得到列数
        int len;
        groupRow.removeAllViews();

        if (size % groupnum == 0) {
            len = size / groupnum;
        } else {
            len = (size / groupnum) + 1;
        }

        // For cid 8 and 76 labels run from the highest episode down. Views are added from i =
        // len-1 to 0, with tag len-i-1, so the first label shown has tag 0. With size 120 the
        // labels read 120-71, 70-21 and 20-01.
        if (cid == 8 || cid == 76) {
            for (int i = len - 1; i >= 0; i--) {

                TextView item = getGroupTextView(context);
                item.setTag(len - i - 1);
                LinearLayout.LayoutParams params = updateGroupItemMargin(
                        context, i, item);
                // i == len-currentGroup-1 is the same as tag == currentGroup, so the highlighted
                // label is the one whose click selects the current group.
                if (i == (len - currentGroup - 1)) {
                    item.setTextColor(context.getResources().getColor(
                            R.color.yellow));
                } else {
                    item.setTextColor(mContext.getResources()
                            .getColorStateList(R.drawable.black_grey));
                }

                StringBuilder sb = new StringBuilder();

                // num is the highest episode number in this group, counting down from size. The
                // lower bound is num - PAGE_NUM + 1, clamped to "01" when below 1. PAGE_NUM
                // equals groupnum for both callers.
                int num = size - (len - i - 1) * groupnum;

                if (num < 10) {
                    sb.append("0" + num);
                } else {
                    sb.append(num);
                }

                sb.append("-");

                if (num - PAGE_NUM + 1 < 1) {
                    sb.append("01");
                } else if ((num - PAGE_NUM + 1 < 10)) {
                    sb.append(0);
                    sb.append(num - PAGE_NUM + 1);
                } else {
                    sb.append(num - PAGE_NUM + 1);
                }

                item.setText(sb.toString());

                groupRow.addView(item, params);

                mGroupViews.add(item);
            }
        } else {
            // Ascending labels for the other paths: with size 120 they read 01-50, 51-100 and
            // 101-120. The tag is the group index itself.
            for (int i = 0; i < len; i++) {

                TextView item = getGroupTextView(context);

                item.setTag(i);

                LinearLayout.LayoutParams params = updateGroupItemMargin(
                        context, i, item);

                if (i == currentGroup) {
                    item.setTextColor(context.getResources().getColor(
                            R.color.yellow));
                } else {
                    item.setTextColor(mContext.getResources()
                            .getColorStateList(R.drawable.black_grey));
                }

                StringBuilder sb = new StringBuilder();

                if (i == 0) {
                    sb.append("01");
                } else {
                    sb.append(i * groupnum + 1);
                }

                sb.append("-");

                // The last group ends at the total count rather than at a full page.
                if ((i + 1) * groupnum > size) {
                    if (size < 10) {
                        sb.append("0" + size);
                    } else {
                        sb.append(size);
                    }
                } else {
                    sb.append((i + 1) * groupnum);
                }

                item.setText(sb.toString());

                groupRow.addView(item, params);

                mGroupViews.add(item);

            }
        }
    }

    private void setTVServiesRowItem(Context context, int size, int groupno) {

        // The grid is rebuilt from scratch on every call: rows are removed and mItemViews is
        // dropped, then PAGE_NUM fresh buttons are created.
        itemRow.removeAllViews();

        if (mItemViews != null) {
            mItemViews.clear();
            mItemViews = null;
        }

        if (mItemViews == null) {

            mItemViews = new ArrayList<View>(PAGE_NUM);

            // Rows of five buttons. When PAGE_NUM is not a multiple of five the last row holds the
            // remainder; with 52 that is ten rows of five and one of two, while with 50 it is ten
            // full rows.
            for (int i = 0; i < PAGE_NUM; i = i + 5) {
                if (PAGE_NUM % 5 != 0 && (i + 5) > PAGE_NUM) {
                    addItemRow(context, PAGE_NUM % 5);
                    break;
                } else {
                    addItemRow(context, 5);
                }
            }
        }

        // Episode numbers are 1-based while currentNum counts from 0. For example, group 2 of 120
        // episodes starts at 100, shows buttons k = 0..19 (episodes 101 to 120) and hides k =
        // 20..49.
        int currentNum = groupno * PAGE_NUM;

        for (int k = 0; k < PAGE_NUM; k++) {
            TextView item = (TextView) mItemViews.get(k);
            if (currentNum < size) {
                // 判断是否为当前播放集
                if (currentNum + 1 == video_order) {
                    currentItem = item;
                    item.setText("");
                    item.setBackgroundResource(R.drawable.button_selected_video);
                    item.setGravity(Gravity.CENTER);
                } else {
                    item.setBackgroundResource(R.drawable.video_detail_button_bg);
                    item.setText(albums.get(currentGroup).getVideos().get(k).getVideo_order());
                }
                item.setFocusable(true);
                item.setOnClickListener(itemListener);

                // The Video object is stored as the tag, so itemListener can read it and restore
                // the label from it.
                if (albums.get(currentGroup) != null && albums.get(currentGroup).getVideos() != null
                        && albums.get(currentGroup).getVideos().size() > k) {
                    item.setTag(albums.get(currentGroup).getVideos().get(k));
                }

                item.setVisibility(View.VISIBLE);
            } else {
                // Buttons past the last episode are hidden, made unfocusable and have their tag
                // cleared, so they cannot be clicked.
                item.setFocusable(false);
                item.setVisibility(View.GONE);
                item.setTag(null);
            }
            currentNum++;
        }

    }

    private void addItemRow(Context context, int itemNO) {

        LinearLayout tableRow = new LinearLayout(context);
        tableRow.setOrientation(LinearLayout.HORIZONTAL);
        tableRow.setFocusable(false);

        // Each button gets a fifth of the screen width less 12dp. cid 7 uses the full width
        // instead. A width of zero or less keeps MATCH_PARENT through the checks below.
        int itemWidth = screenWidth / 5 - UnitTransformUtil.dip2px(context, 12);
        if (cid == 7) {
            itemWidth = screenWidth;
        }

        for (int i = 0; i < itemNO; i++) {

            TextView item = createItemTextView(context);
            LinearLayout.LayoutParams params;
            if (i == 0) {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (itemWidth > 0) {
                    params.width = itemWidth;
                }
                params.setMargins(
                        UnitTransformUtil.dip2px(context, 10), 0,
                        UnitTransformUtil.dip2px(context, 5),
                        UnitTransformUtil.dip2px(context, 10));
            } else if (i == itemNO - 1 && i == ROW_NUM - 1) {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (itemWidth > 0) {
                    params.width = itemWidth;
                }
                params.setMargins(
                        UnitTransformUtil.dip2px(context, 5), 0,
                        UnitTransformUtil.dip2px(context, 10),
                        UnitTransformUtil.dip2px(context, 10));
            } else {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (itemWidth > 0) {
                    params.width = itemWidth;
                }
                params.setMargins(
                        UnitTransformUtil.dip2px(context, 5), 0,
                        UnitTransformUtil.dip2px(context, 5),
                        UnitTransformUtil.dip2px(context, 10));
            }

            // Buttons are added to mItemViews in row order, so index k in setTVServiesRowItem is
            // the k-th episode of the page.
            mItemViews.add(item);
            tableRow.addView(item, params);

        }

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, 0, 0, 0);
        itemRow.addView(tableRow, params1);
    }

    /**
     * 设置播放视频
     */
    @Override
    public void pushVideo() {

        // Nothing is pushed until both a video and a cid are known.
        if (currentVid == 0 || cid == 0) {
            return;
        }

        // lastCurrentVid is filled from the vid the bound service reports as playing on the TV.
        if (mContext instanceof HomeActivity
        		&& ((HomeActivity) mContext).bindService.getCurrentDataInfo() != null
        		&& ((HomeActivity) mContext).bindService.getCurrentDataInfo().getVid() != null) {
            lastCurrentVid = Integer
                    .parseInt(((HomeActivity) mContext).bindService
                            .getCurrentDataInfo().getVid());
        } else if (mContext instanceof VideoDetailActivity
                && ((VideoDetailActivity) mContext).bindService
                        .getCurrentDataInfo() != null
                && ((VideoDetailActivity) mContext).bindService
                        .getCurrentDataInfo().getVid() != null) {
            try {
                lastCurrentVid = Integer
                        .parseInt(((VideoDetailActivity) mContext).bindService
                                .getCurrentDataInfo().getVid());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // A direct pick of the video the TV already plays only shows a toast; example: TV on vid
        // 42 and the user taps 42. Previous and next pushes always run, because the target episode
        // is only worked out inside PushVideoTask.
        if (!pushType.equals(LAST_PUSH) && !pushType.equals(NEXT_PUSH)
                && lastCurrentVid == currentVid) {
            listener.showToastDialog("",
                    context.getString(R.string.pushed), TAG);
        } else {
            // The progress dialog and isSearching are set before the task starts; PushVideoTask
            // then pushes, or starts a device search when no device is selected.
            searchProgressDialog.show();
            isSearching = true;
            new PushVideoTask().execute(new String[0]);
        }
    }

    /**
     * Maps a 1-based episode number to a 0-based group of PAGE_NUM. With PAGE_NUM 50: 50 gives 0,
     * 51 gives 1, 100 gives 1 (exact multiples stay in the lower group), and 101 gives 2. Zero or
     * negative numbers give 0.
     */
    private int getGroupNum(int video_order) {
        int order;
        if (video_order <= PAGE_NUM) {
            order = 0;
        } else if ((video_order % PAGE_NUM) == 0) {
            order = (video_order / PAGE_NUM) - 1;
        } else {
            order = video_order / PAGE_NUM;
        }
        return order;

    }

    private LinearLayout.LayoutParams updateGroupItemMargin(Context context,
            int i, TextView item) {

        // Every group label gets the same weight, centred, with a 30-pixel right gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.weight = 1;
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, 30, 0);
        return params;
    }

    private TextView getGroupTextView(Context context) {
        TextView item = new TextView(context);

        item.setTextColor(context.getResources().getColorStateList(
                R.drawable.black_grey));

        item.setFocusable(true);

        // Every group label shares groupListener, which tells groups apart by the view's tag.
        item.setOnClickListener(groupListener);

        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        item.setGravity(Gravity.CENTER);

        return item;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The comment timer is stopped before the receivers are removed; all four receivers
        // registered in onCreate must be unregistered here.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mContext.unregisterReceiver(updateVideoData);
        mContext.unregisterReceiver(updatePlayTime);
        mContext.unregisterReceiver(connectionStateReceiver);
        mContext.unregisterReceiver(updateVolumeData);
        super.onDestroy();
    }

    @Override
    public void createListAdapter() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        boolean isFirst = ConfigUtils.getConfigBoolean(getActivity(),
        		"isFirstStart_videoDetail");

        // On the first start only, a full-screen teaching overlay hides the action bar and
        // swallows clicks until it is tapped. The flag is cleared right away, so later starts skip
        // it.
        if (isFirst) {
            final View view = new View(context);
            view.setClickable(true);
            view.setBackgroundResource(R.drawable.user_teach_3);
            rootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.setActionBarShow(false);
            }
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rootView.removeView(v);
                    if (listener != null) {
                        listener.setActionBarShow(true);
                    }
                }
            });
            ConfigUtils.setConf(context,
            		"isFirstStart_videoDetail", false);
        }

        // The providers must exist before any stage reaches isCollectedInLocal or getPlayHistory,
        // so they are created before the first load.
        mPlayHistoryContentProvider = new PlayHistoryContentProvider(mContext);
        mCollectProvider = new CollectContentProvider(mContext);

        imageLoader = IconImageLoader.getInstance(mContext, R.drawable.fragment_ranking_item_icon_default169);
        // Starts stage one; the later stages are chained from handleMsg.
        showLoading(true);
        loadByID(LOADER_ALBUM_INFO);
    }

    /**
     * With no comments, two placeholder messages scroll instead. Any earlier timer is cancelled so
     * only one scroller runs, every ROLL_MS.
     */
    private void getChatViewPager() {
        /**
         * 无评论时显示的默认数据
         */
        if (mDataArrays == null || mDataArrays.size() == 0) {
            mDataArrays = new ArrayList<ChatMsgEntity>();
            ChatMsgEntity object = new ChatMsgEntity();
            object.setName("搜狐网友");
            object.setText("很不错哦！！！");
            mDataArrays.add(object);

            object = new ChatMsgEntity();
            object.setName("搜狐网友");
            object.setText("太好看了 ！！！");
            mDataArrays.add(object);
        }

        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = new Timer();
        }
        // One scrolling task runs over the current comment list: the first scroll comes after
        // ROLL_MS and then one every ROLL_MS.
        timer.schedule(new TimeTaskScroll(mContext, chat_listView, mDataArrays),
                ROLL_MS, ROLL_MS);

        // Opens the chat screen for the video currently picked: the cid 7 entry first, then the
        // selected Video, then the bare tv_id. With none of them set, nothing starts. Request code
        // 2 makes onActivityResult reload the comments.
        income.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	UserBehaviorReport.getInstance().reportUserBehavior("3", "2");
                Intent intent = new Intent(mContext, ChatActivity.class);

                if (cid == 7 && currentEntVideo != null) {
                    String title = "";
                    if (video_name != null && !video_name.equals("")) {
                        title = video_name;
                    } else {
                        title = currentEntVideo.getVideo_title();
                    }

                    intent.putExtra("TVID", currentEntVideo.getTv_id());
                    intent.putExtra("SOURCE",
                            String.valueOf(currentEntVideo.getSite()));
                    intent.putExtra("NAME", title);
                    startActivityForResult(intent, 2);
                } else if (currentVideo != null) {
                    String title = "";
                    if (video_name != null && !video_name.equals("")) {
                        title = video_name;
                    } else {
                        title = currentVideo.getVideo_title();
                    }
                    // Whatever title the lines above chose for a Video is replaced here: cid 16
                    // with an episode number gives the album title plus that number, and anything
                    // else gives the video's own title.
                    if (currentVideo.getVideo_order() != null && cid == 16) {
                        title = albumDetail.getAlbum_title() + "第"
                                + currentVideo.getVideo_order() + "集";
                    } else {
                        title = currentVideo.getVideo_title();
                    }
                    intent.putExtra("TVID",
                            String.valueOf(currentVideo.getTv_id()));
                    intent.putExtra("SOURCE",
                            String.valueOf(currentVideo.getSite()));
                    intent.putExtra("NAME", title);
                    startActivityForResult(intent, 2);
                } else if (tv_id != null && !tv_id.equals("")) {
                    intent.putExtra("TVID", tv_id);
                    intent.putExtra("SOURCE", video_source);
                    intent.putExtra("NAME", video_name);
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the chat screen started from the comment-entry image, so comments
        // are reloaded after the user returns from posting.
        if (requestCode == 2) {
            // 从评论页返回后刷新评论
            loadByID(LOADER_ALBUM_CHAT);
        }
    }

    /**
     * Sets a click handler that opens the chat screen with the current ids but without a request
     * code, so returning from it does not reload the comments.
     */
    private void initChatData(int i) {

        income.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                if (cid == 7 && currentEntVideo != null) {
                    intent.putExtra("TVID", currentEntVideo.getTv_id());
                    intent.putExtra("SOURCE",
                            String.valueOf(currentEntVideo.getSite()));
                    intent.putExtra("NAME", currentEntVideo.getVideo_title());
                } else if (currentVideo != null) {
                    intent.putExtra("TVID", currentVideo.getTv_id());
                    intent.putExtra("SOURCE",
                            String.valueOf(currentVideo.getSite()));
                    intent.putExtra("NAME", currentVideo.getVideo_title());
                }
                startActivity(intent);
            }
        });

    }

    private TextView createItemTextView(Context context) {

        // The button keeps 1-pixel vertical padding and no font padding, so 18sp text fits inside
        // the grid cell.
        final int padding = UnitTransformUtil.dip2px(mContext, 2);
        TextView result = new TextView(context);


        result.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));


        result.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        result.setIncludeFontPadding(false);

        result.setGravity(Gravity.CENTER);
        result.setPadding(0, 1, 0, 1);
        result.setSingleLine(true);

        result.setTextColor(getResources().getColorStateList(
                R.drawable.black_text));
        result.setBackgroundResource(R.drawable.video_detail_button_bg);

        return result;
    }

    private ImageView mute;

    private ImageView stop;

    private ImageView left;

    private ImageView right;

    private ImageView play;

    private LinearLayout volume_layout;

    private SeekBar volume_seekbar;

    /**
     * Last value from the volume bar; it is sent to the TV only when the drag ends.
     */
    private int volume_progress;


    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        if (v == mute) {
            // Opening the volume panel first sends adjustVolume with an empty string; closing it
            // sends nothing.
            if (volume_layout.getVisibility() == View.INVISIBLE) {
            	DlnaHelper.getInstance().getMotionControl().adjustVolume("");
                volume_layout.setVisibility(View.VISIBLE);
            } else if (volume_layout.getVisibility() == View.VISIBLE) {
                volume_layout.setVisibility(View.INVISIBLE);
            }
        } else if (v == pushVideo) {
        	UserBehaviorReport.getInstance().reportUserBehavior("3", "10");
            pushVideo();
        } else if (v == play) {
        	UserBehaviorReport.getInstance().reportUserBehavior("3", "4");
        	// Play and stop both send key events to the TV through the motion control: the D-pad
        	// centre key for play and key code 4041 for stop.
        	DlnaHelper.getInstance().getMotionControl().injectKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER);
        } else if (v == stop) {
        	UserBehaviorReport.getInstance().reportUserBehavior("3", "4");
        	DlnaHelper.getInstance().getMotionControl().injectKeyEvent(4041);
        } else if (v == left) {
            // Previous and next do nothing for cid 25, 13, 1300 and 1, the same cids for which
            // handleMsg removes the episode page.
            if (cid == 25 || cid == 13 || cid == 1300
                    || cid == 1) {

            } else {
                pushType = LAST_PUSH;
                pushVideo();
            }
        } else if (v == right) {
            if (cid == 25 || cid == 13 || cid == 1300
                    || cid == 1) {

            } else {
                pushType = NEXT_PUSH;
                pushVideo();
            }
        } else if (v == collect) {
        	doCollect();
        }

    }


    /**
     * Holder shared by both list adapters; getView refills it on every call, so it only means
     * something during one getView.
     */
    ViewHolder viewHolder = null;

    /**
     * 电视剧分页点击
     */
    View.OnClickListener itemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // 设置播放类型，不自动播放下一集
            pushType = "";

            // Restores the previous button's episode label from its tag before the new one is
            // marked. The label is restored only when a Video is already selected.
            if (currentItem != null) {
                currentItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                currentItem
                        .setBackgroundResource(R.drawable.video_detail_button_bg);
                if (currentVideo != null) {
                    currentItem
                            .setText(((Video) currentItem.getTag()).getVideo_order().toString());
                }
            }

            currentItem = (TextView) v;
            currentItem.setText("");
            currentItem
                    .setBackgroundResource(R.drawable.button_selected_video);
            Video video = (Video) v.getTag();
            LogManager.d(TAG, video.getVideo_order() + "   "
                    + video.getVideo_id()
                    + video.getVideo_title());

            currentVideo = video;
            currentVid = video.getVideo_id();
            tv_id = String.valueOf(video.getTv_id());
            video_source = String.valueOf(video.getSite());

            // The title shown for a grid pick is the album title plus the episode number, for
            // example "Title第12集".
            video_name = albumDetail.getAlbum_title() + "第"
                    + currentVideo.getVideo_order() + "集";

            if (mContext instanceof HomeActivity) {
                ((HomeActivity) mContext).setTitleValue(video_name);
            } else {
                ((VideoDetailActivity) mContext).setTitleValue(video_name);
            }

            // Clears the resume position that getPlayHistory may have set, since a new episode has
            // been picked.
            playSeconds = 0;
            // 播放集数
            video_order = Integer.parseInt(video.getPlay_order());
            LogManager.d(TAG, " 真正集数" + video.getVideo_order() + " 播放集数"
                    + video.getPlay_order());

            pushVideo();
            // 获取收藏云端数据
            if (isLogin && currentVid > 0L) {
                cloudCollect.isCollected((int) currentVid);
            } else {
            	isCollectedInLocal();
            }
        }
    };

    /**
     * 电视剧/综艺 分组点击
     */
    private View.OnClickListener groupListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // On the cid 7 path the tag is "count-year-MM". For example "1-2014-01" gives group 1,
            // year "2014" and month "01", and LOADER_ALBUM_DETAIL builds its URL from that year
            // and month.
            if (cid == 7) {
                mGroupViews.get(currentGroup).setTextColor(
                        mContext.getResources().getColorStateList(
                                R.drawable.black_grey));
                String[] sarray = v.getTag().toString().split("-");
                if (sarray != null && sarray.length == 3) {
                    currentGroup = Integer.parseInt(sarray[0]);
                    year = sarray[1];
                    month = sarray[2];
                }
                mGroupViews.get(currentGroup).setTextColor(
                        mContext.getResources().getColor(R.color.yellow));

                // A month not loaded yet hides the list and fetches it; a cached month is redrawn
                // at once from entAlbums.
                if (entAlbums.get(currentGroup) == null) {
                    // 隐藏正常播放条目
                    entItemRow.setVisibility(View.GONE);
                    showLoading(true);
                    loadByID(LOADER_ALBUM_DETAIL);
                } else {
                    setVariety(mContext, entAlbums.get(currentGroup).getCount());
                }
            } else {
                // On the other paths the tag is the group index, which for cid 8 and 76 is len-i-1
                // from setGroupItem.
                int value = Integer.parseInt(v.getTag().toString());
                mGroupViews.get(currentGroup).setTextColor(
                        mContext.getResources().getColorStateList(
                                R.drawable.black_grey));

                currentGroup = value;

                mGroupViews.get(currentGroup).setTextColor(
                        mContext.getResources().getColor(R.color.yellow));

                // An uncached group hides the row its path uses, entItemRow for cid 8 and 76 and
                // itemRow for the grid, until LOADER_ALBUM_DETAIL refills it.
                if (albums.get(currentGroup) == null) {

                    // 隐藏正常播放条目
                    if (cid == 8 || cid == 76) {
                        entItemRow.setVisibility(View.GONE);
                    } else {
                        itemRow.setVisibility(View.GONE);
                    }

                    showLoading(true);

                    loadByID(LOADER_ALBUM_DETAIL);
                } else {

                    if (cid == 8 || cid == 76) {
                        // 列表显示当前剧集
                        setDocumentary(mContext, albums.get(currentGroup).getCount());
                    } else {
                        // 更新正常播放条目
                        setTVSeries(mContext, albums.get(currentGroup).getCount());
                    }

                }
            }
        }

    };

    /**
     * Pager over the three page views. instantiateItem returns the page view itself, which is why
     * isViewFromObject compares by identity.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return (views.get(position));
        }
    };

    private LinearLayout bottom;

    private ImageView cover;

    private RelativeLayout top;

    /**
     * Message code that closes the control bar in handler; the pause broadcast removes it.
     */
    public final static int TIME_TO_FLUSH = 1;

    /**
     * Message code that ends the seek hold by clearing isSeek.
     */
    public final static int SUSPEND = 3;

    private ImageView collect;

    private boolean isCollected;

    boolean isClosed = true;

    private TextView space;

    private View series_view;

    /**
     * Loading animation on the episode page; showLoading starts and stops it.
     */
    private View loadingView;

    /**
     * This handler is passed to seekBarPosition. A message 4 schedules SUSPEND one second later,
     * which clears isSeek so play broadcasts move the bar again.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SUSPEND:
                isSeek = false;
                break;
            case 4:
                myHandler.sendEmptyMessageDelayed(SUSPEND, 1000);
                break;
            default:
                break;
            }
        }

    };

    class PlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        // 进度变化时
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            // Shows the time under the thumb: a duration of 3600 at progress 250 gives
            // 3600*250/1000 = 900, formatted by Utils.format.
            int time = mTrackDuration * progress / 1000;
            String str = Utils.format(time);
            mCurrentTime.setText(str);
        }

        @Override
        // 在开始拖动时
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Holds off play broadcasts while dragging, and drops any pending SUSPEND so an older
            // seek cannot end this hold early.
            isSeek = true;
            myHandler.removeMessages(SUSPEND);
        }

        @Override
        // 在停止拖动时，跳转到对应播放位置
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek is sent only when the track length is known, using the same per-mille
            // mapping as onProgressChanged.
            if (mTrackDuration > 0) {
                int duration = mTrackDuration;
                int seektime = duration * seekBar.getProgress() / 1000;
                String playToTime = Utils.format(seektime);
                DlnaHelper.getInstance()
                .getMediaControl()
                .seekBarPosition(playToTime, myHandler);
            }
        }
    }

    class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            // Only records the value, so a drag sends a single volume command, on release.
            volume_progress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        	DlnaHelper.getInstance().getMotionControl()
        	.adjustVolume(String.valueOf(volume_progress));
        }

    }

    /**
     * Last position string applied to the bar; a broadcast that repeats it is skipped.
     */
    private String lastRealTime = "";
    
    // 同步播放时间
    private final BroadcastReceiver updatePlayTime = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isPaused steps down by one per play broadcast, from 2 to 1 to 0. It starts at 1,
            // handleMsg sets 2 when the service reports paused, and the pause broadcast sets 1.
            // The button shows the play image until it reaches 0.
            if (intent.getAction().equals("com.update.play")) {
                if (isPaused == 1) {
                    isPaused = 0;
                } else if (isPaused == 2) {
                    isPaused = 1;
                }

                Bundle localBundle = intent.getExtras();
                String trackDuration = localBundle.getString("TrackDuration");
                String relTime = localBundle.getString("RelTime");
                // A position of "00:00:00" resets the button, disables seeking and closes an open
                // control bar.
                if (relTime.equals("00:00:00")) {
                    play.setImageResource(R.drawable.video_detail_play);
                    mSeekBar.setEnabled(false);
                    // 纠错处理
                    if (control.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(
                                context, R.anim.control_close);
                        control.startAnimation(animation);
                        control.setVisibility(View.GONE);
                        volume_layout.setVisibility(View.INVISIBLE);
                        pushVideo.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 视频集数错误
                    if (mContext instanceof VideoDetailActivity) {
                        if (((VideoDetailActivity) mContext).bindService
                                .getCurrentDataInfo() == null) {
                            LogManager.d(TAG, "com.update.play" + "111");
                            return;
                        } else if (cid == 7
                                && currentEntVideo != null
                                && !String
                                        .valueOf(currentEntVideo.getTv_id())
                                        .equals(((VideoDetailActivity) mContext).bindService
                                                .getCurrentDataInfo().getTvid())) {
                            LogManager.d(TAG, "com.update.play" + "222");
                            return;
                        } else if (currentVideo != null
                                && !String
                                        .valueOf(currentVideo.getTv_id())
                                        .equals(((VideoDetailActivity) mContext).bindService
                                                .getCurrentDataInfo().getTvid())) {
                            LogManager.d(TAG, "com.update.play" + "333");
                            return;
                        } else if (tv_id != null
                                && !tv_id
                                        .equals(((VideoDetailActivity) mContext).bindService
                                                .getCurrentDataInfo().getTvid())) {
                            return;
                        } else if (tv_id == null && currentVideo == null
                                && currentEntVideo == null) {
                            LogManager.d(TAG, "com.update.play" + "444");
                            return;
                        }
                    }

                    if (relTime == null || !lastRealTime.equals(relTime)) {
                        
                        lastRealTime = relTime;
                        mSeekBar.setEnabled(true);

                        if (isPaused != 0) {
                            play.setImageResource(R.drawable.video_detail_play);
                        } else {
                            play.setImageResource(R.drawable.video_detail_stop);
                        }

                        // Example: a duration of 3600 with position 900 gives progress
                        // 1000*900/3600 = 250. A zero duration gives 0, and a negative one leaves
                        // the last value.
                        mTrackDuration = Utils.getRealTime(trackDuration);
                        int reltime = Utils.getRealTime(relTime);

                        if (mTrackDuration > 0) {
                            progress = 1000 * reltime / mTrackDuration;
                        } else if (mTrackDuration == 0) {
                            progress = 0;
                        }
                        // While the user is seeking, only the button image and the stored values
                        // change. Otherwise the bar, the times and the opening control bar are
                        // updated, and the push button is hidden.
                        if (!isSeek) {
                            LogManager.d(TAG, trackDuration);
                            mSeekBar.setProgress(progress);
                            mTotalTime.setText(trackDuration);
                            if (control.getVisibility() == View.GONE) {
                                Animation animation = AnimationUtils
                                        .loadAnimation(context,
                                                R.anim.control_open);
                                control.startAnimation(animation);
                                control.setVisibility(View.VISIBLE);
                            }
                            pushVideo.setVisibility(View.GONE);

                            mCurrentTime.setText(relTime);
                        }
                    }
                }
            } else if (intent.getAction().equals("com.update.pause")) {
                // Dropping TIME_TO_FLUSH keeps a paused control bar from being closed, and the
                // button goes back to the play image.
                handler.removeMessages(TIME_TO_FLUSH);
                isPaused = 1;
                control.setVisibility(View.VISIBLE);
                play.setImageResource(R.drawable.video_detail_play);
                LogManager.i(TAG, "com.update.pause");
            }
        }
    };

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Closes the control bar with its animation, shows the push button again and hides the
            // volume panel.
            case TIME_TO_FLUSH:
                if (control.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(
                            context, R.anim.control_close);
                    control.startAnimation(animation);
                    control.setVisibility(View.GONE);
                    pushVideo.setVisibility(View.VISIBLE);
                    volume_layout.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
            }
        }
    };

    private final BroadcastReceiver connectionStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.connectionstate.check")) {
                int state = intent.getIntExtra("state", -1);
                // States 100 and 101 are handled alike: the control bar closes only after more
                // than three failed actions and only while it is visible.
                switch (state) {
                case 100:
                    if (Utils.getFailActionNum() > 3
                            && control != null
                            && control.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(
                                context, R.anim.control_close);
                        control.startAnimation(animation);
                        control.setVisibility(View.GONE);
                        pushVideo.setVisibility(View.VISIBLE);
                        volume_layout.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 101:
                    if (Utils.getFailActionNum() > 3
                            && control != null
                            && control.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(
                                context, R.anim.control_close);
                        control.startAnimation(animation);
                        control.setVisibility(View.GONE);
                        pushVideo.setVisibility(View.VISIBLE);
                        volume_layout.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
                }
            }
        }
    };

    /**
     * Runs when album info by sid arrives, and only while no vid is known. It first takes the TV's
     * current item when the VideoDetailActivity service reports the same sid, then falls back to
     * the local play history. Either way year and month end up as strings, padded or empty.
     */
    private void getPlayHistory() {

        if (currentVid == 0) {
            // Both checks together amount to "hosted by VideoDetailActivity".
            if (!(mContext instanceof HomeActivity) && mContext instanceof VideoDetailActivity) {
                if (((VideoDetailActivity) mContext).bindService
                        .getCurrentDataInfo() != null
                        && (Long.parseLong(((VideoDetailActivity) mContext).bindService
                                .getCurrentDataInfo().getSid()) == currentSid)) {
                    currentVid = Long
                            .parseLong(((VideoDetailActivity) mContext).bindService
                                    .getCurrentDataInfo().getVid());

                    if (((VideoDetailActivity) mContext).bindService
                            .getCurrentDataInfo().getEpisode() != null
                            && !((VideoDetailActivity) mContext).bindService
                                    .getCurrentDataInfo().getEpisode()
                                    .equals("")) {
                        video_order = Integer
                                .parseInt(((VideoDetailActivity) mContext).bindService
                                        .getCurrentDataInfo().getEpisode());
                    }

                    year = ((VideoDetailActivity) mContext).bindService
                            .getCurrentDataInfo().getYear();
                    month = ((VideoDetailActivity) mContext).bindService
                            .getCurrentDataInfo().getMonth();
                    if (month != null && month.length() == 1) {
                        month = "0" + month;
                    }

                    if (year == null) {
                        year = "";
                    }
                    if (month == null) {
                        month = "";
                    }
                }
            }

            if (currentVid == 0) {
                // The history callback also restores playSeconds, the position to resume from;
                // itemListener later sets it back to 0 for a new pick.
                mPlayHistoryContentProvider.getPlayHistory(currentSid, currentVid, new OnOperateListener() {
                    
                    @Override
                    public void onSuccess(Object obj) {
                        PlayHistory playHistory = (PlayHistory)obj;
                        currentVid = playHistory.getVideoId();
                        video_order = playHistory.getOrder();
                        year = playHistory.getYear();
                        month = playHistory.getMonth();
                        video_name = playHistory.getTitle();
                        video_source = String.valueOf(playHistory.getSite());
                        tv_id = playHistory.getTv_id();
                        playSeconds = (int) playHistory.getPlayedTime();
                        
                        if (month != null && month.length() == 1) {
                            month = "0" + month;
                        }

                        if (year == null) {
                            year = "";
                        }

                        if (month == null) {
                            month = "";
                        }
                    }
                    
                    @Override
                    public void onNoData() {
                    }
                    
                    @Override
                    public void onError(String err) {
                    }
                });
            }
        }
    }

    /**
     * 获取指定年月的综艺集数数据
     * 
     * @param sid
     * @param year
     * @param month
     * @return
     */
    private EntAlbum getEntData(long sid, String year, String month) {
        // 获取专辑单条数据
        String url = URLContants.getEntAlbumListAPI(sid, year, month, 1, PAGE_NUM, 1, 0);

        Gson gson = new Gson();
        OpenAPIResponse<EntAlbum> albumResponse = gson.fromJson(HttpUtils.getHttpStr(getActivity(), url),
                new TypeToken<OpenAPIResponse<EntAlbum>>() {
                }.getType());

        if (albumResponse != null) {
            if (albumResponse.getStatus() == 200) {

                if (albumResponse.getData() != null) {

                    return albumResponse.getData();

                }
            }
        }

        return null;
    }

    /**
     * 获取当前grouppos的集数数据
     * 
     * @param sid
     * @param grouppos
     * @return
     */
    private Album getData(long sid, int grouppos) {
        // 获取专辑单条数据
        String url;
        // cids 8, 25, 1300 and 13 pass 1 in the fifth argument, the others 0; the page number is
        // grouppos+1.
        if (cid == 8 || cid == 25 || cid == 1300 || cid == 13) {
            url = URLContants.getAlbumListAPI(sid, grouppos + 1, PAGE_NUM, 1, 1,
                    UIConstants.translateCateCodeId(cid));
        } else {
            url = URLContants.getAlbumListAPI(sid, grouppos + 1, PAGE_NUM, 1, 0,
                    UIConstants.translateCateCodeId(cid));
        }

        Gson gson = new Gson();
        OpenAPIResponse<Album> albumResponse = gson.fromJson(HttpUtils.getHttpStr(getActivity(), url),
                new TypeToken<OpenAPIResponse<Album>>() {
                }.getType());

        if (albumResponse != null) {
            if (albumResponse.getStatus() == 200) {

                if (albumResponse.getData() != null) {

                    List<Video> list = albumResponse.getData().getVideos();

                    // Numbers play orders using currentGroup, not grouppos, so callers set
                    // currentGroup first, as nextEpisode and lastEpisode do. For cid 8 they count
                    // down from the total: total 120, group 1, i 0 gives 70. Otherwise they count
                    // up: group 1, i 0 gives 51.
                    for (int i = 0; i < list.size(); i++) {
                        if (albumDetail != null && cid == 8) {
                            list.get(i)
                                    .setPlay_order(
                                            Integer.toString(albumDetail
                                                    .getCurrent_video_count()
                                                    - currentGroup
                                                    * PAGE_NUM
                                                    - i));
                        } else {
                            list.get(i).setPlay_order(Integer.toString(currentGroup * PAGE_NUM + i + 1));
                        }
                    }
                    albumResponse.getData().setVideos(list);

                    return albumResponse.getData();

                }
            }
        }

        return null;
    }

    /**
     * Runs in the background. It finds currentVid in the current group and moves to the next
     * entry; from the last entry it moves to the first entry of the next group, wrapping to group
     * 0. A group that cannot be fetched restores the old group and leaves the vid unchanged. A
     * reload follows in every case.
     */
    private void nextEpisode() {
        int lastGroup = currentGroup;

        if (cid == 7) {
            if (entAlbums != null) {

                List<EntVideo> entVideos = entAlbums.get(currentGroup).getVideos();

                for (int i = 0; i < entVideos.size(); i++) {
                    if (currentVid == Long.parseLong(entVideos.get(i).getVideo_id())) {
                        if (i == entVideos.size() - 1) {

                            // Wrap example: with three groups and currentGroup 2 the next group is
                            // 0; without a group bar it is always 0.
                            if (mGroupViews == null) {
                                currentGroup = 0;
                            } else if (mGroupViews.size() - 1 == currentGroup) {
                                currentGroup = 0;
                            } else {
                                currentGroup = currentGroup + 1;
                            }

                            if (entAlbums.get(currentGroup) == null) {
                                String[] sarray = mGroupViews.get(currentGroup).getTag().toString().split("-");
                                String yeartmp = sarray[1];
                                String monthtmp = sarray[2];

                                EntAlbum entAlbum = getEntData(currentSid, yeartmp, monthtmp);
                                if (entAlbum == null) {
                                    currentGroup = lastGroup;
                                    break;
                                }

                                year = yeartmp;
                                month = monthtmp;

                                LogManager.d(TAG, "下一集" + year + month);
                                entAlbums.put(currentGroup, entAlbum);
                            }

                            currentEntVideo = entAlbums.get(currentGroup).getVideos().get(0);

                            currentVid = Long.parseLong(entAlbums.get(currentGroup).getVideos().get(0)
                                    .getVideo_id());
                            // Name rule for cid 7 entries: a period that already contains "第" is
                            // appended as it is, another non-empty period such as "12" becomes
                            // "第12期", and an empty or missing one falls back to the video title.
                            if (currentEntVideo.getVideo_period() != null
                                    && currentEntVideo.getVideo_period().contains("第")) {
                                video_name = albumDetail.getAlbum_title() + currentEntVideo.getVideo_period();
                            } else if (currentEntVideo.getVideo_period() != null
                                    && !currentEntVideo.getVideo_period().equals("")) {
                                video_name = albumDetail.getAlbum_title() + "第"
                                        + currentEntVideo.getVideo_period() + "期";
                            } else {
                                video_name = currentEntVideo.getVideo_title();
                            }

                        } else {
                            currentVid = Long.parseLong(entVideos.get(i + 1).getVideo_id());

                            currentEntVideo = entVideos.get(i + 1);
                            if (currentEntVideo.getVideo_period() != null
                                    && currentEntVideo.getVideo_period().contains("第")) {
                                video_name = albumDetail.getAlbum_title() + currentEntVideo.getVideo_period();
                            } else if (currentEntVideo.getVideo_period() != null
                                    && !currentEntVideo.getVideo_period().equals("")) {
                                video_name = albumDetail.getAlbum_title() + "第"
                                        + currentEntVideo.getVideo_period() + "期";
                            } else {
                                video_name = currentEntVideo.getVideo_title();
                            }
                        }

                        break;
                    }
                }
                // The cid 7 path reloads from album info, so the detail stage runs again for the
                // new year and month.
                loadByID(LOADER_ALBUM_INFO);
            }

        } else {
            if (albums != null && albums.get(currentGroup) != null) {

                List<Video> videos = albums.get(currentGroup).getVideos();

                for (int i = 0; i < videos.size(); i++) {
                    if (currentVid == videos.get(i).getVideo_id()) {
                        if (i == videos.size() - 1) {

                            if (mGroupViews == null) {
                                currentGroup = 0;
                            } else if (mGroupViews.size() - 1 == currentGroup) {
                                currentGroup = 0;
                            } else {
                                currentGroup = currentGroup + 1;
                            }

                            if (albums.get(currentGroup) == null) {
                                Album album = getData(currentSid, currentGroup);
                                if (album == null) {
                                    currentGroup = lastGroup;
                                    break;
                                }
                                albums.put(currentGroup, album);
                            }

                            currentVideo = albums.get(currentGroup).getVideos().get(0);
                            currentVid = albums.get(currentGroup).getVideos().get(0).getVideo_id();
                            video_order = Integer.parseInt(albums.get(currentGroup).getVideos().get(0)
                                    .getPlay_order());
                            if (cid == 8) {
                                video_name = currentVideo.getVideo_title();
                            } else {
                                video_name = albumDetail.getAlbum_title() + "第"
                                        + currentVideo.getVideo_order() + "集";
                            }

                        } else {
                            currentVid = videos.get(i + 1).getVideo_id();

                            currentVideo = videos.get(i + 1);
                            video_order = Integer.parseInt(videos.get(i + 1).getPlay_order());
                            if (cid == 8) {
                                video_name = currentVideo.getVideo_title();
                            } else {
                                video_name = albumDetail.getAlbum_title() + "第"
                                        + currentVideo.getVideo_order() + "集";
                            }
                        }

                        break;
                    }
                }

                // The other paths reload only the episode page, which redraws the grid or list and
                // runs getCurrentVid.
                loadByID(LOADER_ALBUM_DETAIL);

            }
        }

    }

    /**
     * Mirror of nextEpisode: the first entry steps to the last entry of the previous group, and
     * group 0 wraps to the last group (or stays 0 without a group bar). Failure handling and
     * reloads are the same.
     */
    private void lastEpisode() {
        int lastGroup = currentGroup;

        if (cid == 7) {
            if (entAlbums != null) {
                List<EntVideo> entVideos = entAlbums.get(currentGroup).getVideos();

                for (int i = 0; i < entVideos.size(); i++) {
                    if (currentVid == Long.parseLong(entVideos.get(i).getVideo_id())) {
                        if (i == 0) {

                            if (currentGroup == 0) {
                                if (mGroupViews == null) {
                                    currentGroup = 0;
                                } else {
                                    currentGroup = mGroupViews.size() - 1;
                                }
                            } else {
                                currentGroup = currentGroup - 1;
                            }

                            if (entAlbums.get(currentGroup) == null) {
                                String[] sarray = mGroupViews.get(currentGroup).getTag().toString().split("-");
                                String yeartmp = sarray[1];
                                String monthtmp = sarray[2];

                                EntAlbum entAlbum = getEntData(currentSid, yeartmp, monthtmp);
                                if (entAlbum == null) {
                                    currentGroup = lastGroup;
                                    break;
                                }

                                year = yeartmp;
                                month = monthtmp;

                                LogManager.d(TAG, "上一集" + year + month);

                                entAlbums.put(currentGroup, entAlbum);
                            }
                            currentEntVideo = entAlbums.get(currentGroup).getVideos()
                                    .get(entAlbums.get(currentGroup).getVideos().size() - 1);
                            currentVid = Long.parseLong(entAlbums.get(currentGroup).getVideos()
                                    .get(entAlbums.get(currentGroup).getVideos().size() - 1).getVideo_id());

                            if (currentEntVideo.getVideo_period() != null
                                    && currentEntVideo.getVideo_period().contains("第")) {
                                video_name = albumDetail.getAlbum_title() + currentEntVideo.getVideo_period();
                            } else if (currentEntVideo.getVideo_period() != null
                                    && !currentEntVideo.getVideo_period().equals("")) {
                                video_name = albumDetail.getAlbum_title() + "第"
                                        + currentEntVideo.getVideo_period() + "期";
                            } else {
                                video_name = currentEntVideo.getVideo_title();
                            }
                        } else {

                            currentVid = Long.parseLong(entVideos.get(i - 1).getVideo_id());

                            currentEntVideo = entVideos.get(i - 1);
                            if (currentEntVideo.getVideo_period() != null
                                    && currentEntVideo.getVideo_period().contains("第")) {
                                video_name = albumDetail.getAlbum_title() + currentEntVideo.getVideo_period();
                            } else if (currentEntVideo.getVideo_period() != null
                                    && !currentEntVideo.getVideo_period().equals("")) {
                                video_name = albumDetail.getAlbum_title() + "第"
                                        + currentEntVideo.getVideo_period() + "期";
                            } else {
                                video_name = currentEntVideo.getVideo_title();
                            }
                        }

                        break;
                    }
                }
                loadByID(LOADER_ALBUM_INFO);
            }

        } else {
            if (albums != null && albums.get(currentGroup) != null) {

                List<Video> videos = albums.get(currentGroup).getVideos();

                for (int i = 0; i < videos.size(); i++) {
                    if (currentVid == videos.get(i).getVideo_id()) {
                        if (i == 0) {

                            if (currentGroup == 0) {
                                if (mGroupViews == null) {
                                    currentGroup = 0;
                                } else {
                                    currentGroup = mGroupViews.size() - 1;
                                }
                            } else {
                                currentGroup = currentGroup - 1;
                            }

                            if (albums.get(currentGroup) == null) {
                                Album album = getData(currentSid, currentGroup);
                                if (album == null) {
                                    currentGroup = lastGroup;
                                    break;
                                }
                                albums.put(currentGroup, album);
                            }

                            currentVid = albums.get(currentGroup).getVideos()
                                    .get(albums.get(currentGroup).getVideos().size() - 1).getVideo_id();

                            currentVideo = albums.get(currentGroup).getVideos()
                                    .get(albums.get(currentGroup).getVideos().size() - 1);
                            video_order = Integer.parseInt(albums.get(currentGroup).getVideos()
                                    .get(albums.get(currentGroup).getVideos().size() - 1)
                                    .getPlay_order());

                            if (cid == 8) {
                                video_name = currentVideo.getVideo_title();
                            } else {
                                video_name = albumDetail.getAlbum_title() + "第"
                                        + currentVideo.getVideo_order() + "集";
                            }

                        } else {
                            currentVid = videos.get(i - 1).getVideo_id();

                            currentVideo = videos.get(i - 1);
                            video_order = Integer.parseInt(videos.get(i - 1).getPlay_order());
                            if (cid == 8) {
                                video_name = currentVideo.getVideo_title();
                            } else {
                                video_name = albumDetail.getAlbum_title() + "第"
                                        + currentVideo.getVideo_order() + "集";
                            }

                        }

                        break;
                    }
                }

                loadByID(LOADER_ALBUM_DETAIL);

            }
        }
    }

    /**
     * 获取当前视频
     * 
     * @return boolean 找到视频 : true ; 未找到视频 ：false
     */
    private boolean getCurrentVid() {
        if (cid == 7) {
            if (currentVid == 0L) {
                currentEntVideo = entAlbums.get(currentGroup).getVideos().get(0);
                currentVid = Long.parseLong(currentEntVideo.getVideo_id());
                tv_id = currentEntVideo.getTv_id();
                video_source = String.valueOf(currentEntVideo.getSite());
                if (currentEntVideo.getVideo_period() != null
                        && currentEntVideo.getVideo_period().contains("第")) {
                    video_name = albumDetail.getAlbum_title() + currentEntVideo.getVideo_period();
                } else if (currentEntVideo.getVideo_period() != null
                        && !currentEntVideo.getVideo_period().equals("")) {
                    video_name = albumDetail.getAlbum_title() + "第"
                            + currentEntVideo.getVideo_period() + "期";
                } else {
                    video_name = currentEntVideo.getVideo_title();
                }
                return true;
            } else {
                if (currentEntVideo == null) {
                    for (EntVideo video : entAlbums.get(currentGroup)
                            .getVideos()) {
                        if (currentVid == Long.parseLong(video.getVideo_id())) {
                            currentEntVideo = video;
                            tv_id = currentEntVideo.getTv_id();
                            video_source = String.valueOf(currentEntVideo
                                    .getSite());
                            if (currentEntVideo.getVideo_period() != null
                                    && currentEntVideo.getVideo_period().contains("第")) {
                                video_name = albumDetail.getAlbum_title() + currentEntVideo.getVideo_period();
                            } else if (currentEntVideo.getVideo_period() != null
                                    && !currentEntVideo.getVideo_period().equals("")) {
                                video_name = albumDetail.getAlbum_title() + "第"
                                        + currentEntVideo.getVideo_period() + "期";
                            } else {
                                video_name = currentEntVideo.getVideo_title();
                            }

                            return true;
                        }
                    }
                }
                return false;
            }

        } else {
            if (currentVid == 0) {

                currentVideo = albums.get(currentGroup).getVideos().get(0);
                currentVid = currentVideo.getVideo_id();
                video_order = Integer.parseInt(currentVideo.getPlay_order());
                tv_id = String.valueOf(currentVideo.getTv_id());
                video_source = String.valueOf(currentVideo.getSite());
                // cids 76, 8 and 1 show the video's own title; others show the album title with
                // the episode number.
                if (cid == 76 || cid == 8 || cid == 1) {
                    video_name = currentVideo.getVideo_title();
                } else {
                    video_name = albumDetail.getAlbum_title() + "第"
                            + currentVideo.getVideo_order() + "集";
                }
                return true;
            } else {
                if (currentVideo == null) {
                    for (Video video : albums.get(currentGroup).getVideos()) {
                        if (currentVid == video.getVideo_id()) {
                            currentVideo = video;
                            video_order = Integer.parseInt(currentVideo.getPlay_order());
                            tv_id = String.valueOf(currentVideo.getTv_id());
                            video_source = String.valueOf(currentVideo.getSite());
                            if (cid == 76 || cid == 8 || cid == 1) {

                                video_name = currentVideo.getVideo_title();
                            } else {
                                video_name = albumDetail.getAlbum_title() + "第"
                                        + currentVideo.getVideo_order() + "集";
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }

    public void setCurrentCid(int currentCid) {
        this.cid = currentCid;
    }

    public void setCurrentSid(long currentSid) {
        this.currentSid = currentSid;
    }

    public void setCurrentVid(long currentVid) {
        this.currentVid = currentVid;
    }

    public void setVideo_order(int video_order) {
        this.video_order = video_order;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        // Same zero-padding as in onCreate, so the value matches the group tags.
        if (month != null && month.length() == 1) {
            month = "0" + month;
        }
        this.month = month;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setTv_id(String tv_id) {
        this.tv_id = tv_id;
    }

    public void setVideo_source(String video_source) {
        this.video_source = video_source;
    }

    /**
     * Poster for cid 76, used once by handleMsg and then cleared.
     */
    private String pic_url;

    /**
     * 1-based episode being played; 0 means unknown, and getGroupNum then gives group 0.
     */
    private int video_order;

    int screenHeight;

    int screenWidth;

    /**
     * ListView shared by the list paths; it is created once by whichever adapter is built first.
     */
    private ListView lv;

    private DocumentaryListAdapter documentAdapter;
    
    private ListViewAdapter entAdapter;
    
    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    @Override
    public Loader<Map<String, Object>> onCreateIDLoader(int id, Bundle args) {

        String url = "";
        Type type = null;
        Loader loader;
        // With no sid the album is fetched by vid and parsed as AlbumDetailByVid, otherwise by sid
        // as AlbumDetail. onIDLoadFinishedSuccess tells the two apart with instanceof and takes
        // different paths.
        if (id == LOADER_ALBUM_INFO) {
            try {
                if (currentSid == 0L) {
                    url = URLContants.getAlbumDetailByVidAPI(currentVid);
                    type = new TypeToken<OpenAPIResponse<AlbumDetailByVid>>() {
                    }.getType();
                    LogManager.d(TAG, "通过vid获得剧集详情 url:" + url);
                } else {
                    url = URLContants.getAlbumDetailAPI(currentSid);

                    LogManager.d(TAG, "通过sid获得剧集详情 url:" + url);
                    type = new TypeToken<OpenAPIResponse<AlbumDetail>>() {
                    }.getType();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            loader = new HttpDataLoader(getActivity(), url, type, mCacheParams) {
                // 重写带缓存需求的加载类
                @Override
                public Map<String, Object> loadInBackground() {
                    return super.loadInBackground();
                }

                @Override
                protected Map<String, Object> parse(String result, Type responseType) {

                    Gson gson = new Gson();
                    OpenAPIResponse<Object> response = gson.fromJson(result, responseType);
                    Map<String, Object> data;
                    // Result map: "REQ_result_type" 0 with the parsed data, or 2 without data when
                    // the body or its data is missing. The loader id is always included.
                    if (response != null && response.getData() != null) {
                        data = new HashMap<String, Object>();
                        data.put("REQ_result_type", 0);
                        data.put("REQ_result_data", response.getData());
                        data.put(REQ_RESULT_LOADERID, LOADER_ALBUM_INFO);
                    } else {
                        data = new HashMap<String, Object>();
                        data.put("REQ_result_type", 2);
                        data.put(REQ_RESULT_LOADERID, LOADER_ALBUM_INFO);
                    }
                    return data;
                }
            };

        } else if (id == LOADER_ALBUM_DETAIL) {
            // cid 7 requests one month's page by year and month; the others request page
            // currentGroup+1 of PAGE_NUM episodes.
            if (cid == 7) {
                url = URLContants.getEntAlbumListAPI(currentSid, year, month, 1, PAGE_NUM, 1, 0);

                type = new TypeToken<OpenAPIResponse<EntAlbum>>() {
                }.getType();

                LogManager.d(TAG, "综艺 年 " + year + "月 " + month + " url" + url);

            } else {
                if (cid == 25 || cid == 1300 || cid == 13 || cid == 8) {
                    url = URLContants.getAlbumListAPI(currentSid, currentGroup + 1, PAGE_NUM, 1, 1,
                            UIConstants.translateCateCodeId(cid));
                } else {
                    url = URLContants.getAlbumListAPI(currentSid, currentGroup + 1, PAGE_NUM, 1, 0,
                            UIConstants.translateCateCodeId(cid));
                }

                type = new TypeToken<OpenAPIResponse<Album>>() {
                }.getType();
            }
            loader = new HttpDataLoader(getActivity(), url, type, mCacheParams) {
                // 重写带缓存需求的加载类
                @Override
                public Map<String, Object> loadInBackground() {
                    return super.loadInBackground();
                }

                @Override
                protected Map<String, Object> parse(String result, Type responseType) {

                    Gson gson = new Gson();
                    OpenAPIResponse<Object> response = gson.fromJson(result, responseType);
                    Map<String, Object> data;
                    if (response != null && response.getData() != null) {
                        data = new HashMap<String, Object>();
                        data.put("REQ_result_type", 0);
                        data.put("REQ_result_data", response.getData());
                        data.put(REQ_RESULT_LOADERID, LOADER_ALBUM_DETAIL);
                    } else {
                        data = new HashMap<String, Object>();
                        data.put("REQ_result_type", 2);
                        data.put(REQ_RESULT_LOADERID, LOADER_ALBUM_DETAIL);
                    }
                    return data;
                }
            };
        } else if (id == LOADER_ALBUM_CHAT) {
            /** 当前节目评论 */
            loader = new HttpDataLoader(getActivity(), "", null, mCacheParams) {
                @Override
                public Map<String, Object> loadInBackground() {
                    try {
                        getChatInfo();
                    } catch (Exception e) {
                    }

                    Map<String, Object> data;

                    data = new HashMap<String, Object>();
                    data.put("REQ_result_type", 0);
                    data.put(REQ_RESULT_LOADERID, LOADER_ALBUM_CHAT);

                    return data;
                }

            };

        } else {
            loader = super.onCreateIDLoader(id, args);
        }
        return loader;
    }

    @Override
    public void onIDLoadFinishedSuccess(Loader<Map<String, Object>> loader, Map<String, Object> data) {

        if (data != null) {
            // Every map built by the three loaders carries the loader id; a map without one would
            // fail here when unboxed.
            int loaderId = (Integer) data.get(REQ_RESULT_LOADERID);

            Object obj = data.get("REQ_result_data");

            switch (loaderId) {
            case LOADER_ALBUM_INFO:
                // By-vid info goes straight to stage one. An AlbumDetail first adopts the server's
                // cid and recovers the current vid through getPlayHistory before stage one runs.
                if (obj instanceof AlbumDetailByVid) {
                    albumDetailByVid = (AlbumDetailByVid) obj;
                    baseHandler.sendEmptyMessage(RECEIVE_NOT_PROGRESS);
                } else if (obj instanceof AlbumDetail) {

                    albumDetail = (AlbumDetail) obj;
                    cid = albumDetail.getCid();
                    getPlayHistory();

                    baseHandler.sendEmptyMessage(RECEIVE_NOT_PROGRESS);

                }
                break;
            case LOADER_ALBUM_DETAIL:
                if (obj instanceof EntAlbum) {
                    EntAlbum album = (EntAlbum) obj;
                    // The page is cached under currentGroup, so that group must not change between
                    // the request and this callback.
                    entAlbums.put(currentGroup, album);
                    getCurrentVid();
                    baseHandler.sendEmptyMessage(RECEIVE_NOT_PROGRESS + 1);

                } else if (obj instanceof Album) {
                    Album album = (Album) obj;

                    List<Video> list = album.getVideos();
                    if (list != null) {
                        // Same play-order numbering as getData, countdown for cid 8 and count-up
                        // otherwise, so fetched and preloaded pages agree.
                        for (int i = 0; i < list.size(); i++) {
                            if (albumDetail != null && cid == 8) {
                                list.get(i).setPlay_order(Integer.toString(
                                        albumDetail.getCurrent_video_count() - currentGroup * PAGE_NUM - i));
                            } else {
                                list.get(i).setPlay_order(Integer.toString(currentGroup * PAGE_NUM + i + 1));
                            }
                        }
                        album.setVideos(list);
                        albums.put(currentGroup, album);
                    }
                    getCurrentVid();
                    baseHandler.sendEmptyMessage(RECEIVE_NOT_PROGRESS + 1);
                }
                break;
            case LOADER_ALBUM_CHAT:
                baseHandler.sendEmptyMessage(RECEIVE_NOT_PROGRESS + 2);
                break;
            }

        } else {
            // A null map is passed on as a failure with the comment-stage code.
            onIDLoadFinishedErr(RECEIVE_NOT_PROGRESS + 2, loader, data);
        }

        super.onIDLoadFinishedSuccess(loader, data);
    }

    @Override
    public void onIDLoadFinishedErr(int loaderid, Loader<Map<String, Object>> loader, Map<String, Object> data) {
        super.onIDLoadFinishedErr(loaderid, loader, data);
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
        case RECEIVE_NOT_PROGRESS:

            // Dropping both view lists makes the next draw rebuild the group bar and the grid from
            // scratch.
            mItemViews = null;
            mGroupViews = null;

            // Cids 25, 13, 1300 and 1, and albums with a single video, get two tabs with no
            // episode page; the others get three.
            if (cid == 25 || cid == 13 || cid == 1300
                    || cid == 1
                    || (albumDetail != null && albumDetail.getTotal_video_count() == 1)) {

                // views holds either 2 or 3 pages; the episode page is removed or added back only
                // when needed, and the adapter is notified each time.
                if (views.size() > 2) {
                    views.remove(2);
                    mPagerAdapter.notifyDataSetChanged();
                }


                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.GONE);

                // Centres the underline under its tab. On a 720-wide screen with a 100-pixel line:
                // (360-100)/2 = 130 with two tabs, and (240-100)/2 = 70 with three.
                offset = (screenWidth / 2 - bmpW) / 2;
                Matrix matrix = new Matrix();
                matrix.postTranslate(offset, 0);
                cursor.setImageMatrix(matrix);

            } else {
                if (views.size() == 2) {
                    views.add(series_view);
                    mPagerAdapter.notifyDataSetChanged();
                }

                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.VISIBLE);

                offset = (screenWidth / 3 - bmpW) / 2;
                Matrix matrix = new Matrix();
                matrix.postTranslate(offset, 0);
                cursor.setImageMatrix(matrix);

            }


            // A sid of 0 means the album was fetched by vid. The page shows only the poster,
            // description and title, hides the collect button, skips the episode stage, and goes
            // straight to comments.
            if (currentSid == 0) {

                // 缩略图
                if (albumDetailByVid.getVideo_hor_pic() != null) {
                    imageLoader.loadImage(albumDetailByVid.getVideo_hor_pic(), play_poster);
                } else {
                    imageLoader.loadImage(albumDetailByVid.getVideoImage(), play_poster);
                }

                textDetail.setText(albumDetailByVid.getDesc());
                textActor.setVisibility(View.GONE);
                textActor1.setVisibility(View.GONE);
                textDirector.setVisibility(View.GONE);
                textDirector1.setVisibility(View.GONE);
                textYear.setVisibility(View.GONE);
                textYear1.setVisibility(View.GONE);
                textScore.setVisibility(View.GONE);
                textScore1.setVisibility(View.GONE);
                String title = albumDetailByVid.getVideo_title();
                if (video_name != null && !video_name.equals("")) {
                    title = video_name.trim();
                }

                if (mContext instanceof HomeActivity
                        && ((HomeActivity) mContext).currentShowFragment == FRAGMENT_PLAYINH) {
                    ((HomeActivity) mContext).setTitleValue(video_name);
                } else {
                    ((VideoDetailActivity) mContext).setTitleValue(title);
                }

                collect.setVisibility(View.GONE);

                loadByID(LOADER_ALBUM_CHAT);

                return;
            }

            // 媒体信息
            if (albumDetail != null) {
                textDetail.setText(albumDetail.getAlbum_desc());
                if (albumDetail.getMain_actor() != null && !albumDetail.getMain_actor().equals("")) {
                    textActor.setText(albumDetail.getMain_actor());
                } else {
                    textActor.setVisibility(View.GONE);
                    textActor1.setVisibility(View.GONE);
                }
                if (albumDetail.getDirector() != null && !albumDetail.getDirector().equals("")) {
                    textDirector.setText(albumDetail.getDirector());
                } else {
                    textDirector.setVisibility(View.GONE);
                    textDirector1.setVisibility(View.GONE);
                }
                if (albumDetail.getYear() != null && !albumDetail.getYear().equals("")) {
                    textYear.setText(albumDetail.getYear());
                } else {
                    space.setVisibility(View.GONE);
                    textYear.setVisibility(View.GONE);
                    textYear1.setVisibility(View.GONE);
                }
                // The score is shown with one decimal, for example 7 as "7.0" and 8.56 as "8.6". A
                // score of 0 hides both score fields.
                if (albumDetail.getScore() != 0) {
                    DecimalFormat fnum = new DecimalFormat("##0.0");
                    textScore.setText(fnum.format(albumDetail.getScore()));
                } else {
                    textScore.setVisibility(View.GONE);
                    textScore1.setVisibility(View.GONE);
                }

                // 缩略图
                if(cid != 76) {
            		if (!TextUtils.isEmpty(albumDetail.getVer_43_pic())) {
                        imageLoader.loadImage(albumDetail.getVer_43_pic(), play_poster);
                    } else if (!TextUtils.isEmpty(albumDetail.getHor_big_pic())) {
                        imageLoader.loadImage(albumDetail.getHor_big_pic(), play_poster);
                    } else if (!TextUtils.isEmpty(albumDetail.getHor_middle_pic())) {
                        imageLoader.loadImage(albumDetail.getHor_middle_pic(), play_poster);
                    } else if (!TextUtils.isEmpty(albumDetail.getHor_small_pic())) {
                        imageLoader.loadImage(albumDetail.getHor_small_pic(), play_poster);
                    } else if (!TextUtils.isEmpty(albumDetail.getVer_big_pic())) {
                        imageLoader.loadImage(albumDetail.getVer_big_pic(), play_poster);
                    }
                    String title = albumDetail.getAlbum_title();
                    if (video_name != null && !video_name.equals("")) {
                        title = video_name.trim();
                    }
                    if (mContext instanceof HomeActivity) {
                        ((HomeActivity) mContext).setTitleValue(video_name);
                    } else {
                        ((VideoDetailActivity) mContext).setTitleValue(title);
                    }
            	} else {
            		// cid 76 uses the poster URL given by the host once, then clears it.
            		if (!TextUtils.isEmpty(pic_url)) {
                        imageLoader.loadImage(pic_url, play_poster);
                    }
            		pic_url = "";
            		if (mContext instanceof HomeActivity) {
                        ((HomeActivity) mContext).setTitleValue(video_name);
                    } else {
                        ((VideoDetailActivity) mContext)
                                .setTitleValue(video_name);
                    }
            	}

                // cids 25, 13 and 1300 stop after the details: the collect button is hidden and
                // comments load without an episode stage.
                if (cid == 25 || cid == 13 || cid == 1300) {
                    collect.setVisibility(View.GONE);
                    loadByID(LOADER_ALBUM_CHAT);
                    return;
                } else if (cid == 7) {
                    setVarietyGroupItem(mContext);
                } else {
                    // The group comes from the episode number. For cid 8, whose play orders count
                    // down, it is mirrored: with 120 episodes, episode 120 maps to getGroupNum(1)
                    // = 0 and episode 60 to getGroupNum(61) = 1.
                    currentGroup = getGroupNum(video_order);
                    
                    if (video_order > 0 && cid == 8) {
                        currentGroup = getGroupNum(albumDetail
                                .getCurrent_video_count() - video_order + 1);
                    }
                }

                loadByID(LOADER_ALBUM_DETAIL);

            } else {
                showLoading(false);
            }

            break;
        case RECEIVE_NOT_PROGRESS + 1:
            // Stage two. If the current group never arrived in the cache, it returns before
            // drawing anything or loading comments.
            showLoading(false);

            if (albumDetail != null && cid == 7) {
                
                if (entAlbums.get(currentGroup) == null) {
                    return;
                }
                // 显示当前分组剧集条目
                setVariety(mContext, entAlbums.get(currentGroup).getCount());
                // 正常播放
                entItemRow.setVisibility(View.VISIBLE);
                
            } else if (albumDetail != null && cid != 7) {
                
                if (albums.get(currentGroup) == null) {
                    return;
                }

                if (cid == 8 || cid == 76) {
                    setDocumentary(mContext, albums.get(currentGroup).getCount());
                    entItemRow.setVisibility(View.VISIBLE);
                } else {
                    // 显示当前分组剧集条目
                    setTVSeries(mContext, albums.get(currentGroup).getCount());
                    // 正常播放
                    itemRow.setVisibility(View.VISIBLE);
                }
            }
            
            // 判断是否直接显示剧集页
            if (isShow == 1 && mPagerAdapter.getCount() > 2) {
                // 显示剧集
                mViewPager.setCurrentItem(2);
            }

            // 判断是否正常播放中
            if (mContext instanceof VideoDetailActivity) {
                // In VideoDetailActivity the control bar is hidden unless the TV plays this page's
                // video. If the TV is paused it is shown, isPaused is set to 2 and the player is
                // asked for its position. Under HomeActivity it is shown whenever the TV reports a
                // current item.
                if (((VideoDetailActivity) mContext).bindService
                        .getCurrentDataInfo() == null) {
                    control.setVisibility(View.GONE);
                } else if (cid == 7 && currentEntVideo != null
                        && !String.valueOf(currentEntVideo.getTv_id())
                                .equals(((VideoDetailActivity) mContext).bindService
                                        .getCurrentDataInfo().getTvid())) {
                    control.setVisibility(View.GONE);
                } else if (currentVideo != null
                        && !String
                                .valueOf(currentVideo.getTv_id())
                                .equals(((VideoDetailActivity) mContext).bindService
                                        .getCurrentDataInfo().getTvid())) {
                    control.setVisibility(View.GONE);
                } else {
                    if (((VideoDetailActivity) mContext).bindService
                            .isPaused()) {
                        control.setVisibility(View.VISIBLE);
                        pushVideo.setVisibility(View.GONE);
                        isPaused = 2;
                        DlnaHelper.getInstance().getMediaControl().getPositionInfo(false);
                    }
                }
            } else {
                if (((HomeActivity) mContext).bindService.getCurrentDataInfo() != null) {
                    control.setVisibility(View.VISIBLE);
                    pushVideo.setVisibility(View.GONE);
	            	DlnaHelper.getInstance()
	            	.getMediaControl()
	            	.getPositionInfo(false);
                }
            }
            
            // The collect button is shown again here and its state re-read for the resolved vid.
            collect.setVisibility(View.VISIBLE);
            if (isLogin && currentVid > 0L) {
                cloudCollect.isCollected((int) currentVid);
            } else {
            	isCollectedInLocal();
            }
            
            // 获取评论数据
            loadByID(LOADER_ALBUM_CHAT);
            break;
        case RECEIVE_NOT_PROGRESS + 2:
            // Stage three: start scrolling whatever comments were fetched, or the placeholders.
            getChatViewPager();
            break;
        }
    }

    /**
     * 接收电视端当前播放数据的更新
     */
    private final BroadcastReceiver updateVideoData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null && intent.getAction().equals("com.update.data")) {

                Bundle localBundle = intent.getExtras();
                DataInfo data = (DataInfo) localBundle.getSerializable("data");
                String deviceId = localBundle.getString("deviceID");

                // Acts only on reports from the selected device, matched by its UDN, that carry a
                // tvid and a sid. The vid must differ from this page's, and in VideoDetailActivity
                // the sid must match the album shown here.
                if (DlnaHelper.getInstance().getApp()
                        .getDmrDeviceItem() != null && data.getTvid() != null
                        && deviceId.equals(DlnaHelper.getInstance().getApp()
                                .getDmrDeviceItem().getUdn()
                                .getIdentifierString())
                        && data.getSid() != null) {
                    if (data.getVid() != null && currentVid != Long.parseLong(data.getVid())
                            && (!(mContext instanceof VideoDetailActivity) || (data.getSid() != null && currentSid == Long
                                    .parseLong(data.getSid())))) {
                        GetDataInfoTask tast = new GetDataInfoTask();
                        tast.execute(data, deviceId);
                    }
                }
            }
        }
    };

    /**
     * Fetches album info for the TV's new vid in the background and fills the DataInfo with a
     * display name, picture, site, year and month. Any failure returns null, and onPostExecute
     * then does nothing.
     */
    class GetDataInfoTask extends AsyncTask<Object, Void, Map<Object, Object>> {

        @Override
        protected Map<Object, Object> doInBackground(Object... params) {

            DataInfo data = (DataInfo) params[0];
            Map<Object, Object> map = new HashMap<Object, Object>();
            // 设备id
            String deviceId = params[1].toString();
            map.put("deviceId", deviceId);
            try {

                String url = URLContants.getAlbumDetailByVidAPI(Long.parseLong(data.getVid()));

                Gson gson = new Gson();

                OpenAPIResponse<AlbumDetailByVid> response = gson.fromJson(HttpUtils.getHttpStr(mContext, url),
                        new TypeToken<OpenAPIResponse<AlbumDetailByVid>>() {
                        }.getType());
                if (response != null && response.getStatus() == 200) {
                    if (response.getData() != null) {

                        AlbumDetailByVid albumDetailByVid = response.getData();

                        // Name rules: cid 16 with an episode number gives the album title plus
                        // "第N集", cid 7 uses the period rule also used in nextEpisode, and others
                        // take a non-empty video title. Otherwise the reported name is kept.
                        if (albumDetailByVid.getVideo_order() != null && data.getCid() != null
                                && Integer.parseInt(data.getCid()) == 16) {
                            data.setVname(albumDetailByVid.getAlbum_title() + "第"
                                    + albumDetailByVid.getVideo_order() + "集");
                        } else if (data.getCid() != null && Integer.parseInt(data.getCid()) == 7) {
                            if (albumDetailByVid.getPeriod() != null
                                    && albumDetailByVid.getPeriod().contains("第")) {
                                data.setVname(albumDetailByVid.getAlbum_title() + albumDetailByVid.getPeriod());
                            } else if (albumDetailByVid.getPeriod() != null
                                    && !albumDetailByVid.getPeriod().equals("")) {
                                data.setVname(albumDetailByVid.getAlbum_title() + "第"
                                        + albumDetailByVid.getPeriod() + "期");
                            } else {
                                data.setVname(albumDetailByVid.getVideo_title());
                            }
                        } else if (albumDetailByVid.getVideo_title() != null
                                && !albumDetailByVid.getVideo_title().equals("")) {
                            data.setVname(albumDetailByVid.getVideo_title());
                        }
                        data.setPic(albumDetailByVid.getVideo_hor_pic());
                        data.setPeriod(albumDetailByVid.getPeriod());
                        data.setSite(Integer.toString(albumDetailByVid.getSite()));
                        data.setField(albumDetailByVid.getActor());
                        data.setYear(albumDetailByVid.getYear());
                        data.setMonth(albumDetailByVid.getMonth());
                        map.put("data", data);
                        return map;
                    }
                }
            } catch (Exception e) {
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Map<Object, Object> result) {
            if (result != null) {
                DataInfo data = (DataInfo) result.get("data");
                // Adopts the TV's ids, starts stage one again, and drops cached pages, adapters
                // and rows, so the lists are rebuilt for the new album and the pager returns to
                // the comments page.
                currentSid = Long.parseLong(data.getSid());
                currentVid = Long.parseLong(data.getVid());
                if (data.getCid() != null) {
                    cid = Integer.parseInt(data.getCid());
                }
                tv_id = data.getTvid();
                video_source = data.getSite();
                video_name = data.getVname();
                pic_url = data.getPic();
                if (data.getEpisode() != null) {
                    video_order = Integer.parseInt(data.getEpisode());
                }

                // Only cid 7 uses year and month, so they are taken from the report only for it.
                if (cid == 7) {
                    year = data.getYear();
                    month = data.getMonth();
                }

                if (month != null && month.length() == 1) {
                    month = "0" + month;
                }
                LogManager.d(TAG, "onreceive 年" + year + "月" + month);
                showLoading(true);
                loadByID(LOADER_ALBUM_INFO);

                albums.clear();
                entAlbums.clear();
                currentEntVideo = null;
                currentVideo = null;
                groupRow.removeAllViews();
                itemRow.removeAllViews();
                entItemRow.removeAllViews();
                entAdapter = null;
                documentAdapter = null;
                mViewPager.setCurrentItem(0);
            
            }
        }
    }

    private final BroadcastReceiver updateVolumeData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("com.update.adjustvolume")) {
                // The data string is "max_current", for example "15_7", which gives a maximum of
                // 15 and position 7. The bar is reset only when the maximum changes, and an empty
                // string is ignored.
                String data = intent.getStringExtra("data");
                LogManager.d(TAG, data);
                if (!data.equals("")) {
                    String[] result = data.split("_");
                    if (maxVolume != Integer.parseInt(result[0])) {
                        maxVolume = Integer.parseInt(result[0]);

                        volume_seekbar.setMax(maxVolume);
                        volume_seekbar.setProgress(Integer.parseInt(result[1]));
                    }

                }
            }
        }
    };

    /**
     * Works out the target episode in the background for previous and next pushes, then on the UI
     * thread pushes it, or starts a device search when no TV is selected, and updates the title.
     */
    class PushVideoTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {

            if (pushType.equals(NEXT_PUSH)) {
                // 次集数据
                nextEpisode();
            } else if (pushType.equals(LAST_PUSH)) {
                // 上集数据
                lastEpisode();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Previous and next pushes already reload through the loaders in nextEpisode or
            // lastEpisode, so only a direct pick reloads comments here.
            if (pushType.equals(NEXT_PUSH) || pushType.equals(LAST_PUSH)) {
            } else {
                loadByID(LOADER_ALBUM_CHAT);
            }
            if (DlnaHelper.getInstance().getApp().getDmrDeviceItem() == null) {
                // 如果没有选择盒子设备，则开始搜索
            	DlnaHelper.getInstance().searchNetwork(connectHandler, true);
            } else {
                startPushVideo();
            }

            if (mContext instanceof HomeActivity) {
                ((HomeActivity) mContext).setTitleValue(video_name);
            } else {
                ((VideoDetailActivity) mContext).setTitleValue(video_name);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {

        // One tab step is 2*offset + bmpW, which equals the tab width: 70*2 + 100 = 240 on a
        // 720-wide screen with three tabs. The cursor slides from one*currIndex to one*index, and
        // currIndex is updated only after the animation is built.
        int one = offset * 2 + bmpW;
        Animation animation = new TranslateAnimation(one * currIndex, one * index, 0, 0);

        currIndex = index;

        // True:图片停在动画结束位置
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursor.startAnimation(animation);
    }

    private TextView textDirector;

    private TextView textActor;

    private TextView textYear;

    private TextView textScore;

    private TextView textDetail;

    private TextView textActor1;

    private TextView textDirector1;

    private TextView textYear1;

    private TextView textScore1;

    private TextView textView1;

    private TextView textView2;

    private TextView textView3;

    private void getChatInfo() {
        String password = "PASSWORD_PLACEHOLDER";
        String nickname = "";
        String userid = "";
        // Logged-in users chat as their passport cut at the first "@", under their nickname;
        // guests use the device uid as both name and id. The same password string serves for login
        // and registration.
        if (isLogin) {
            nickname = ConfigUtils.getConfString(mContext, "user_nickname");
            userid = ConfigUtils.getConfString(mContext, "user_passport");
            if (userid.contains("@")) {
                userid = userid.substring(0, userid.indexOf("@"));
            }
        } else {
            userid = PrefHelper.getUid(mContext);
            nickname = userid;
        }

        String deviceid = PrefHelper.getUid(mContext);

        // The room is "tvid_site", taken from the cid 7 entry, the selected Video, the by-vid
        // album info or the bare ids, in that order; with none set the room name stays empty.
        String chatname = "";
        if (cid == 7 && currentEntVideo != null) {
            chatname = currentEntVideo.getTv_id() + "_"
                    + currentEntVideo.getSite();
        } else if (currentVideo != null) {
            chatname = String.valueOf(currentVideo.getTv_id()) + "_"
                    + currentVideo.getSite();
        } else if (albumDetailByVid != null) {
            chatname = String.valueOf(albumDetailByVid.getTv_id()) + "_"
                        + albumDetailByVid.getSite();
        } else if (tv_id != null && !tv_id.equals("")) {
            chatname = tv_id + "_" + video_source;
        }

        // Tries an authenticated connection first, then a login, then a registration followed by a
        // login. A registration result of "1" is taken as success. If all fail, mDataArrays keeps
        // its old value.
        if (XmppConnection.getInstance().getConnection() != null
                && XmppConnection.getInstance().getConnection()
                        .isAuthenticated()) {
            mDataArrays = XmppConnection.getInstance().getHistory(userid,
                    chatname, "30", "", "0", 0L);
        } else if (XmppConnection.getInstance().login(userid, password)) {
            mDataArrays = XmppConnection.getInstance().getHistory(userid,
                    chatname, "30", "", "0", 0L);
        } else {

            /**
             * 注册用户类型 0 未登陆用户，1登陆用户
             */
            String type = "0";
            if (isLogin) {
                type = "1";
            }
            String result = XmppConnection.getInstance().regist(userid,
                    password, deviceid, type, nickname);

            if (result.equals("1")) {
                // 注册成功后 登陆xmpp
                if (XmppConnection.getInstance().login(userid, password)) {
                    mDataArrays = XmppConnection.getInstance().getHistory(
                            userid, chatname, "30", "", "0", 0L);
                }
            }

        }

        // The fetched order is reversed before the list is scrolled.
        if (mDataArrays != null && mDataArrays.size() != 0) {
            Collections.reverse(mDataArrays);
        }

    }

    /**
     * 当前显示的Video
     */
    private Video currentVideo;

    @Override
    public void showLoading(boolean isloading) {
        // Only a loading view with an animation background is toggled; stopping hides it but keeps
        // its space.
        if (loadingView != null) {
	        AnimationDrawable drawable = (AnimationDrawable) loadingView.getBackground();
	        if (drawable != null) {
	            if (isloading) {
	                drawable.start();
	                loadingView.setVisibility(View.VISIBLE);
	            } else {
	                drawable.stop();
	                loadingView.setVisibility(View.INVISIBLE);
	            }
	        }
        }
    }

    private class TextOnClickListener implements View.OnClickListener {

        private int index = 0;

        public TextOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * Play state counter: 0 means playing and shows the stop image; 1 and 2 show the play image.
     * See updatePlayTime for how it steps.
     */
    private int isPaused = 1;

    /**
     * Row adapter for the cid 7 lists; mList must not be null, since getCount reads its size.
     */
    class ListViewAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<EntVideo> mList;
        private int selectItem = -1;
        private Context context;

        public List<EntVideo> getmList() {
            return mList;
        }

        public void setmList(List<EntVideo> list) {
            this.mList = list;
        }

        public ListViewAdapter(Context context, List<EntVideo> list) {
            this.context = context;
            mList = list;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            Log.d("dsa", mList.size() + " count");
            return mList.size();
        }

        @Override
        public EntVideo getItem(int arg0) {
            return mList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_view_item, null,
                        false);

                viewHolder = new ViewHolder();

                viewHolder.textView = (CustomMarqueeTextView) convertView
                        .findViewById(R.id.textView1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String name = getItem(position).getVideo_title();
            // Drops a leading "《...》" part, so "《Show》Part 3" becomes "Part 3". Without a closing
            // mark indexOf gives -1 and substring(0) keeps the whole name. Otherwise a leading
            // album title is cut off when text follows it.
            if(name.startsWith("《")){
            	int index = name.indexOf("》");
            	if(name.length() >index ){
            		name = name.substring(index+1);
            	}
            }else if(albumDetail != null && name.startsWith(albumDetail.getAlbum_title())){
            	if(name.length()>albumDetail.getAlbum_title().length()){
            		name = name.substring(albumDetail.getAlbum_title().length());
            	}
            }
            viewHolder.textView.setText(name);
            if (position == selectItem) {
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.yellow));
                viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.drawable.button_selected, 0);
                viewHolder.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                viewHolder.textView.goMarquee(true);
                // 更新当前播放集数
                if (albumDetail != null) {
                    if (getItem(position).getVideo_period() != null
                            && getItem(position).getVideo_period().contains("第")) {
                        video_name = albumDetail.getAlbum_title() + getItem(position).getVideo_period();
                    } else if (getItem(position).getVideo_period() != null
                            && !getItem(position).getVideo_period().equals("")) {
                        video_name = albumDetail.getAlbum_title() + "第" + getItem(position).getVideo_period() + "期";
                    } else {
                        video_name = getItem(position).getVideo_title();
                    }

                    if (mContext instanceof HomeActivity) {
                        ((HomeActivity) mContext).setTitleValue(video_name);
                    } else {
                        ((VideoDetailActivity) mContext).setTitleValue(video_name);
                    }

                }

            } else {
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.drawable.black_grey));
                viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, 0, 0);
                viewHolder.textView.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.textView.goMarquee(false);
            }

            // The row playing on the TV is highlighted whatever selectItem says; the ids are
            // compared as strings.
            if (mList.get(position).getVideo_id().equals(String.valueOf(currentVid))) {
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.yellow));
                viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.drawable.button_selected, 0);
                viewHolder.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                viewHolder.textView.goMarquee(true);
            }

            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

    }

    class ViewHolder {
        public CustomMarqueeTextView textView;
    }

    /**
     * Row adapter for the cid 8 and 76 lists, built like ListViewAdapter but over Video objects,
     * whose ids are compared as longs.
     */
    class DocumentaryListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<Video> mList;
        private int selectItem = -1;
        private Context context;

        public List<Video> getmList() {
            return mList;
        }

        public void setmList(List<Video> list) {
            this.mList = list;
        }

        public DocumentaryListAdapter(Context context, List<Video> list) {
            this.context = context;
            mList = list;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            Log.d("dsa", mList.size() + " count");
            return mList.size();
        }

        @Override
        public Video getItem(int arg0) {
            return mList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_view_item, null,
                        false);

                viewHolder = new ViewHolder();

                viewHolder.textView = (CustomMarqueeTextView) convertView
                        .findViewById(R.id.textView1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String name = getItem(position).getVideo_title();
            // Titles containing this fixed marker lose their first eight characters before
            // display.
            if (name.contains("视频-14世界杯")) {
                name = name.substring(8);
            }

            viewHolder.textView.setText(name);
            if (position == selectItem) {
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.yellow));
                viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.drawable.button_selected, 0);
                viewHolder.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                viewHolder.textView.goMarquee(true);
                // 更新当前播放集数
                if (albumDetail != null) {
                    if (cid == 76) {
                        video_name = name;

                    } else {
                        video_name = name;
                    }

                    if (mContext instanceof HomeActivity) {
                        ((HomeActivity) mContext).setTitleValue(video_name);
                    } else {
                        ((VideoDetailActivity) mContext).setTitleValue(video_name);
                    }

                }

            } else {
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.drawable.black_grey));
                viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, 0, 0);
                viewHolder.textView.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.textView.goMarquee(false);
            }

            // As in ListViewAdapter, the row matching currentVid is highlighted regardless of
            // selectItem.
            if (mList.get(position).getVideo_id() == currentVid) {
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.yellow));
                viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.drawable.button_selected, 0);
                viewHolder.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                viewHolder.textView.goMarquee(true);
            }

            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

    }

}
