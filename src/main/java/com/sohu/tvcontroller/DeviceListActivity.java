/*
 * Lists the devices held by DlnaHelper and lets the user pick one. initView fills the adapter from
 * the helper's device list and shows an empty-state message when that list is empty. Tapping an
 * item either stores the device and returns RESULT_OK or connects to it, depending on the "from"
 * extra. The refresh icon clears everything and starts a network search that reports to
 * connectHandler. Each found device rebuilds the list and re-arms a 7-second end-of-search
 * message, whose arrival shows either the empty state or a default-device connection.
 */
package com.sohu.tvcontroller;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sohu.tvcontroller.adapter.SpinnerAdapter;
import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvremote.support.HandlerMessage;
import com.sohu.tvremote.support.Utils;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;

public class DeviceListActivity extends BaseActivity {

    private LinearLayout noData;

    private ListView deviceListView;

    public SpinnerAdapter titleAdapter;

    View loadingView;

    private Context mContext;

    /**
     * Read from the "from" intent extra in initView; it is -1 when the extra is missing.
     */
    private int isFrom;

    AdapterView.OnItemClickListener deviceSelectedListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

            // A "from" value of 1 only stores the selection and closes the screen with RESULT_OK.
            // Any other value, including -1 when the extra is missing, connects to the device and stays.
            if (isFrom == 1) {
                DlnaHelper.getInstance().getApp().setDmrDeviceItem(titleAdapter.getItem(position));
                setResult(RESULT_OK);
                finish();
            } else {
                DlnaHelper.getInstance().connectDevice(titleAdapter.getItem(position));
            }
            titleAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        setTitleValue(getString(R.string.devicelist_label));
        mContext = this;
        // More than 3 failed actions clears the stored device before the list is built.
        if (Utils.getFailActionNum() > 3) {
            DlnaHelper.getInstance().getApp().setDmrDeviceItem(null);
        }
        initView();

    }

    // 初始化数据
    public void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            isFrom = intent.getIntExtra("from", -1);
        }
        titleAdapter = new SpinnerAdapter(mContext);
        titleAdapter.clear();

        noData = (LinearLayout) findViewById(R.id.messageLayout);
        // Must run before the message views are used below, because it assigns messageImageView
        // and the three text views.
        findMessageView(findViewById(R.id.container));
        messageImageView.setImageResource(R.drawable.fragment_device_data_no);
        messageTitleTextView.setText(R.string.fragment_devicelist_error_title);
        messageSummaryTextView.setText(R.string.fragment_devicelist_error_summary);
        messageButtonTextView.setVisibility(View.GONE);
        // The empty state shows only when the list exists and is empty. A null list hides it and
        // is still passed to addItems.
        if (DlnaHelper.getInstance().getDevices() != null
                && DlnaHelper.getInstance().getDevices().size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
        titleAdapter.addItems(DlnaHelper.getInstance().getDevices());
        deviceListView = (ListView) findViewById(R.id.listview);
        deviceListView.setAdapter(titleAdapter);
        deviceListView.setOnItemClickListener(deviceSelectedListener);
        deviceListView.setItemsCanFocus(false);
        deviceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        loadingView = findViewById(R.id.loadingView);
    }

    /**
     * actionbar点击：返回、重新搜索设备
     */
    protected void initActionBarClick() {
        actionBarClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.actionbarLeftImageView:
                        finish();
                        break;
                    // Refresh hides the empty state and clears the adapter, the stored device and
                    // the shared device list. It then starts a search that reports to
                    // connectHandler and shows the spinner until the first result arrives.
                    case R.id.actionbarRight3ImageView:
                        {
                            noData.setVisibility(View.GONE);
                            titleAdapter.clear();
                            UserBehaviorReport.getInstance().reportUserBehavior("7", "5");
                            DlnaHelper.getInstance().getApp().setDmrDeviceItem(null);
                            DlnaHelper.getInstance().getDevices().clear();
                            DlnaHelper.getInstance().searchNetwork(connectHandler, true);
                            showLoading(true);
                        }
                        break;
                }
            }
        };
    }

    /**
     * actionbar控件显示
     */
    @Override
    protected void initActionBarContent() {
        // Shows only the back icon and the third right slot, which holds refresh, with the title
        // left-aligned. This runs inside setContentView, before initView.
        setActionBarLayout(true, false, false, false, true);
        actionBarLeftImageView.setImageResource(R.drawable.button_bg_actionbar_back);
        actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_reference);
    }

    // 3: 搜索结束, 4: 正在搜索
    private final Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each found device pushes message 3 seven seconds further out, so the search
                // counts as finished 7 seconds after the last device. The list is rebuilt from the
                // full device list each time.
                case HandlerMessage.MSG_DEVICE_FOUND:
                    removeMessages(3);
                    sendEmptyMessageDelayed(3, 7000);
                    noData.setVisibility(View.GONE);
                    titleAdapter.clear();
                    titleAdapter.addItems(DlnaHelper.getInstance().getDevices());
                    showLoading(false);
                    break;
                case 3:

                    showLoading(false);
                    if (DlnaHelper.getInstance().getDevices() != null
                            && DlnaHelper.getInstance().getDevices().size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        // With devices present, the search end calls connectDefaultDeivce on the
                        // helper.
                        DlnaHelper.getInstance().connectDefaultDeivce();
                    }
                    break;
                case 4:
                    // Cancels a pending search end; nothing rearms it until MSG_DEVICE_FOUND arrives.
                    removeMessages(3);
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Drops a pending end-of-search message that would otherwise touch this screen's views
        // after it is destroyed.
        connectHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void showLoading(boolean isShow) {
        if (loadingView != null) {
            // The loading view's background must be an AnimationDrawable or the cast fails. When
            // it is hidden, INVISIBLE keeps its space in the layout.
            AnimationDrawable drawable = (AnimationDrawable) loadingView.getBackground();
            if (drawable != null) {
                if (isShow) {
                    drawable.start();
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    drawable.stop();
                    loadingView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
