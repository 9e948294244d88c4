/*
 * Drives a touch remote-control screen whose input goes out as key events through DlnaHelper's
 * motion control. Menu, back and home buttons send fixed key codes, and a text field forwards what
 * is typed. A DrawView paints the finger trail, which mHandler darkens in steps; on lift the swipe
 * becomes a DPAD key and an arrow image fades out from a worker thread through myHandler. A
 * broadcast with state 3 fills the device list, and picking a device connects to it and sets the
 * activity title. Calls run in order: onAttach registers the receiver, onCreate sets mContext,
 * onCreateView builds views, onActivityCreated attaches the adapter, and onResume/onPause start
 * and stop fading.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.HomeActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.TextInputHandler;
import com.sohu.tvcontroller.adapter.SpinnerAdapter;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvcontroller.util.UnitTransformUtil;
import com.sohu.tvcontroller.widget.RemoteInputEditText;
import com.sohu.tvremote.model.DeviceItem;
import com.sohu.tvremote.support.ToastHelper;
import com.calmelia.tv.util.file.ImgUtil;

/**
 * 
 * 远程控制页面。
 * 
 */
public class TVControllerFragment extends BaseFragment implements OnClickListener {
    private static final String TAG = "TVControllerFragment";

    /**
     * Set in onCreate from getActivity(), so everything that uses it (receiver removal, dialogs,
     * system services, the HomeActivity cast) needs onCreate to have run first.
     */
    private Activity mContext;

    private RelativeLayout rootView;

    private TextView menuBtn;
    private TextView backBtn;
    private TextView homeBtn;
    private SpinnerAdapter titleAdapter;
    private ImageView imageView;
    public ListView listview;

    /**
     * Exists only after showDialog; the receiver dismisses it when device state 3 arrives and
     * leaves it alone if it was never created.
     */
    ProgressDialog searchProgressDialog;

    private RelativeLayout dpad_layout;

    private DrawView mView;

    private Vibrator vibrator;
    int screenWidth;
    int screenHeight;

    public static TVControllerFragment newInstance(int position) {
        return new TVControllerFragment();
    }

