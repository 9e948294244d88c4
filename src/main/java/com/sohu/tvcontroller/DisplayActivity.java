/*
 * Shows a dialog-style screen for the video passed in the launching intent, combining a live chat
 * room, a favourite toggle and buttons that dismiss the screen or open the full chat screen.
 * onCreate reads the video's DataInfo extra and sizes the window to the display. It also binds
 * ConnectService and registers for "reconnect" broadcasts. XmppConnectionTask then works in the
 * background: it fetches server time, logs in or registers with the XMPP server, joins the room
 * named from the tv id and site, and posts the history back through reHandler. Room messages
 * arrive on reHandler and pass through receive, which either confirms a pending outgoing message
 * or appends a new one, dated against currentTime, which timeHandler advances each second. The
 * favourite state in isCollected is kept in the cloud for logged-in users and in a local content
 * provider otherwise.
 */
package com.sohu.tvcontroller;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.adapter.ChatMsgViewAdapter;
import com.sohu.tvcontroller.domain.ChatMsgEntity;
import com.sohu.tvcontroller.service.ConnectService;
import com.sohu.tvcontroller.util.CloudCollect;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.URLContants;
import com.sohu.tvcontroller.util.XmppConnection;
import com.sohu.tvcontroller.view.CustomMarqueeTextView;
import com.sohu.tvcontroller.view.RefreshableView;
import com.calmelia.tv.db.CollectContentProvider;
import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.entity.OttAPIResponse;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.personalcenter.cloud.CloudCallbackImpl;
import com.calmelia.tv.util.TimeUtil;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.util.net.HttpUtils;
import com.calmelia.tv.util.net.MyHttpClient;
import com.calmelia.tv.util.sp.PrefHelper;

import java.io.Serializable;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.teleal.cling.support.model.DataInfo;

public class DisplayActivity extends BaseActivity implements View.OnClickListener,TextWatcher,TextView.OnEditorActionListener {

    /* 密码锁 */
	KeyguardManager mKeyguardManager = null;
	/**
	 * Obtained in onCreate and disabled there so the dialog can show over the lock screen;
	 * onDestroy re-enables it.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock = null;
	
    /**
     * Stays null until onServiceConnected runs, which is why sendMessage checks it before asking
     * for the playback time.
     */
    public ConnectService bindService;
    /**
     * Set by XmppConnectionTask or by the reconnect receiver; null means the room is not joined,
     * and every send path checks it first.
     */
    private MultiUserChat multiUserChat;
    private ProgressBar progressBar;
    private TextView ignore;
    private TextView watch;
    private EditText mEditTextContent;
    private ListView mListView;
    private Button mBtnSend;
    private TextView collect;
    private ChatMsgViewAdapter mAdapter;
    /**
     * Backs the chat adapter: older history pages are inserted at index 0, and live and outgoing
     * messages are appended at the end.
     */
    private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
    private String tv_id;
    private String video_source;
    private String videoTitle;
    /**
     * Clock in milliseconds, seeded from server time (or the device clock) and advanced by
     * timeHandler; used to date messages and to bound history requests.
     */
    private long currentTime;
    private Context context;
    private String imageUrl;
    private Bitmap bitmap;
    private CustomMarqueeTextView title;
    private String deviceid;
    private String userid;
    private String nickname = "";
    /**
     * isFind is scratch state used only inside receive; isLogin is captured once in initData and
     * decides the cloud or local favourite store and the nickname path.
     */
    private boolean isFind, isLogin;
    /**
     * Built in initView as "<tvid>_<site>", for example tvid "42" and site "1" give "42_1".
     */
    private String roomname;
    private DataInfo currentData;
    private long vid = 0;
    private int cid = 0;
    private long sid = 0;
    /**
     * Current favourite state; the collect handlers read it to decide whether a tap adds or
     * deletes.
     */
    private boolean isCollected;
    private String episode;
    private String time;
    private String pic;
    /**
     * Stored as the episode value for categories other than TYPE_VARIETY.
     */
    private String period;

