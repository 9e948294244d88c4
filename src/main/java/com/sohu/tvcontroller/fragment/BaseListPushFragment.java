/*
 * Pushes the video a list screen has selected to a DLNA renderer and reports the outcome.
 * pushVideo starts a push by showing the loading dialog and setting isSearching. It then either
 * calls startPushVideo directly, or first searches the network with connectHandler, whose messages
 * later call it. startPushVideo reads the play history for the resume offset, then picks a device:
 * the only one found, the saved default, or one chosen in DeviceListActivity. It connects to that
 * device when needed and pushes. The result comes back as a "com.pushvideo.result" broadcast,
 * received between onActivityCreated and onDestroy. A success records lastCurrentVid and shows a
 * dialog whose dismissal calls goToDetail.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.DeviceListActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.domain.BaseItem;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvremote.model.DeviceItem;
import com.calmelia.tv.db.PlayHistoryContentProvider;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.logger.util.log.LogManager;

import java.util.List;

/**
 * Subclasses fill currentSid, currentVid and cid before pushVideo; all three are sent as strings
 * together with playSeconds.
 */
public abstract class BaseListPushFragment extends BaseListFragment<BaseItem> {
    
    /**
     * onDialogExit matches this tag to call goToDetail only after the success dialog closes.
     */
    public static final String TAG_DIALOG_PUSH_SUCCESS = "dialog_push_success";
    /**
     * Static, so every instance shares it; it holds the vid of the last successful push and is 0
     * until one succeeds.
     */
    public static long lastCurrentVid;
    
    Context mContext;
    Dialog searchProgressDialog;
    public ImageView pushVideo;
    public long currentSid ;
    public long currentVid ;
    public int cid ;
    /**
     * Set by pushVideo and cleared on entry to startPushVideo's device logic, so a later message 3
     * does nothing until pushVideo runs again.
     */
    public boolean isSearching;
    /**
     * The receiver skips the behaviour report while this stays "-5000".
     */
    protected String videoSource = "-5000";
    public RelativeLayout control;
    /**
     * Taken from the play history; it is 0 when no record exists or the lookup fails.
     */
    public int playSeconds;
    private PlayHistoryContentProvider mPlayHistoryContentProvider;

    /**
     * A null or empty source restores the "-5000" default instead of storing the empty value.
     */
    public void setVideoSouce(String videoSource) {
        if(!TextUtils.isEmpty(videoSource))
            this.videoSource = videoSource;
        else
            this.videoSource = "-5000";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Created once per activity creation; pushVideo and onActivityResult show it, and the
        // receiver or the failing branches of startPushVideo dismiss it.
        searchProgressDialog = createLoadingDialog(mContext, mContext.getResources().
				getString(R.string.push_device));
        IntentFilter pushVideoResultFilter = new IntentFilter();
        pushVideoResultFilter.addAction("com.pushvideo.result");
        mPlayHistoryContentProvider = new PlayHistoryContentProvider(mContext);
        // Registered here and unregistered in onDestroy; both use the same receiver instance.
        mContext.registerReceiver(pushVideoStateReceiver, pushVideoResultFilter);

    }
    
