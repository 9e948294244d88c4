/*
 * Shows a volume dialog as an activity: a seek bar inside a layout two thirds of the screen wide,
 * positioned once it has been measured. On creation it registers for "com.update.adjustvolume"
 * broadcasts and calls adjustVolume with an empty string. Broadcast data of the form "max_current"
 * sets the bar's range and position. Dragging stores the progress and releasing sends it through
 * the same adjustVolume call. The static instance points to the open dialog until onDestroy.
 */
package com.sohu.tvcontroller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvcontroller.view.VerticalBar;
import com.calmelia.tv.logger.util.log.LogManager;

/**
 * 播放调节声音对话框
 */
public class TimeBottomRightDialog extends Activity {

    /**
     * Set to the showing dialog in onCreate and back to null in onDestroy.
     */
    public static TimeBottomRightDialog instance = null;

    public static final String TAG = TimeBottomRightDialog.class
            .getSimpleName();

    /**
     * Guards the pre-draw listener so the layout is positioned only once.
     */
    private boolean hasMeasured;

    private int screenHeight;

    private int screenWidth;

    private int progress;

    private LinearLayout layout;

    private SeekBar seekBar;

    private int maxVolume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_bottom_right_dialog);
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Index 1 of getDisplayHeightAndWidth is read as the width and index 0 as the height.
        screenWidth = TVControllerApplication.getInstance()
                .getDisplayHeightAndWidth()[1];
        screenHeight = TVControllerApplication.getInstance()
                .getDisplayHeightAndWidth()[0];
        layout = (LinearLayout) findViewById(R.id.main_dialog_layout);
        final RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) layout
                .getLayoutParams();
        params1.width = screenWidth * 2 / 3;
        seekBar = (SeekBar) findViewById(R.id.video_seekbar);
        ViewTreeObserver vto = seekBar.getViewTreeObserver();

        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs before every draw but positions the layout only the first time, when its
                // measured size is known. The top margin is screenHeight/9 plus the action bar
                // dimension minus the layout height minus 10. With a 1920 px screen, a 120 px bar
                // and a 200 px layout that is 213+120-200-10 = 123 px, with a right margin of 10.
                if (!hasMeasured) {
                    int height = layout.getMeasuredHeight();
                    int width = layout.getMeasuredWidth();
                    int leftx = (screenWidth * 9 / 10 - width / 2);
                    int actionBarHeight = getResources()
                            .getDimensionPixelSize(R.dimen.actionbar_width);
                    LogManager.d(TAG, " " + leftx + " " + actionBarHeight);
                    // 设置绘制控件的位置，margin top/button/left/right 相对于自己位置的偏移
                    params1.setMargins(0, screenHeight / 9 + actionBarHeight
                            - height - 10, 10, 0);
                    layout.setBackgroundResource(R.drawable.video_volume_default);
                    layout.setLayoutParams(params1);
                    hasMeasured = true;

                }
                // Returning true lets the draw go ahead.
                return true;
            }
        });

        seekBar.setOnSeekBarChangeListener(new PlaySeekBarListener());

        // The empty click listener makes the layout consume taps, so only touches outside it reach
        // onTouchEvent and close the dialog.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        IntentFilter sfilter = new IntentFilter();
        sfilter.addAction("com.update.adjustvolume");
        registerReceiver(updateVolumeData, sfilter);
        instance = this;
        DlnaHelper.getInstance().getMotionControl().adjustVolume("");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity ends the dialog.
        finish();
        return true;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
        // Unregisters the receiver that was registered in onCreate.
        unregisterReceiver(updateVolumeData);
    }

    private final BroadcastReceiver updateVolumeData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null
                    && intent.getAction().equals("com.update.adjustvolume")) {
                String data = intent.getStringExtra("data");
                LogManager.d(TAG, data);
                // For data "15_7" the max becomes 15 and the progress 7. The progress is applied
                // only when the max differs from the stored one, so a later "15_9" leaves the bar
                // as it is.
                if (!data.equals("")) {
                    String[] volumeData = data.split("_");
                    if (maxVolume != Integer.parseInt(volumeData[0])) {
                        maxVolume = Integer.parseInt(volumeData[0]);
                        seekBar.setMax(maxVolume);
                        seekBar.setProgress(Integer.parseInt(volumeData[1]));
                    }
                }
            }
        }
    };

    class PlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only stored while dragging; nothing is sent until the touch ends.
            TimeBottomRightDialog.this.progress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        /**
         * Sends the last stored progress as a decimal string when the finger lifts, so each drag
         * sends one value.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // 事件触发
            DlnaHelper.getInstance().getMotionControl()
                    .adjustVolume(String.valueOf(progress));
        }

    }

    /**
     * Same store-then-send behavior for a VerticalBar, sharing the progress field with the seek
     * bar listener.
     */
    class VerticalBarListener implements
            VerticalBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(VerticalBar verticalBar,
                int progress, boolean fromUser) {
            TimeBottomRightDialog.this.progress = progress;
        }

        @Override
        public void onStartTrackingTouch(VerticalBar verticalBar) {

        }

        @Override
        public void onStopTrackingTouch(VerticalBar verticalBar) {
            // 事件触发
            DlnaHelper.getInstance().getMotionControl()
                    .adjustVolume(String.valueOf(progress));
        }

    }

}