    /**
     * Any state other than 3 or 4, including the -1 default for a missing extra, is ignored.
     */
    private final BroadcastReceiver connectionDecieReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.connectiondevice.check")) {

                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    // 设备可用
                    case 3:
                        getDevices();
                        if (searchProgressDialog != null && searchProgressDialog.isShowing()) {
                            searchProgressDialog.dismiss();
                        }
                        break;
                    // 无网络
                    case 4:
                        ToastHelper.toast(mContext, R.string.check_network);
                        break;
                    default:
                        break;
                }
            }
        }

    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        IntentFilter cFilter = new IntentFilter("com.connectiondevice.check");
        // Registered on the activity passed here but unregistered in onDetach through mContext,
        // which onCreate sets to that same activity.
        activity.registerReceiver(connectionDecieReceiver, cFilter);
    }

    @Override
    public void onDetach() {
        mContext.unregisterReceiver(connectionDecieReceiver);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (RelativeLayout) inflater.inflate(R.layout.tv_controller_flagment, container,
                false);
        findViews(rootView);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mContext = getActivity();
    }

    /**
     * Builds a new dialog on each call and overwrites searchProgressDialog, so the receiver can
     * dismiss only the most recently shown one.
     */
    public void showDialog() {
        searchProgressDialog = new ProgressDialog(mContext);
        searchProgressDialog.setMessage(getResources().getString(R.string.search_device));
        searchProgressDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Replaces the list contents with DlnaHelper's current devices instead of adding to them, then
     * shows the list that onActivityCreated hid.
     */
    public void getDevices() {
        if (titleAdapter == null) {
            titleAdapter = new SpinnerAdapter(mContext);
        }
        titleAdapter.clear();
        titleAdapter.addItems(DlnaHelper.getInstance().getDevices());
        titleAdapter.notifyDataSetChanged();
        listview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 处理用户教育
        boolean isFirst = ConfigUtils.getConfigBoolean(getActivity(), "isFirstStart_controller");
        // The flag is written false as soon as the overlay is added, so the guide shows once even
        // if the user never taps it away. The overlay is clickable and covers the whole root, so
        // it blocks the controller until it is tapped, and the action bar stays hidden until then.
        if (isFirst) {
            View view = new View(context);
            view.setClickable(true);
            view.setBackgroundResource(R.drawable.user_teach_2);
            rootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null)
                listener.setActionBarShow(false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rootView.removeView(v);
                    if (listener != null)
                        listener.setActionBarShow(true);
                }
            });

            // 标记已不是第一次运行
            ConfigUtils.setConf(context, "isFirstStart_controller", false);
        }

        // 添加listview adapter
        setListViewAdapter();
        // Stays hidden until getDevices runs, and most taps or touches on the controller hide it
        // again.
        listview.setVisibility(View.GONE);
    }

    public void setListViewAdapter() {
        listview.setAdapter(titleAdapter);
        listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Connects first, hides the list, then sets the title. getLabel() must hold at
                // least two entries, or index 1 throws.
                DlnaHelper.getInstance().connectDevice(
                        titleAdapter.getItem(position));
                listview.setVisibility(View.GONE);
                // The title shown is the part of the second label entry before its first space,
                // or the whole entry when it has none.
                // For example, "Living Room" becomes "Living".
                String label = titleAdapter.getItem(position).getLabel()[1];
                int space = label.indexOf(" ");
                String name = space < 0 ? label : label.substring(0, space);
                ((HomeActivity) mContext).setTitleValue(name); // refresh
                                                               // titlebar.
            }
        });
    }

    private void findViews(View v) {

        View body = (View) v.findViewById(R.id.body);
        // The body background is decoded through ImgUtil with argument 2 and wrapped in a
        // BitmapDrawable rather than set from the resource id.
        Bitmap bgBitmap = ImgUtil.decodeSampledBitmapFromResource(getResources(), R.drawable.body,
                2);
        body.setBackgroundDrawable(new BitmapDrawable(getResources(), bgBitmap));

        menuBtn = (TextView) v.findViewById(R.id.menu);
        backBtn = (TextView) v.findViewById(R.id.back);
        homeBtn = (TextView) v.findViewById(R.id.home);

        imageView = (ImageView) v.findViewById(R.id.imageView);
        imageView.setVisibility(View.INVISIBLE);

        menuBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);

        listview = (ListView) v.findViewById(R.id.spinner_list);

        dpad_layout = (RelativeLayout) v.findViewById(R.id.dpad_layout);

        // The gesture surface lives inside dpad_layout; its size callbacks create the drawing
        // bitmap, so nothing is drawn before layout.
        mView = new DrawView(mContext);

        mView.requestFocus();
        dpad_layout.addView(mView);

        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        // 文字输入: each character typed goes to the TV as it is typed; DEL, ENTER and SPACE as keys
        final TextInputHandler textInput = new TextInputHandler(DlnaHelper.getInstance().getMotionControl());
        // Space and newline become SPACE and ENTER key events; every other character goes through
        // handleChar. Both paths return TextInputHandler's result.
        final RemoteInputEditText.Interceptor interceptor = new RemoteInputEditText.Interceptor() {
            @Override
            public boolean onSymbol(char symbol) {
                if (symbol == ' ' || symbol == '\n') {
                    return onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            symbol == ' ' ? KeyEvent.KEYCODE_SPACE : KeyEvent.KEYCODE_ENTER));
                }
                return textInput.handleChar(symbol);
            }

            @Override
            public boolean onKeyEvent(KeyEvent event) {
                return textInput.handleKey(event);
            }
        };
        RemoteInputEditText inputText = (RemoteInputEditText) v.findViewById(R.id.inputEditText);
        inputText.setInterceptor(interceptor);
        // Only characters past the replaced span are sent. Typing "a" after "hi" gives start 2,
        // before 0, count 1, so index 2 is sent; a suggestion turning "hel" into "hello" gives
        // start 0, before 3, count 5, so only "lo" is sent.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // only what is added: a deletion goes out as DEL from the key itself
                for (int i = start + before; i < start + count; i++) {
                    interceptor.onSymbol(s.charAt(i));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Created here so the adapter already exists when onActivityCreated hands it to the list,
        // before any device broadcast.
        if (titleAdapter == null) {
            titleAdapter = new SpinnerAdapter(mContext);
        }
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;

    }

    /**
     * 渐变初始化与赋值
     */

    void startFading() {
        // Removing the pending message first keeps only one fade loop scheduled, however many
        // times this is called.
        mHandler.removeMessages(FADE_MSG);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_MSG), FADE_DELAY);
    }

    /**
     * Only removes the pending message; the trail bitmap keeps whatever darkness it had reached.
     */
    void stopFading() {
        mHandler.removeMessages(FADE_MSG);
    }

    private static final int FADE_MSG = 1;
    private static final int FADE_DELAY = 1; // 设置1毫秒渐变
    /**
     * Reposts itself after each fade, so once started the loop runs every FADE_DELAY ms until
     * stopFading.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_MSG:
                    // fade() does nothing while mFadeSteps is at its maximum, so when idle the
                    // loop only reschedules.
                    mView.fade();
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_MSG), FADE_DELAY);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /*
     * 记录手指按下和抬起时的x,y
     */

    float x1 = 0;

    /**
     * These four fragment fields carry the swipe across events: DOWN stores x1/y1 and UP stores
     * x2/y2 before the direction test.
     */
    float x2 = 0;

    float y1 = 0;

    float y2 = 0;

    // 实现手势画板
    public class DrawView extends View {
        // 渐变最大次数
        private static final int MAX_FADE_STEPS = 11;
        private static final int TRACKBALL_SCALE = 10;
        private static final int FADE_ALPHA = 0X84;
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private float mCurX;
        private float mCurY;
        private final Paint mPaint;
        private final Paint mFadePaint;
        private final Rect mRect = new Rect();
        /**
         * Counts darkening passes since the last stroke; drawPoint resets it to 0 and fade() stops
         * once it reaches MAX_FADE_STEPS.
         */
        private int mFadeSteps = MAX_FADE_STEPS;

        /**
         * Keeps finger strokes on an offscreen bitmap that onDraw copies to the screen, so trails
         * persist between frames until fading darkens them.
         */
        public DrawView(Context c) {
            super(c);
            setFocusable(true);
            // 画笔
            mPaint = new Paint();

            mFadePaint = new Paint();
            mFadePaint.setDither(true);
            // Solid black with alpha FADE_ALPHA; each drawPaint with it covers the whole bitmap
            // and darkens the trail a little more.
            mFadePaint.setARGB(FADE_ALPHA, 0, 0, 0);
            paint = new Paint();
            // This alpha also applies when onSizeChanged copies old contents and when onDraw shows
            // the bitmap.
            paint.setAlpha(100);
        }

        /**
         * With MAX_FADE_STEPS 11, a stroke gets at most 11 darkening passes, then fading stops
         * until the next drawPoint.
         */
        public void fade() {
            if (mCanvas != null && mFadeSteps < MAX_FADE_STEPS) {
                mCanvas.drawPaint(mFadePaint);
                invalidate();
                mFadeSteps++;
            }
        }

        private Paint paint;

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The bitmap only grows and keeps its old contents. Resizing an 800x600 bitmap for a
            // 700x900 view gives 800x900; shrinking the view keeps the old bitmap.
            int curW = mBitmap != null ? mBitmap.getWidth() : 0;
            int curH = mBitmap != null ? mBitmap.getHeight() : 0;

            if (curW < w || curH < h) {
                if (curW < w)
                    curW = w;
                if (curH < h)
                    curH = h;

                Bitmap newBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.ARGB_4444);
                Canvas newCanvas = new Canvas();
                newCanvas.setBitmap(newBitmap);
                if (mBitmap != null) {
                    newCanvas.drawBitmap(mBitmap, 0, 0, paint);
                }
                mBitmap = newBitmap;
                mCanvas = newCanvas;
                // A fresh bitmap starts with no fading until something is drawn.
                mFadeSteps = MAX_FADE_STEPS;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mBitmap != null) {
                // A null bitmap before the first size change draws nothing.
                canvas.drawBitmap(mBitmap, 0, 0, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            // Any touch on the pad hides the device list.
            listview.setVisibility(View.GONE);

            if (action == MotionEvent.ACTION_DOWN) {

                x1 = event.getX();
                y1 = event.getY();

            }

            // All actions except UP and CANCEL draw the batched history points and then the
            // current point for each pointer, and return here. CANCEL falls through and is
            // consumed with no key sent.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

            } else {
                int N = event.getHistorySize();
                int P = event.getPointerCount();
                for (int i = 0; i < N; i++) {
                    for (int j = 0; j < P; j++) {
                        mCurX = event.getHistoricalX(j, i);
                        mCurY = event.getHistoricalY(j, i);
                        drawPoint(mCurX, mCurY, event.getHistoricalPressure(j, i),
                                event.getHistoricalTouchMajor(j, i));
                    }
                }
                for (int j = 0; j < P; j++) {
                    mCurX = event.getX(j);
                    mCurY = event.getY(j);
                    drawPoint(mCurX, mCurY, event.getPressure(j), event.getTouchMajor(j));
                }
                return true;
            }

            // Each lift vibrates when the config flag is set, even if no direction matches.
            if (action == MotionEvent.ACTION_UP) {

                if (ConfigUtils.getConfigBoolean(context, "config_reomte_controller_shock")) {
                    vibrator.vibrate(getResources().getInteger(R.integer.dpad_vibrate_time));
                }

                x2 = event.getX();
                y2 = event.getY();

                // Swipe direction is decided only when the finger lifts. A vertical swipe must
                // travel more than 50 px and more than its horizontal travel. For example, down at
                // (100,300) and up at (120,200) gives dy 100 and dx 20, so DPAD_UP is sent.
                if (y1 - y2 > 50 && Math.abs(y2 - y1) > Math.abs(x2 - x1)) {
                    DlnaHelper.getInstance().getMotionControl().injectKeyEvent(KeyEvent.KEYCODE_DPAD_UP);
                    displayImage(R.drawable.top_arrow, x1, x2, y1, y2);
                }

                else if (y2 - y1 > 50 && Math.abs(y2 - y1) > Math.abs(x2 - x1)) {
                    DlnaHelper.getInstance().getMotionControl().injectKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN);
                    displayImage(R.drawable.down_arrow, x1, x2, y1, y2);

                }

                else if (x1 - x2 > 50 && Math.abs(y2 - y1) < Math.abs(x2 - x1)) {
                    DlnaHelper.getInstance().getMotionControl().injectKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT);
                    displayImage(R.drawable.left_arrow, x1, x2, y1, y2);
                }

                else if (x2 - x1 > 50 && Math.abs(y2 - y1) < Math.abs(x2 - x1)) {
                    DlnaHelper.getInstance().getMotionControl().injectKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT);
                    displayImage(R.drawable.right_arrow, x1, x2, y1, y2);
                }

                else if (Math.abs(y2 - y1) < 50 && Math.abs(x2 - x1) < 50) {
                    DlnaHelper.getInstance().getMotionControl().injectKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER);
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                            R.drawable.yellow_round).copy(Bitmap.Config.RGB_565, true);
                    // The tap marker is drawn centered on the lift point onto the same bitmap, so
                    // fading darkens it like the trail.
                    mCanvas.drawBitmap(bmp, event.getX() - bmp.getWidth() / 2,
                            event.getY() - bmp.getHeight() / 2, null);
                }

            }

            return true;
        }

        private void drawPoint(float x, float y, float pressure, float width) {
            if (mBitmap != null) {

                // Each point is a fixed 20 dip circle.
                float radius = UnitTransformUtil.dip2px(TVControllerFragment.this.mContext, 20);
                mPaint.setColor(0xFFF4B621);
                mCanvas.drawCircle(x, y, radius, mPaint);
                // Only the circle's box, plus 2 pixels on each side, is invalidated instead of the
                // whole view.
                mRect.set((int) (x - radius - 2), (int) (y - radius - 2),
                        (int) (x + radius + 2), (int) (y + radius + 2));
                invalidate(mRect);
            }
            // Reset even when no bitmap exists yet, which restarts the fade count for the current
            // stroke.
            mFadeSteps = 0;
        }

    }

    // 显示图片

    boolean isRun = false;

    int image_alpha = 555;

    /**
     * Raised on each displayImage call; a fade thread keeps running only while its captured value
     * matches, so a new arrow stops the older thread.
     */
    private int fadeGeneration = 0;

    /**
     * Applies the alpha left by updateAlpha and hides the image once it reaches 0; each message
     * carries no data and reads image_alpha.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            imageView.setAlpha(image_alpha);

            if (image_alpha <= 0) {
                imageView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Each call starts a new thread. Resetting alpha to 255 and bumping the generation under the
     * fragment's lock keeps an older thread from fading the new arrow.
     */
    private void displayImage(int drawable, float x1, float x2, float y1, float y2) {

        RelativeLayout.LayoutParams ImageLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        imageView.setImageResource(drawable);
        final int generation;
        synchronized (this) {
            generation = ++fadeGeneration;
            isRun = true;
            image_alpha = 255;
        }
        imageView.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean running = true;
                while (running) {
                    try {
                        Thread.sleep(50);
                        // The generation check and updateAlpha run under the same lock as
                        // displayImage, so a thread cannot fade an arrow that a newer call has
                        // just reset.
                        synchronized (TVControllerFragment.this) {
                            if (generation == fadeGeneration) {
                                updateAlpha();
                                running = isRun;
                            } else {
                                running = false;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();
    }

    public int px2dip(float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Each 50 ms tick subtracts 20: from 255 it goes 235, 215 … 15 after 12 ticks, and the 13th
     * clamps to 0 and clears isRun, about 650 ms in total.
     */
    public void updateAlpha() {
        if (image_alpha - 20 >= 0) {
            image_alpha = image_alpha - 20;
        } else {
            image_alpha = 0;
            isRun = false;
        }
        myHandler.sendMessage(myHandler.obtainMessage());
    }

    @Override
    public void onResume() {
        // Starting here and stopping in onPause limits the self-reposting fade loop to when the
        // fragment is resumed.
        startFading();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopFading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every button hides the device list before its key is sent. Views other than these three
        // send no key but still reach the vibration check.
        listview.setVisibility(View.GONE);
        if (v == menuBtn) {
            DlnaHelper.getInstance().getMotionControl().injectKeyEvent(KeyEvent.KEYCODE_MENU);

        } else if (v == homeBtn) {
            DlnaHelper.getInstance().getMotionControl().injectKeyEvent(400);

        } else if (v == backBtn) {
            DlnaHelper.getInstance().getMotionControl().injectKeyEvent(KeyEvent.KEYCODE_BACK);

        }

        if (ConfigUtils.getConfigBoolean(context, "config_reomte_controller_shock")) {
            vibrator.vibrate(getResources().getInteger(R.integer.dpad_vibrate_time));
        }

    }

    /**
     * Puts a stretched full-screen image over the window's content view when that view's parent is
     * a FrameLayout; a resource id of 0 adds nothing, and tapping the image removes it.
     */
    public void addGuideImage(int guideResourceId) {
        View view = mContext.getWindow().getDecorView().findViewById(R.id.my_content_view);
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof FrameLayout) {
                final FrameLayout frameLayout = (FrameLayout) viewParent;
                if (guideResourceId != 0) {
                    final ImageView guideImage = new ImageView(mContext);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);

                    guideImage.setLayoutParams(params);
                    guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    guideImage.setImageResource(guideResourceId);
                    guideImage.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            frameLayout.removeView(guideImage);

                        }
                    });
                    frameLayout.addView(guideImage);
                }
            }
        }
    }

}