    private CollectContentProvider mCollectProvider;

    private String field;

    /**
     * Replaced with new settings on every doGetNoCache call.
     */
    private MyHttpClient.CacheParams mCacheParams;

    /**
     * Message code for the one-second tick of timeHandler.
     */
    private static final int TIME_UPDATE = 100;
    /**
     * Category id whose favourites store episode, year and month instead of period.
     */
    public static final int TYPE_VARIETY = 7;

    private CloudCollect cloudCollect;


    /**
     * Keeps bindService updated once ConnectService connects; the binding is made in onCreate and
     * released in onDestroy.
     */
    private ServiceConnection conn = new ServiceConnection() {


        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The cast assumes ConnectService returns its ConnectBinder from onBind.
            ConnectService.ConnectBinder binder = (ConnectService.ConnectBinder) service;
            bindService = binder.getService();
        }

    };

    /**
     * On any message, sets the window brightness to zero.
     */
    private final Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 0;
            getWindow().setAttributes(lp);
        }

    };
    /**
     * Receives results from cloudCollect, updates the collect label and keeps CloudCollect's
     * shared vid-to-fid list in step.
     */
    private final CloudCallbackImpl callback = new CloudCallbackImpl() {
        @Override
        public void addRecord(boolean isSuccess, boolean isAddLocal, Object obj) {
            if (isSuccess && !isAddLocal) {
                // fid stays 0 when the result carries no id object.
                long fid = 0;
                if(obj != null) {
                    fid = (Long) obj;
                }
                CloudCollect.add2CloudCollectVidList(vid, fid);

                collect.setText(R.string.collected);
                Drawable leftLab = getResources().getDrawable(R.drawable.display_collect_normal);
                collect.setCompoundDrawablesWithIntrinsicBounds(leftLab, null, null, null);
            }
        }

        @Override
        public void deleteRecord(boolean isSuccess, boolean isClear, Object obj) {
            if (isSuccess && !isClear) {
                // This local vid comes from the callback object and hides the field of the same
                // name, so the id removed is the one reported.
                long vid = (Long) obj;
                collect.setText(R.string.notcollect);
                Drawable leftLab = getResources().getDrawable(R.drawable.display_collect_pressed);
                collect.setCompoundDrawablesWithIntrinsicBounds(leftLab, null, null, null);

                CloudCollect.removeFromCloudCollectVidList(vid);
            }

        }

        @Override
        public void isCollected(boolean isSuccess, boolean isCollected, long fid) {
            // The state is stored even when isSuccess is false, so a failed query shows "not
            // collected".
            DisplayActivity.this.isCollected = isCollected;
            // The fid is cached only when the query succeeded, the vid is not cached yet, and the
            // server gave a non-zero fid.
            if (isSuccess && !CloudCollect.isVidListContains(vid)) {
                if (fid != 0) {
                    CloudCollect.add2CloudCollectVidList(vid, fid);
                }
            }
            if (isCollected) {
                collect.setText(R.string.collected);
                Drawable leftLab = getResources().getDrawable(R.drawable.display_collect_normal);
                collect.setCompoundDrawablesWithIntrinsicBounds(leftLab, null, null, null);
            } else {
                collect.setText(R.string.notcollect);
                Drawable leftLab = getResources().getDrawable(R.drawable.display_collect_pressed);
                collect.setCompoundDrawablesWithIntrinsicBounds(leftLab, null, null, null);
            }
        }

    };

    /**
     * Display size in pixels, read in onCreate before initView uses it to size the buttons.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Handles two message kinds: 1 carries one room message as string bundle entries, and 2
     * carries a serialized list of history entries.
     */
    private Handler reHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    // Every key must be present, since toString on a missing entry throws.
                    receive(bundle.get("type").toString(), bundle.get("name").toString(), bundle.get("data").toString(), bundle.get("messageId").toString(), bundle.get("sendtime").toString(), bundle.get("nickname").toString(), bundle.get("imageUrl").toString());
                    break;
                case 2:
                    Bundle databundle = msg.getData();
                    List<ChatMsgEntity> mArrays = (List<ChatMsgEntity>) databundle.getSerializable("data");
                    // History is older than what is shown, so it is prepended rather than
                    // appended.
                    mDataArrays.addAll(0, mArrays);
                    mAdapter.notifyDataSetChanged();
                    // With ten rows or fewer, for example after the first page, it jumps to the
                    // newest row (8 rows selects index 7); with more rows, after prepending an
                    // older page, it shows the top (20 rows selects 0).
                    if (mListView.getCount() <= 10) {
                        mListView.setSelection(mListView.getCount() - 1);
                    } else {
                        mListView.setSelection(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Advances currentTime by 1000 ms per tick and reschedules itself; XmppConnectionTask starts
     * the chain and onStop removes it.
     */
    private final Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_UPDATE:
                    currentTime = currentTime + 1000;
                    timeHandler.sendEmptyMessageDelayed(TIME_UPDATE, 1000);
                    break;
            }
        }

    };

    /**
     * Rejoins the current room with the stored user id when a "reconnect" broadcast arrives.
     */
    private final BroadcastReceiver reconnect = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("reconnect")) {
                multiUserChat = XmppConnection.getInstance().joinMultiUserChat(userid,
                        roomname, "123", reHandler);
                // A null result means joining failed, so a connection-failure dialog is shown.
                if (multiUserChat == null) {
                    showToastDialog("", context.getString(R.string.connect_server_fail), "BaseActivity");
                }

            }
        }
    };

    RefreshableView refreshableView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        // FLAG_TURN_SCREEN_ON lets the dialog wake the display; the window gravity centres it
        // vertically.
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.width = 100;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        win.setAttributes(layoutParams);

        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题

        // The lock tag is the activity's class name.
        String lockTag = getLocalClassName();
        mKeyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = mKeyguardManager.newKeyguardLock(lockTag);
        mKeyguardLock.disableKeyguard();
        context = this;


        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // Metrics are read through the application's window manager.
        WindowManager wm = (WindowManager) TVControllerApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;
        setContentView(R.layout.re_mediadetail_dlg);

        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        // The root layout takes 90% of the screen width, for example 1080 px gives 972 px.
        layout.getLayoutParams().width = (int) (screenWidth * 0.90);
        setActionBarShow(false);






        // initView must run first: initData uses mListView, collect and refreshableView, which
        // initView looks up.
        initView();
        initData();

        // The service binding and the receiver registered here are undone in onDestroy.
        bindService();

        IntentFilter filter = new IntentFilter();
        filter.addAction("reconnect");
        registerReceiver(reconnect, filter);
    }

    private void bindService() {
        Intent intent = new Intent(this, ConnectService.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Picks the store at tap time: the cloud when logged in, the local provider otherwise.
     */
    protected void doCollect(){
        if (ConfigUtils.isLogin(this)) {
            collect2Cloud();
        } else {
            collect2Local();
        }
    }

    /**
     * Sets isCollected and the label from the local provider; used in initData for guests.
     */
    private void isCollectedInLocal() {
        if(mCollectProvider.isCollected(vid)){
            isCollected = true;
            collect.setText(R.string.collected);
            Drawable leftLab = getResources().getDrawable(R.drawable.display_collect_normal);
            collect.setCompoundDrawablesWithIntrinsicBounds(leftLab, null, null, null);
        }else{
            isCollected = false;
            collect.setText(R.string.notcollect);
            Drawable leftLab = getResources().getDrawable(R.drawable.display_collect_pressed);
            collect.setCompoundDrawablesWithIntrinsicBounds(leftLab, null, null, null);
        }
    }

    /**
     * Toggles the local favourite according to isCollected.
     */
    private void collect2Local(){
        if(isCollected){
            deleteCollect();
        } else {
            addCollect();
        }
    }

    /**
     * time must parse as a long or this throws NumberFormatException. The label and isCollected
     * change only in onSuccess, so a failed insert leaves the state unchanged.
     */
    private void addCollect(){
        Collect collectData = new Collect();
        collectData.setSubjectTitle(videoTitle);
        collectData.setSubjectId(sid);
        collectData.setCategoryId(cid);
        collectData.setVideoId(vid);
        collectData.setCollectPic(pic);
        collectData.setTotalTimeLength(Long.parseLong(time));
        // Variety items (cid 7) store the episode plus the year and month from the DataInfo; other
        // categories store period as the episode.
        if(cid == TYPE_VARIETY){
            collectData.setEpisode(episode);
            collectData.setYear(currentData.getYear());
            collectData.setMonth(currentData.getMonth());
        } else {
            collectData.setEpisode(period);
        }

        mCollectProvider.addCollect(collectData, new OnOperateListener() {

            @Override
            public void onSuccess(Object obj) {
                collect.setText(R.string.collected);
                Drawable leftLab = getResources().getDrawable(R.drawable.display_collect_normal);
                collect.setCompoundDrawablesWithIntrinsicBounds(leftLab, null, null, null);
                isCollected = true;
            }

            @Override
            public void onNoData() {
            }

            @Override
            public void onError(String err) {
            }

        });
    }

    /**
     * Deletes by subject id and video id; the state flips only on success.
     */
    private void deleteCollect(){
        mCollectProvider.deleteCollectByVideoId(sid, vid, new OnOperateListener() {

            @Override
            public void onSuccess(Object obj) {
                collect.setText(R.string.notcollect);
                Drawable leftLab = getResources().getDrawable(R.drawable.display_collect_pressed);
                collect.setCompoundDrawablesWithIntrinsicBounds(leftLab, null, null, null);
                isCollected = false;
            }

            @Override
            public void onNoData() {
            }

            @Override
            public void onError(String err) {
            }

        });
    }


    /**
     * 收藏到用户云中心
     */
    private void collect2Cloud() {
        // Unlike the local path, isCollected flips at once, before the cloud answers; the label
        // changes only in the callback, on success.
        if (isCollected) {
            cloudCollect.deleteSingleRecord(vid);
            isCollected = false;
        } else {
            // sid is narrowed to int for the cloud call.
            cloudCollect.addCloudCollect((int) sid, cid, vid);
            isCollected = true;
        }

    }

    /**
     * Reads the video from the intent extra "data", which must be present. sid and vid must parse
     * as longs; cid is optional and stays 0 when missing.
     */
    private void initView() {
        refreshableView = (RefreshableView)findViewById(R.id.refreshable_view);
        currentData = (DataInfo) getIntent().getSerializableExtra("data");
        videoTitle = currentData.getVname();
        tv_id = currentData.getTvid();
        video_source = currentData.getSite();
        roomname = currentData.getTvid() + "_" + currentData.getSite();

        sid = Long.parseLong(currentData.getSid());
        if(currentData.getCid() != null)
            cid = Integer.parseInt(currentData.getCid());

        vid = Long.parseLong(currentData.getVid());
        episode = currentData.getEpisode();
        period = currentData.getPeriod();
        pic = currentData.getPic();
        time = currentData.getTime();

        field = currentData.getField();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        ignore = (TextView) findViewById(R.id.cannelButton);
        ignore.setOnClickListener(this);
        // Button height is 15% of the screen width and text size is width/20 px, for example 1080
        // px gives 162 px high buttons with 54 px text.
        ignore.getLayoutParams().height = screenWidth * 15/100;
        ignore.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/20);

        watch = (TextView) findViewById(R.id.okButton);
        watch.setOnClickListener(this);
        watch.getLayoutParams().height = screenWidth * 15/100;
        watch.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/20);

        mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
        mListView = (ListView) findViewById(R.id.listview);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        collect = (TextView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        title = (CustomMarqueeTextView) findViewById(R.id.title);
        title.setText(videoTitle);
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.goMarquee(true);

    }

    /**
     * Resolves the user identity, starts the XMPP task, attaches the adapter and loads the
     * favourite state. It relies on the views from initView.
     */
    public void initData() {
        isLogin = ConfigUtils.isLogin(context);

        if (isLogin) {
            nickname = ConfigUtils.getConfString(context, "user_nickname");
            userid = ConfigUtils.getConfString(context, "user_passport");
            // A passport like "abc@host" is trimmed to "abc" to form the chat user id.
            if (userid.contains("@")) {
                userid = userid.substring(0, userid.indexOf("@"));
            }
        } else {
            // Guests use the stored uid as their chat user id; deviceid uses the same uid for
            // everyone.
            userid = PrefHelper.getUid(context);
        }
        deviceid  = PrefHelper.getUid(context);
        // The XMPP work runs on a background thread; its first argument becomes the login user id
        // and its second the password.
        XmppConnectionTask xmppTask = new XmppConnectionTask();
        xmppTask.execute(userid, "111111");
        mAdapter = new ChatMsgViewAdapter(this, mDataArrays);
        mListView.setAdapter(mAdapter);

        mCollectProvider = new CollectContentProvider(this);
        cloudCollect = new CloudCollect(this, callback);
        // The button starts from the video's favourite state, so a tap removes a favourite.
        if (isLogin) {
            // vid is narrowed to int for the cloud query; the answer arrives in
            // callback.isCollected.
            cloudCollect.isCollected((int) vid);
        } else {
            isCollectedInLocal();
        }

        //下拉刷新事件
        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {

                // Loads an older page only when something is shown, since the oldest entry's
                // messageId anchors the request for the next 10 messages.
                if(mDataArrays != null && mDataArrays.size() > 0){
                    // Reuses an authenticated connection, or otherwise tries a fresh login before
                    // asking for history.
                    if (XmppConnection.getInstance().getConnection() != null && XmppConnection.getInstance().getConnection().isAuthenticated()
                            || XmppConnection.getInstance().login(userid, "111111")) {
                        List<ChatMsgEntity> mArrays = XmppConnection.getInstance().getHistory(userid, roomname, "10",  mDataArrays.get(0).getMessageId(), "0", currentTime);
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) mArrays);
                        msg.setData(bundle);
                        msg.what = 2;
                        reHandler.sendMessage(msg);
                    }
                }

                // Called on both paths so the pull indicator is closed even when nothing loads.
                refreshableView.finishRefreshing();

            }
            @Override
            public void onFinish() {
            }
        }, 0);
    }

    /**
     * Merges one room message into the list. Echoes of the user's own sends confirm pending
     * entries, type "0" from others is appended as incoming, and anything else only refreshes and
     * scrolls the list.
     */
    private void receive(String type, String name, String content, String messageId, String sendTime,String nickname,String imageUrl) {

        // The backward search finds the newest pending outgoing entry with the same nickname and
        // text, marks it delivered, records the server id and reports the behaviour event.
        if (name.equals(userid) && mDataArrays != null) {

            isFind = false;
            for (int i = mDataArrays.size() - 1; i >= 0; i--) {
                ChatMsgEntity entity = mDataArrays.get(i);
                if (nickname != null && !entity.getMsgType() && entity.getName().equals(nickname) && entity.getIsWait() && entity.getText().equals(content)) {
                    entity.setIsWait(false);
                    UserBehaviorReport.getInstance().reportUserBehavior("9", "4");
                    entity.setMessageId(messageId);
                    isFind = true; 

                    break;
                }
            }

            // No pending match, such as a message sent from another device, adds the message as an
            // outgoing entry.
            if (!isFind) {
                ChatMsgEntity entity = new ChatMsgEntity();
                entity.setIsText(true);
                entity.setName(nickname);
                entity.setDate(TimeUtil.getExpiredDays(sendTime, currentTime));
                entity.setMsgType(false);
                entity.setText(content);
                entity.setMessageId(messageId);
                entity.setImageUrl(imageUrl);
                mDataArrays.add(entity);

            }

        } else if (type.equals("0")) {

            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setIsText(true);
            entity.setMessageId(messageId);
            // A server notice named for a sensitive word, or for a muted user, marks the first
            // pending outgoing entry with the same text as rejected and adds a notice row.
            if (name.equals("敏感词")) {
                //敏感词处理
                for (ChatMsgEntity entitytmp:mDataArrays) {
                    if (!entitytmp.getMsgType()&& entitytmp.getIsWait() && entitytmp.getText().equals(content)) {
                        entitytmp.setMark(true);
                        entitytmp.setIsWait(false);
                        entitytmp.setMessageId(messageId);
                        break;
                    }
                }
                entity.setName(name);
                entity.setNotice("1");
                entity.setDate("有敏感词，无法发送聊天内容");
            } else if(name.equals("禁言")) {
                for (ChatMsgEntity entitytmp:mDataArrays) {
                    if (!entitytmp.getMsgType()&& entitytmp.getIsWait() && entitytmp.getText().equals(content)) {
                        entitytmp.setMark(true);
                        entitytmp.setIsWait(false);
                        entitytmp.setMessageId(messageId);
                        break;
                    }
                }

                entity.setName(name);
                entity.setNotice("1");
                entity.setDate(context.getString(R.string.user_gag));
            } else {
                // Ordinary messages show the sender's nickname and a date relative to currentTime.
                entity.setName(nickname);
                entity.setDate(TimeUtil.getExpiredDays(sendTime, currentTime));
            }
            // Every type "0" entry from another sender, notices included, is shown as incoming.
            entity.setMsgType(true);
            entity.setText(content);
            entity.setImageUrl(imageUrl);
            mDataArrays.add(entity);
        }
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mListView.getCount() - 1);
    }

    /**
     * An empty or all-whitespace input gives the empty-message dialog. Input longer than 200
     * characters after trimming gives the too-long dialog (201 is rejected). Otherwise the
     * untrimmed text is sent.
     */
    private void send() {
        String contString = mEditTextContent.getText().toString();

        if (contString.length() > 0) {
            if (contString.trim().equals("")) {
                showToastDialog("", context.getString(R.string.null_message), "BaseActivity");
            } else if (contString.trim().length() > 200) {
                showToastDialog("", context.getString(R.string.long_message), "BaseActivity");
            } else {
                sendMessage(contString);
                mEditTextContent.setText("");
            }
        } else {
            showToastDialog("", context.getString(R.string.null_message), "BaseActivity");
        }
    }

    /**
     * 发送消息
     *
     * @param message
     */
    public void sendMessage(String message) {
        // Defaults to zero; it is replaced only when the bound service plays the same tv id, so no
        // other video's position is attached. Any exception keeps the default.
        String videoTime = "00:00:00";
        try {
            if (bindService != null
                    && bindService.getCurrentDataInfo() != null &&
                    bindService.getCurrentDataInfo().getTvid().equals(tv_id)) {
                videoTime = bindService.getRelTime();
            }
        } catch (Exception e){}
        // The entry stays waiting until receive sees its echo or a rejection notice.
        if (message.length() > 0) {
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setDate(getDate());
            entity.setName(nickname);
            entity.setIsWait(true);
            entity.setImageUrl(imageUrl);
            entity.setMsgType(false);
            entity.setText(message);
            if (multiUserChat != null) {
                // Fields are URL-encoded and sent as type "0", the type receive treats as chat.
                // The local entry is added whether or not the room is joined.
                XmppConnection.getInstance().sendMessage(URLEncoder.encode(nickname), URLEncoder.encode(imageUrl), "0", URLEncoder.encode(message), "", videoTime, multiUserChat);
            }
            mDataArrays.add(entity);
            mAdapter.notifyDataSetChanged();
            mEditTextContent.setText("");
            mListView.setSelection(mListView.getCount() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismiss closes the whole XMPP connection; watch only leaves the room so ChatActivity can
        // join it again.
        if (v == ignore) {
            XmppConnection.getInstance().closeConnection();
            finish();
        } else if (v == watch) {
            if (multiUserChat != null) {
                XmppConnection.getInstance().leaveRoom(multiUserChat);
                multiUserChat = null;
            }
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("TVID", tv_id);
            intent.putExtra("SOURCE", video_source);
            intent.putExtra("NAME", videoTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (v == mBtnSend) {
            if (multiUserChat != null) {
                send();
            }
        } else if (v == collect) {
            doCollect();
        }
    }

    /**
     * Formats currentTime as hours and minutes after a "today" prefix, for example 14:05 gives "今天
     * 14:05".
     */
    private String getDate() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String time = dateFormat.format(new Date(currentTime));

        return "今天  " + time;
    }

    /**
     * Consumes every key event, so the back key does not close the activity through default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    protected void onStop() {
        // Stops the one-second clock.
        timeHandler.removeMessages(TIME_UPDATE);
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up: the keyguard, the receiver and the service binding. It also
        // leaves the room if one is still joined.
        mKeyguardLock.reenableKeyguard();
        unregisterReceiver(reconnect);
        unbindService(conn);
        if ((multiUserChat != null )) {

            XmppConnection.getInstance().leaveRoom(multiUserChat);
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {

        // Swaps the input background depending on whether the field holds text.
        if (!TextUtils.isEmpty(s)){

            mEditTextContent.setBackgroundResource(R.drawable.yellow);

        }else{

            mEditTextContent.setBackgroundResource(R.drawable.yellow_text);

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME send action sends only when the room is joined, and shows the connection-failure
        // dialog otherwise; every action is reported as handled.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                if (multiUserChat != null) {
                    send();
                } else {
                    showToastDialog("", context.getString(R.string.connect_server_fail), "BaseActivity");
                }
                break;
        }
        return true;
    }

    /**
     * Fetches a URL with caching turned off.
     */
    public String doGetNoCache(String url) {
        mCacheParams = new MyHttpClient.CacheParams();
        mCacheParams.mIsCache = false;
        mCacheParams.mCacheTimeOut = 1;
        mCacheParams.mIsCompareCacheValue = true;
        return HttpUtils.getHttpStr(TVControllerApplication.getInstance().getApplicationContext(), url, mCacheParams);
    }

    /**
     * Returns the server time string, or "" when the request fails, the response does not parse,
     * or the status is not 200; the caller then falls back to the device clock.
     */
    private String getNetTime() {
        String url = URLContants.getNetUpdateTimeUrl();
        String result = doGetNoCache(url);
        String time = "";
        if (result != null) {
            Gson gson = new Gson();
            OttAPIResponse response = gson.fromJson(result, new TypeToken<OttAPIResponse<NetTimeData>>() {}.getType());

            if (response == null) {
                time = "";
            } else {
                if (response.getStatus() == 200) {
                    NetTimeData data = (NetTimeData) response.getData();
                    time = data.getNetTime();
                } else {
                    time = "";
                }

            }

        } else {
            time = "";
        }

        return time;
    }

    /**
     * Packs eight string params into a map and feeds them to receive on the UI thread. A missing
     * nickname or imageUrl becomes "", and "time" (params[5]) is not passed on.
     */
    class ReceiveVCardTask extends AsyncTask<String, Integer, Map> {

        @Override
        protected Map doInBackground(String... params) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", params[0]);
            map.put("name", params[1]);
            map.put("data", params[2]);
            map.put("messageId", params[3]);
            map.put("sendtime", params[4]);
            map.put("time", params[5]);
            map.put("nickname", params[6]);
            map.put("imageUrl", params[7]);
            return map;
        }

        @Override
        protected void onPostExecute(Map map) {
            String nickname = "";
            if(map.get("nickname") != null){
                nickname = map.get("nickname").toString();
            }
            String imageUrl = "";
            if(map.get("imageUrl")!=null){
                imageUrl = map.get("imageUrl").toString();
            }
            receive(map.get("type").toString(), map.get("name").toString(), map.get("data").toString(), map.get("messageId").toString(), map.get("sendtime").toString(), nickname, imageUrl);
        }
    }

    /**
     * Gson fills these fields by name; the caller parses time as a long millisecond value.
     */
    public class NetTimeData {
        private String status;
        private String time;

        public String getNetTime() {
            return time;
        }


    }

    /**
     * Connects in the background with params[0] as user id and params[1] as password. The result
     * is true only if the room was joined.
     */
    class XmppConnectionTask  extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute(){
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean isCon = false;
            try {
                String time = getNetTime();

                // An empty or missing server time falls back to the device clock.
                if (time == null || time.equals("")) {
                    currentTime = System.currentTimeMillis();
                } else {
                    currentTime = Long.parseLong(time);
                }

                // Removing pending ticks before posting keeps a single tick chain running.
                timeHandler.removeMessages(TIME_UPDATE);
                timeHandler.sendEmptyMessageDelayed(TIME_UPDATE, 500);
                imageUrl = ConfigUtils.getConfString(context, "user_icon");

                // Logged-in users with an icon have it loaded. Otherwise the nickname comes from
                // config or from the server vCard and is saved, and the task returns false if none
                // is found.
                if (isLogin && imageUrl != null) {
                    bitmap = HttpUtils.getHttpBitmap(context, imageUrl);
                } else {
                    if (ConfigUtils.getConfString(context, "user_nickname") != null && !ConfigUtils.getConfString(context, "user_nickname").equals("")) {
                        nickname = ConfigUtils.getConfString(context, "user_nickname");
                    } else {
                        nickname = XmppConnection.getInstance().getUserVCard(userid).getNickName();
                        ConfigUtils.setConf(context, "user_nickname", nickname);

                    }
                    if ((nickname == null) || nickname.equals("")) {
                        return false;
                    }
                }

                // Tries three routes in turn: reuse an authenticated connection, log in, or
                // register then log in. Each joins the room and posts up to 10 history entries as
                // message 2.
                if (XmppConnection.getInstance().getConnection() != null && XmppConnection.getInstance().getConnection().isAuthenticated()) {

                    multiUserChat = XmppConnection.getInstance().joinMultiUserChat(userid, roomname, "123", reHandler);
                    List<ChatMsgEntity> mArrays = XmppConnection.getInstance().getHistory(userid, roomname, "10", "", "0", currentTime);

                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) mArrays);
                    msg.setData(bundle);
                    msg.what = 2;
                    reHandler.sendMessage(msg);
                    if (multiUserChat != null) {
                        isCon = true;
                    } else {
                        isCon = false;
                    }
                } else if (XmppConnection.getInstance().login(params[0], params[1])) {

                    multiUserChat = XmppConnection.getInstance().joinMultiUserChat(userid, roomname, "123", reHandler);
                    List<ChatMsgEntity> mArrays = XmppConnection.getInstance().getHistory(userid, roomname, "10", "", "0", currentTime);

                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) mArrays);
                    msg.setData(bundle);
                    msg.what = 2;
                    reHandler.sendMessage(msg);
                    if (multiUserChat != null) {
                        isCon = true;
                    } else {
                        isCon = false;
                    }
                } else {
                    String isreg = "";
                    // The registration flag is "1" for logged-in users and "0" for guests; a
                    // return value of "1" means registration succeeded.
                    if (isLogin) {
                        isreg = "1";
                    } else {
                        isreg = "0";
                    }

                    if ((XmppConnection.getInstance().regist(params[0], params[1], deviceid, isreg, nickname)).equals("1")) {
                        if (XmppConnection.getInstance().login(params[0], params[1])) {
                            multiUserChat = XmppConnection.getInstance().joinMultiUserChat(userid, roomname, "123", reHandler);
                            List<ChatMsgEntity> mArrays = XmppConnection.getInstance().getHistory(userid, roomname, "10", "",  "0", currentTime);

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) mArrays);
                            msg.setData(bundle);
                            msg.what = 2;
                            reHandler.sendMessage(msg);
                            if (multiUserChat != null) {
                                isCon = true;
                            } else {
                                isCon = false;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception reports failure.
                isCon = false;
            }
            return isCon;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Boolean isCon) {
            // Hides the progress bar whatever the result.
            progressBar.setVisibility(View.GONE);
        }
    }

}
