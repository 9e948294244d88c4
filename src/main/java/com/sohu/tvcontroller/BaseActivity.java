/*
 * Wraps each screen's layout in a shared frame with an action bar sized from the window width, and
 * shows dialog fragments through a handler only while the screen is started. setContentView
 * inflates the frame, finds and sizes the bar views, and then inflates the caller's layout into
 * contentLayout. During that call, subclasses shape the bar by overriding initActionBarClick and
 * initActionBarContent. The first right icon shows the connection state: onResume sets it from the
 * selected device and the failure count, and a broadcast receiver, once registered, updates it.
 * mStarted and mDialogTags link the lifecycle methods to the dialog helpers.
 */
package com.sohu.tvcontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.fragment.dialog.LoadingDialogFragment;
import com.sohu.tvcontroller.fragment.dialog.StandardDialogFragment;
import com.sohu.tvcontroller.interfaces.IBaseActivityListener;
import com.sohu.tvcontroller.interfaces.IBaseHandlerListener;
import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvcontroller.view.CustomMarqueeTextView;
import com.sohu.tvremote.support.HandlerMessage;
import com.sohu.tvremote.support.Utils;
import com.calmelia.tv.logger.util.log.LogManager;

import java.util.ArrayList;

public abstract class BaseActivity extends com.calmelia.tv.logger.util.activity.BaseActivity
        implements IBaseActivityListener, IBaseHandlerListener {
    private boolean mIsForeground;

    /**
     * True only between onStart and onStop. The three dialog show methods do nothing while it is
     * false, and the posted show step checks it again before calling show.
     */
    private boolean mStarted;

    protected static final String TAG = "BaseActivity";

    protected LoaderManager mLoaderManager;

    protected FragmentManager mFragmentManager;

    protected Context context;

    public static final int USER_TEACH_FLOAT_CODE = 201;

    /**
     * 当前显示的Fragment界面
     */
    protected int currentShowFragment;

    /**
     * 内容布局
     */
    protected ViewGroup contentLayout;

    protected LinearLayout actionBarLayout;

    protected LinearLayout actionbarTitleLinearLayout;

    protected ImageView actionBarLeftImageView;

    protected CustomMarqueeTextView actionBarTitleTextView;

    protected ImageView actionBarRight1ImageView;

    protected ImageView actionBarRight2ImageView;

    protected ImageView actionBarRight3ImageView;

    protected View actionBarLineView;

    protected View actionBarBottomLineView;

    protected float actionbarTextSize;

    protected int actionbarHeight;

    protected View.OnClickListener actionBarClickListener;

    /**
     * 布局文件消息
     */
    protected LinearLayout messageLayout;

    protected ImageView messageImageView;

    protected TextView messageTitleTextView;

    protected TextView messageSummaryTextView;

    protected TextView messageButtonTextView;

    /**
     * Created in onCreate. Every dialog show and dismiss step and the toast auto-dismiss are
     * posted to it, and onStop and onDestroy drop all of its pending callbacks.
     */
    protected BaseHandler baseHandler;

    /**
     * Layout used as the frame in setContentView, where any negative value selects
     * activity_sliding_base. It must be set through setActionBarLayout(int) before setContentView
     * to have any effect.
     */
    protected int actionBarLayoutId = -1;

    /**
     * Static, so the width measured by the first activity is reused by every later one.
     * getWindowWidth treats any value below 100 as not yet measured.
     */
    public static int windowWidth;

    protected int bgDrawableAngle = 2;

    public float getActionbarTextSize() {
        return actionbarTextSize;
    }

    public void setActionBarLayout(int layoutId) {
        actionBarLayoutId = layoutId;
    }

    /**
     * 获取Context
     * 
     * @return context
     */
    protected Context getContext() {
        return context;
    }

    private boolean isForeground() {
        return mIsForeground;
    }

    private void setForeground(boolean foreground) {
        mIsForeground = foreground;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is added, so it comes here, before
        // subclasses call setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoaderManager = getSupportLoaderManager();
        mFragmentManager = getSupportFragmentManager();
        context = this;
        baseHandler = new BaseHandler(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStarted = true;
    }

    @Override
    protected void onStop() {
        // Clearing the flag first makes any show step still queued skip its work. The removal then
        // drops every pending post, including the 2-second toast dismissal.
        mStarted = false;
        if (baseHandler != null) {
            baseHandler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResId) {
        // Whichever frame is chosen must contain contentLayout, actionbarLayout and the bar's
        // child views, because findActionBarViews casts and uses them without null checks.
        if (actionBarLayoutId < 0) {
            super.setContentView(R.layout.activity_sliding_base);
        } else {
            super.setContentView(actionBarLayoutId);
        }
        contentLayout = (ViewGroup) findViewById(R.id.contentLayout);
        findActionBarViews();
        // Passing contentLayout as the root attaches the caller's layout inside the frame's
        // content area instead of replacing the frame.
        LayoutInflater.from(this).inflate(layoutResId, contentLayout);
    }

    private boolean registReceiver = false;

    /**
     * The flag stops repeated calls from registering the receiver twice, and it tells onDestroy
     * whether there is anything to unregister.
     */
    protected void registDeviceConnectionReceiver() {
        if (!registReceiver) {
            registReceiver = true;
            LogManager.d(TAG, "Activity:" + BaseActivity.this.getClass().getName() + " 注册设备监听");
            IntentFilter cFilter = new IntentFilter("com.connectionstate.check");
            registerReceiver(connectionStateReceiver, cFilter);
        }
    }

    protected void findActionBarViews() {

        actionBarLayout = (LinearLayout) findViewById(R.id.actionbarLayout);

        actionBarRight1ImageView = (ImageView) actionBarLayout
                .findViewById(R.id.actionbarRight1ImageView);
        actionBarRight2ImageView = (ImageView) actionBarLayout
                .findViewById(R.id.actionbarRight2ImageView);
        actionBarRight3ImageView = (ImageView) actionBarLayout
                .findViewById(R.id.actionbarRight3ImageView);

        actionBarLeftImageView = (ImageView) actionBarLayout
                .findViewById(R.id.actionbarLeftImageView);
        actionbarTitleLinearLayout = (LinearLayout) actionBarLayout
                .findViewById(R.id.actionbarTitleLinearLayout);
        actionBarTitleTextView = (CustomMarqueeTextView) actionBarLayout
                .findViewById(R.id.actionbarTitleTextView);
        actionBarLineView = actionBarLayout.findViewById(R.id.actionbarLineView);
        // Looked up in the whole window rather than inside the bar, so this view can sit outside
        // actionbarLayout.
        actionBarBottomLineView = findViewById(R.id.actionbarBottomLineView);

        // Every bar size comes from the window width. For a 1080 px window the bar is 151 px high,
        // each icon is 98 px square with 30 px margins, and the title text is about 51.3 px.
        actionbarHeight = (int) (getWindowWidth() * 0.14f);
        int itemSide = (int) (actionbarHeight * 0.65f);
        int itemMargins = (int) (actionbarHeight * 0.2f);
        actionbarTextSize = actionbarHeight * 0.34f;

        // The casts require the bar and all four icons to have LinearLayout parents.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) actionBarLayout
                .getLayoutParams();
        param.height = actionbarHeight;

        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) actionBarLeftImageView
                .getLayoutParams();
        param1.width = itemSide;
        param1.height = itemSide;
        param1.setMargins(itemMargins, itemMargins, itemMargins, itemMargins);

        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) actionBarRight1ImageView
                .getLayoutParams();
        param2.width = itemSide;
        param2.height = itemSide;
        param2.setMargins(itemMargins, itemMargins, itemMargins, itemMargins);

        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) actionBarRight2ImageView
                .getLayoutParams();
        param3.width = itemSide;
        param3.height = itemSide;
        param3.setMargins(itemMargins, itemMargins, itemMargins, itemMargins);

        LinearLayout.LayoutParams param4 = (LinearLayout.LayoutParams) actionBarRight3ImageView
                .getLayoutParams();
        param4.width = itemSide;
        param4.height = itemSide;
        param4.setMargins(itemMargins, itemMargins, itemMargins, itemMargins);

        // COMPLEX_UNIT_PX treats the size as raw pixels, to match the pixel-based bar height
        // instead of being scaled as sp.
        actionBarTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionbarTextSize);

        // Runs after sizing, so subclass overrides of initActionBarClick and initActionBarContent
        // find every bar view already assigned.
        initActionBar();
    }

    /**
     * The listener is built before it is attached. A subclass's initActionBarClick must therefore
     * assign actionBarClickListener, or the icons get no listener.
     */
    private void initActionBar() {
        initActionBarClick();
        actionBarLeftImageView.setOnClickListener(actionBarClickListener);
        LogManager.d("HomeActivity", "设置标题点击事件");
        actionBarTitleTextView.setOnClickListener(actionBarClickListener);
        actionBarTitleTextView.setClickable(true);
        actionBarTitleTextView.setFocusable(true);
        actionBarRight1ImageView.setOnClickListener(actionBarClickListener);
        actionBarRight2ImageView.setOnClickListener(actionBarClickListener);
        actionBarRight3ImageView.setOnClickListener(actionBarClickListener);
        initActionBarContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the connection icon each time the screen returns. No selected device or more
        // than 3 failed actions shows not-connected, and anything else shows connected. The null
        // check skips screens that never called setContentView.
        if (actionBarRight1ImageView != null) {
            if (DlnaHelper.getInstance().getApp().getDmrDeviceItem() == null) {
                actionBarRight1ImageView.setImageResource(R.drawable.button_bg_actionbar_connect_no);
            } else if (Utils.getFailActionNum() > 3) {
                if (actionBarRight1ImageView != null) {
                    actionBarRight1ImageView
                            .setImageResource(R.drawable.button_bg_actionbar_connect_no);
                }
            } else {
                if (actionBarRight1ImageView != null) {
                    actionBarRight1ImageView.setImageResource(R.drawable.actionbar_tv_connected);
                }
            }
        }
    }

    /**
     * 初始化点击监听
     */
    protected void initActionBarClick() {
        actionBarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base listener only closes the screen from the back icon. Subclasses replace
                // the whole listener to handle the other ids.
                switch (v.getId()) {
                    case R.id.actionbarLeftImageView:
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    public void loadFinish(int fragmentId, boolean isEmpty) {

    }

    @Override
    public void setActionBarShow(boolean isShow) {
        // The bottom line is toggled together with the bar because it is found outside
        // actionBarLayout. GONE also frees the bar's height for the content.
        if (isShow) {
            actionBarLayout.setVisibility(View.VISIBLE);
            actionBarBottomLineView.setVisibility(View.VISIBLE);
        } else {
            actionBarLayout.setVisibility(View.GONE);
            actionBarBottomLineView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮图片
     */
    protected void initActionBarContent() {
        actionBarLeftImageView.setImageResource(R.drawable.button_bg_actionbar_back);
    }

    @Override
    public void setTitleValue(CharSequence sub, int resId) {
        if (actionBarTitleTextView != null) {
            // With a positive drawable id, the icon goes to the right of the text and an empty sub
            // keeps the old text. With an id of 0 or less, the text is replaced (cleared when
            // empty) and any icon is removed.
            if (resId > 0) {
                if (!TextUtils.isEmpty(sub)) {
                    actionBarTitleTextView.setText(sub);
                }
                actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            } else {
                if (!TextUtils.isEmpty(sub)) {
                    actionBarTitleTextView.setText(sub);
                } else {
                    actionBarTitleTextView.setText("");
                }
                actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        null);
            }
        } else {
            // Reached when setContentView has not yet located the title view.
            LogManager.d(TAG, "createTitleLayoutMenu() not call!");
        }
    }

    @Override
    public void setTitleValue(CharSequence sub) {
        if (actionBarTitleTextView != null) {
            // A non-empty title is made visible and set to marquee. An empty or null title hides
            // the view entirely, so its space collapses.
            if (!TextUtils.isEmpty(sub)) {
                actionBarTitleTextView.setVisibility(View.VISIBLE);
                actionBarTitleTextView.setText(sub);
                actionBarTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                actionBarTitleTextView.requestLayout();
                actionBarTitleTextView.goMarquee(true);
            } else {
                actionBarTitleTextView.setVisibility(View.GONE);
            }
            actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            LogManager.d(TAG, "createTitleLayoutMenu() not call!");
        }
    }

    @Override
    public void setActionBarLayout(boolean left, boolean center, boolean right1, boolean right2,
            boolean right3) {
        if (actionBarLeftImageView != null) {
            actionBarLeftImageView.setVisibility(left ? View.VISIBLE : View.GONE);
        }

        if (actionBarRight1ImageView != null) {
            actionBarRight1ImageView.setVisibility(right1 ? View.VISIBLE : View.GONE);
        }

        if (actionBarRight2ImageView != null) {
            actionBarRight2ImageView.setVisibility(right2 ? View.VISIBLE : View.GONE);
        }

        if (actionBarRight3ImageView != null) {
            actionBarRight3ImageView.setVisibility(right3 ? View.VISIBLE : View.GONE);
        }

        // Alignment is set on the title's container, not the text view, but this null check on the
        // text view is what guards it.
        if (actionBarTitleTextView != null) {
            if (center) {
                actionbarTitleLinearLayout.setGravity(Gravity.CENTER);
            } else {
                actionbarTitleLinearLayout.setGravity(Gravity.LEFT);
            }
        }
    }

    /**
     * 接收connections change
     */
    private final BroadcastReceiver connectionStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "state" extra matters. A missing extra gives -1, and any value other than
            // MSG_HEART_BEAT, MSG_CONNECTION or MSG_RECONNECTION is ignored.
            if (intent.getAction().equals("com.connectionstate.check")) {
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case HandlerMessage.MSG_HEART_BEAT:
                        if (actionBarRight1ImageView != null) {
                            // During a heartbeat, a position extra of 1 shows the connecting
                            // image. Any other value, including a missing extra, shows the
                            // connected image.
                            if (intent.getIntExtra("position", -1) == 1) {
                                actionBarRight1ImageView
                                        .setImageResource(R.drawable.actionbar_tv_connectting);
                            } else {
                                LogManager.d(TAG, "currentActivity " + BaseActivity.this.getClass().getName()
                                        + "设置界面");
                                actionBarRight1ImageView
                                        .setImageResource(R.drawable.actionbar_tv_connected);
                            }
                        }
                        break;
                    case HandlerMessage.MSG_CONNECTION:
                        // Both connection cases switch to the not-connected image only once more than 3
                        // actions have failed; otherwise the icon is left as it is.
                        if (Utils.getFailActionNum() > 3) {
                            if (actionBarRight1ImageView != null) {
                                actionBarRight1ImageView
                                        .setImageResource(R.drawable.button_bg_actionbar_connect_no);
                            }
                        }
                        break;
                    case HandlerMessage.MSG_RECONNECTION:
                        if (Utils.getFailActionNum() > 3) {
                            if (actionBarRight1ImageView != null) {
                                actionBarRight1ImageView
                                        .setImageResource(R.drawable.button_bg_actionbar_connect_no);
                            }
                        }
                        break;

                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters only after registDeviceConnectionReceiver ran, because unregistering a
        // receiver that was never registered throws.
        if (registReceiver) {
            unregisterReceiver(connectionStateReceiver);
        }
        if (mDialogTags != null) {
            for (final String tag : mDialogTags) {
                baseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mFragmentManager != null) {
                            Fragment f = mFragmentManager.findFragmentByTag(tag);
                            if ((f != null) && (f instanceof DialogFragment)) {
                                ((DialogFragment) f).dismiss();
                            }
                        }
                    }
                });
            }
            mDialogTags.clear();
        }
        if (baseHandler != null) {
            baseHandler.removeCallbacksAndMessages(null);
        }
        // After this, getContext returns null, so callers must not use it once the screen is
        // destroyed.
        context = null;
        super.onDestroy();
    }

    @Override
    public void onUserLogin(boolean isLogin) {

    }

    @Override
    public void startActivityAnimiation(Intent intent, int enterAnim, int exitAnim) {
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes the menu key's ACTION_DOWN so it has no effect; other keys and the menu
        // ACTION_UP still reach super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Tags passed to showDialog that dismissDialog has not yet removed. Each tag is stored once,
     * however often it is shown.
     */
    private final ArrayList<String> mDialogTags = new ArrayList<String>();

    /**
     * The work is posted, so it runs on the handler after the current message. An existing dialog
     * with the same tag is dismissed first. The new one is skipped when it is null, already added,
     * or the activity stopped between posting and running. Exceptions from show are logged and
     * swallowed.
     */
    public void showDialog(final String tag, final DialogFragment dialog) {
        if (mStarted) {
            baseHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (!mDialogTags.contains(tag)) {
                        mDialogTags.add(tag);
                    }
                    FragmentManager fm = getSupportFragmentManager();
                    Fragment f = fm.findFragmentByTag(tag);
                    if ((f != null) && (f instanceof DialogFragment)) {
                        ((DialogFragment) f).dismiss();
                    }
                    if ((dialog == null) || dialog.isAdded() || !mStarted) {
                        LogManager.d(TAG, "加载Dialog失败" + mStarted);
                    } else {
                        try {
                            dialog.show(fm, tag);
                        } catch (Exception e) {
                            LogManager.d(TAG, "加载Dialog异常" + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    public void dismissDialog(final String tag) {
        // The tag is removed at once, but the dismissal is posted, so it runs after any show
        // already queued on the same handler for that tag.
        mDialogTags.remove(tag);
        baseHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mFragmentManager != null) {
                    Fragment f = mFragmentManager.findFragmentByTag(tag);
                    if ((f != null) && (f instanceof DialogFragment)) {
                        ((DialogFragment) f).dismiss();
                    }
                }
            }
        });
    }

    private StandardDialogFragment createDialogToast(String title, String content, String tag) {
        StandardDialogFragment f = StandardDialogFragment.newInstance();
        f.setFragmentTag(tag);
        f.setContent(title, content, null, null, false);
        return f;
    }

    @Override
    public void showToastDialog(String title, String content, final String tag) {
        if (mStarted) {
            final DialogFragment f = createDialogToast(title, content, tag);
            // This dismissal is queued before showDialog posts the show, so it runs about 2
            // seconds after the dialog appears and then calls onDialogExit. If onStop clears the
            // handler first, neither step runs.
            baseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (f != null) {
                        f.dismiss();
                        onDialogExit(tag);
                    }
                }
            }, 2000);
            showDialog(tag, f);
        }
    }

    /**
     * Hook called with the tag when a toast dialog closes itself; the base version does nothing.
     */
    public void onDialogExit(String tag) {
    }

    @Override
    public void showLoadingDialog(String title, String tag) {
        if (mStarted) {
            LoadingDialogFragment f = new LoadingDialogFragment();
            f.setContent(title);
            showDialog(tag, f);
        }
    }

    /**
     * contentView must contain the message layout ids. Sizes scale with the window width: at 1080
     * px the image is 388 px square, the title text is about 52.6 px and the summary is about 45.0
     * px.
     */
    protected void findMessageView(View contentView) {
        messageLayout = (LinearLayout) contentView.findViewById(R.id.messageLayout);
        messageImageView = (ImageView) contentView.findViewById(R.id.messageImageView);
        messageTitleTextView = (TextView) contentView.findViewById(R.id.titleTextView);
        messageSummaryTextView = (TextView) contentView.findViewById(R.id.summaryTextView);
        messageButtonTextView = (TextView) contentView.findViewById(R.id.summarybuttonTextView);

        int windowWidth = getWindowWidth();
        int itemSide = (int) (windowWidth * 0.36f);
        float titleSize = windowWidth * 0.0487f;
        float summarySize = windowWidth * 0.0417f;

        messageTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        messageSummaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, summarySize);

        ViewGroup.LayoutParams param1 = messageImageView.getLayoutParams();
        param1.width = itemSide;
        param1.height = itemSide;

        // The button retries loading through startLoadData, which subclasses override; the base
        // version is empty.
        messageButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadData();
            }
        });
    }

    protected void startLoadData() {
    }

    /**
     * Measures once and caches the result in the static windowWidth. A missing window manager, or
     * any result below 100, falls back to 240 px. For example, a measured 1080 is returned on
     * every later call without measuring again.
     */
    public int getWindowWidth() {
        if (windowWidth < 100) {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
                windowWidth = mDisplayMetrics.widthPixels;
            } else {
                windowWidth = 240;
            }
        }
        if (windowWidth < 100) {
            windowWidth = 240;
        }
        return windowWidth;
    }

}