    private final BroadcastReceiver pushVideoStateReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.pushvideo.result")){
                // The dialog closes on any result before the state is examined.
                if(searchProgressDialog != null && searchProgressDialog.isShowing()){
                    searchProgressDialog.dismiss();
                }
                // A missing extra yields -1, which falls to the default branch and shows the same
                // toast as state 0.
                int state = intent.getIntExtra("state", -1);
                switch(state){
                case 0:
                    listener.showToastDialog("", context.getString(R.string.confirm_same_net), "BaseListFragment");
                    break;
                case 1:
                    // Only state 1 records the vid, so a failed push can be retried for the same
                    // video.
                    lastCurrentVid = currentVid;
                    if(!"-5000".equals(videoSource)){
                        UserBehaviorReport.getInstance().reportUserBehavior("1", "4", videoSource);
                    }else{
                        LogManager.d("BaseListFragment", "没有设置视频推送来源，上报推送来源失败");
                    }
                    if(listener != null)
                        listener.showToastDialog("", context.getString(R.string.push_success), TAG_DIALOG_PUSH_SUCCESS);
                    break;
                default:
                    listener.showToastDialog("", context.getString(R.string.confirm_same_net), "BaseListFragment");
                    break;
                }
            }
            
        }
    };
    
    
    /**
     * pushVideo passes this handler to searchNetwork: 3 runs startPushVideo, 4 cancels a pending
     * 3, and 6 schedules one.
     */
    public final Handler connectHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while the fragment is not attached are dropped.
            if(!isAttch)
                return ;
            switch (msg.what) {
            case 3:
                startPushVideo();
                break;
            case 4:
                removeMessages(3);
                break;

            case 6:
                // restart the delayed push attempt
                removeMessages(3);
                // Removing 3 first means repeated 6 messages leave one pending push,
                // connection_device_found_timeout after the last one.
                sendEmptyMessageDelayed(3, DlnaHelper.connection_device_found_timeout);
                break;
            default:
                break;
            }
        }
    };
    
    
    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, not only on the first.
        startLoadData();
    }
    
    
    
    @Override
    public void onDestroy() {
            mContext.unregisterReceiver(pushVideoStateReceiver);
        // Drops any delayed message 3 so that startPushVideo cannot run after destruction.
        connectHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    /**
     * Empty hook that subclasses override; it runs after the push-success dialog closes.
     */
    public void goToDetail(){}
    
    @Override
    public void onDialogExit(String tag) {
        if(TAG_DIALOG_PUSH_SUCCESS.equals(tag)){
            LogManager.d("BaseListFragment", "推送成功提示消失回调回调");
            goToDetail();
        }
    }
    
    public void startPushVideo() {
        // Refreshes playSeconds, and possibly currentVid, from the history before the push.
        getPlayHistory();
        if(isSearching){
            isSearching = false;
            List<DeviceItem> dmrDevices = DlnaHelper.getInstance().getDevices();
            if(dmrDevices != null){
                // With exactly one device found, it is used without asking the user.
                if(dmrDevices.size() == 1){
                    // A vid of 0 or below pushes nothing and only closes the dialog.
                    if(currentVid > 0){
                        // Reconnects only when no renderer is set or its UDN differs; if the found
                        // device has the current UDN, the existing connection is reused.
                        if(DlnaHelper.getInstance().getApp().getDmrDeviceItem() == null 
                                || !DlnaHelper.getInstance().getApp().getDmrDeviceItem().
                                getUdn().getIdentifierString().equals(dmrDevices.get(0).getUdn().getIdentifierString())){
                            DlnaHelper.getInstance().connectDevice(dmrDevices.get(0));
                        }
                        // The dialog stays open after this call until the result broadcast
                        // dismisses it.
                        DlnaHelper.getInstance().getMediaControl().pushVideoByPlayRecord
                        (ConfigUtils.getConfString(context, "user_passport"), String.valueOf(currentSid),
                        String.valueOf(cid), String.valueOf(currentVid),playSeconds);
                    }else if(searchProgressDialog != null && searchProgressDialog.isShowing()){
                        searchProgressDialog.dismiss();
                    }
                }else if(dmrDevices.size() == 0){
                    listener.showToastDialog("", context.getString(R.string.confirm_same_net), "BaseListFragment");
                    
                    if(searchProgressDialog != null && searchProgressDialog.isShowing()){
                        searchProgressDialog.dismiss();
                    }
                }else{
                    DeviceItem defaultDevice = null;
                    // With several devices, the UDN saved under "device_name" selects the default,
                    // compared by identifier string.
                    String udn = ConfigUtils.getConfString(mContext, "device_name");
                    for(DeviceItem device : dmrDevices){
                        if(device.getUdn().getIdentifierString().equals(udn)){
                            defaultDevice = device;
                            break;
                        }
                    }
                    if(defaultDevice != null){
                        if(DlnaHelper.getInstance().getApp().getDmrDeviceItem() == null 
                                || !DlnaHelper.getInstance().getApp().getDmrDeviceItem().
                                getUdn().getIdentifierString().equals(defaultDevice.getUdn().getIdentifierString())){
                            DlnaHelper.getInstance().connectDevice(defaultDevice);
                        }
                        DlnaHelper.getInstance().getMediaControl().pushVideoByPlayRecord
                        (ConfigUtils.getConfString(context, "user_passport"), String.valueOf(currentSid),
                        String.valueOf(cid), String.valueOf(currentVid) ,playSeconds);
                    }else{
                        // With no saved match, the user picks from the list; request code 1 is
                        // handled in onActivityResult.
                        Intent deviceListIntent = new Intent(mContext, DeviceListActivity.class);
                        deviceListIntent.putExtra("from", 1);
                        startActivityForResult(deviceListIntent, 1);
                        if(searchProgressDialog != null && searchProgressDialog.isShowing()){
                            searchProgressDialog.dismiss();
                        }
                    }
                }
            }else{
                listener.showToastDialog("", context.getString(R.string.confirm_same_net), "BaseListFragment");
                if(searchProgressDialog != null && searchProgressDialog.isShowing()){
                	searchProgressDialog.dismiss();
                }
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            // Connects to the device chosen in the list and pushes, then shows the dialog again
            // until the result broadcast arrives. Leaving the list without a choice pushes nothing.
            DlnaHelper.getInstance().connectDevice(DlnaHelper.getInstance().getApp().getDmrDeviceItem());
            DlnaHelper.getInstance().getMediaControl().pushVideoByPlayRecord
            (ConfigUtils.getConfString(context, "user_passport"),
                    String.valueOf(currentSid),String.valueOf(cid), String.valueOf(currentVid), playSeconds);
            if(searchProgressDialog != null && !searchProgressDialog.isShowing())
                searchProgressDialog.show();
        }
    }
    
    public void pushVideo(){
        // If the last success was vid 42 and currentVid is 42, the "pushed" toast appears and no
        // search starts; 0 means nothing has been pushed yet.
        if(lastCurrentVid != 0 && lastCurrentVid == currentVid){
            listener.showToastDialog("", context.getString(R.string.pushed), "BaseListFragment");
        }else{
            searchProgressDialog.show();
            isSearching = true;
            // Without a connected renderer, the search runs first and the handler calls
            // startPushVideo later; otherwise the push goes ahead at once.
            if(DlnaHelper.getInstance().getApp().getDmrDeviceItem() == null){
                DlnaHelper.getInstance().searchNetwork(connectHandler, true);
            }else{
                startPushVideo();
            }
        }
    }
    
    /**
     * The dialog content is 80% of the screen width, so a 1080-pixel-wide screen gives 864 pixels,
     * truncated to int.
     */
    public Dialog createLoadingDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
                mDisplayMetrics);
        int windowWidth = mDisplayMetrics.widthPixels;
		
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText(msg);// 设置加载信息
		
		// The image is hidden even though its animation was started above.
		spaceshipImage.setVisibility(View.GONE);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		layout.getLayoutParams().width = (int) (windowWidth*0.8f);
		
		loadingDialog.setContentView(v);// 设置布局
		return loadingDialog;
	}
    
    /**
     * Looks up history by currentVid with -1 as the first argument; a 0 vid skips the lookup and
     * leaves playSeconds unchanged.
     */
    private void getPlayHistory() {  
        if (currentVid != 0) {
            mPlayHistoryContentProvider.getPlayHistory(-1, currentVid, new OnOperateListener() {
                @Override
                public void onSuccess(Object obj) {
                    PlayHistory playHistory = (PlayHistory) obj;
                    // On success the history's video id replaces currentVid and the played time
                    // sets playSeconds.
                    currentVid = playHistory.getVideoId();
                    playSeconds = (int) playHistory.getPlayedTime();

                }

                @Override
                public void onNoData() {
                    playSeconds = 0;

                }

                @Override
                public void onError(String msg) {
                    playSeconds = 0;

                }
            });
        }
    } 

}
