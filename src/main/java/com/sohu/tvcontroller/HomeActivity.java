/*
 * Main screen that shows one content fragment at a time in fragment_container, under a sliding
 * menu and an action bar that changes per fragment. onStart chooses the fragment from the
 * forced-update config, a QR-login URL, a FRAGMENT_ID extra or the last shown fragment. It then
 * calls replaceFragment, which sets the bar through setActionBar and records currentShowFragment
 * and resumeShowFragment. A bound ConnectService supplies the current playing data, and
 * bindService stays null until the connection arrives. Activities picked from the menu wait in
 * nextIntent until changeContent starts them, while back keys and action-bar clicks branch on
 * currentShowFragment.
 */
package com.sohu.tvcontroller;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sohu.tvcontroller.domain.UpdateVersionInfo;
import com.sohu.tvcontroller.fragment.BaseFragment;
import com.sohu.tvcontroller.fragment.CaptureFragment;
import com.sohu.tvcontroller.fragment.RankingFragment;
import com.sohu.tvcontroller.fragment.dialog.BaseDialogFragment;
import com.sohu.tvcontroller.fragment.dialog.StandardDialogFragment;
import com.sohu.tvcontroller.service.ConnectService;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvcontroller.util.XmppConnection;
import com.sohu.tvremote.model.DeviceItem;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.logger.util.log.LogManager;

public class HomeActivity extends BaseSlidingActivity implements View.OnClickListener{
	private static final String TAG="HomeActivity";
	public static final String FRAGMENT_ID = "fragmentId";
	/**
	 * Null until onServiceConnected runs, so every use of the playing data checks it for null
	 * first.
	 */
	public ConnectService bindService;
	/**
	 * Id of the fragment now in the container, or -1 before the first replace; replaceFragment
	 * compares against it to skip reloading the same fragment.
	 */
	public int currentShowFragment = -1;
	/**
	 * Fragment that onStart goes back to. replaceFragment updates it on every successful switch,
	 * so returning to this activity restores the last screen.
	 */
	public int resumeShowFragment = BaseFragment.FRAGMENT_RANKING;
	public void setResumeShowFragment(int resumeShowFragment) {
		this.resumeShowFragment = resumeShowFragment;
	}

	/*************绑定服务 *************/
	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast expects ConnectService to hand back its own ConnectBinder, as a local bound
			// service does.
			ConnectService.ConnectBinder binder = (ConnectService.ConnectBinder) service;
			bindService = binder.getService();
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		registDeviceConnectionReceiver();
		
		findViewById(R.id.rootView).setBackgroundResource(R.drawable.bg_default);
        
        // Binding completes asynchronously through conn, and the unbindService call in onDestroy
        // pairs with this bind.
        bindService();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Starts from the last shown fragment; the branches below may override it.
		int fragmentId = resumeShowFragment;
		
      	// Passed as the new fragment's arguments; only the QR-login branch puts anything in it.
      	Bundle bundle = new Bundle();
      	Intent intent = getIntent();
      	// A forced update overrides any deep link or FRAGMENT_ID extra. The dialog tag
      	// "updateVersion" is matched in onDialogExit.
      	if(ConfigUtils.getConfInt(this, "config_app_update_version_level", 0) == UpdateVersionInfo.UPDATE_FORCE){
    		LogManager.d(TAG, "强制升级");
    		super.showToastDialog(null, getString(R.string.check_update_force), "updateVersion");
			// The login fragment is shown behind the forced-update dialog, and leaving that dialog
			// goes to WelcomeActivity.
			fragmentId = BaseFragment.FRAGMENT_LOGIN;
		}else{
			if(intent!=null){
				String dataStr = intent.getDataString();
				// A QR-login URL opens FRAGMENT_SCALE_LOGIN and passes the full URL on as "extra_data".
				if(!TextUtils.isEmpty(dataStr) && dataStr.contains("/v2/qrcode/login")){
					LogManager.d(TAG,"二维码扫描地址："+dataStr);
					fragmentId = BaseFragment.FRAGMENT_SCALE_LOGIN;
					bundle.putString("extra_data", dataStr);
				}else{
					// The extra is removed after reading, so a later onStart with the same intent
					// falls back to resumeShowFragment.
					int intentFragmentId = intent.getIntExtra(FRAGMENT_ID, -1);
					intent.removeExtra(FRAGMENT_ID);
					if(intentFragmentId!=-1){
						fragmentId = intentFragmentId;
					}
				}
				// getIntent() returns the same intent on every onStart, so the data is cleared to
				// keep FRAGMENT_SCALE_LOGIN from reopening each time.
				intent.setData(null);
			}
			// resumeShowFragment can be set to -1 through the public setter, so FRAGMENT_RANKING is the
			// fallback.
			if(fragmentId==-1){
				fragmentId = BaseFragment.FRAGMENT_RANKING;
			}
		}
		// Runs on every onStart; when fragmentId equals currentShowFragment, replaceFragment
		// returns 1 and changes nothing, so coming back from another activity keeps the existing
		// fragment.
		replaceFragment(fragmentId, bundle);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of RESULT_OK for USER_TEACH_FLOAT_CODE sends the user back to FRAGMENT_RANKING.
		if(requestCode==USER_TEACH_FLOAT_CODE && resultCode==RESULT_OK){
			replaceFragment(BaseFragment.FRAGMENT_RANKING, null);
		}
	}

	
	@Override
	protected void onDestroy() {
		// Unbinds and drops every pending handler message before super.onDestroy, so no queued
		// callback runs after this point.
		unbindService(conn);
		if(baseHandler!=null){
			baseHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
		AppContext.getInstance().onActivityDestory(HomeActivity.this, true);
		AppContext.getInstance().resetForegroundActivityCountWhenNeed();
	};

	/**
	 * 绑定主机到service
	 */
	private void bindService() {
		Intent intent = new Intent(this, ConnectService.class);
		bindService(intent, conn, Service.BIND_AUTO_CREATE);
	}
	
	

	@Override
	public void onMenuAnimation(float offset) {
		super.onMenuAnimation(offset);
		//左边页面关闭
		if(offset == 0){
			// A null call only starts an intent already stored by showActivity, which makes
			// closing the menu the moment a pending launch happens.
			changeContent(null);
		}
	}
	
	/**
	 * Pending launch: showActivity stores it and changeContent starts and clears it, so each
	 * stored intent starts at most once.
	 */
	public Intent nextIntent = null;
	@Override
	public void changeContent(Intent intent){
		LogManager.d(TAG, "changeContent!"+intent);
		// A non-null argument replaces any pending intent and starts at once; a null argument only
		// flushes what is stored.
		if(intent != null){
			nextIntent = intent;
		}
		if(nextIntent != null){
			LogManager.d(TAG, "change to activity!");
			 startActivityAnimiation(nextIntent, R.anim.slide_in_right, android.R.anim.slide_in_left);
			 nextIntent = null;
		}
	}

	
	
	
	/**
	 * Returns 0 after replacing, 1 if the fragment is already shown (nothing is done), and 2 if
	 * FRAGMENT_PLAYINH is refused for lack of playing data.
	 */
	@Override
	public int replaceFragment(final int fragmentId, Bundle args) {
		int flag = 0;
		if(currentShowFragment == fragmentId){
			flag = 1;
		}else if(fragmentId == BaseFragment.FRAGMENT_PLAYINH
				&& (bindService == null || bindService.getCurrentDataInfo() == null || bindService.getCurrentDataInfo().getTvid()==null)){
			
			// The dialog uses TAG as its tag, which onDialogExit forwards to the fragment in the
			// container.
			super.showToastDialog(null, getString(R.string.fragment_playing_no_data), TAG);
			flag = 2;
		}else{
			// Runs before the transaction; an id that has no case in setActionBar leaves the bar
			// as it was.
			setActionBar(fragmentId);
			BaseFragment baseFragment = BaseFragment.newInstances(this, fragmentId, null, mLoaderManager);
			// args may be null, as it is from the back key and from onActivityResult.
			baseFragment.setArguments(args);
			// These two get a different sliding-menu touch mode from all other fragments.
			if(fragmentId == BaseFragment.FRAGMENT_CONTROLLER || fragmentId == BaseFragment.FRAGMENT_PLAYINH){
				mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			}else{
				mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			}
			FragmentTransaction tr = mFragmentManager.beginTransaction();
			tr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			tr.replace(R.id.fragment_container,baseFragment);
			// commitAllowingStateLoss lets the switch go through even after instance state has
			// been saved, for example from onActivityResult; the switch can then be missing when
			// the state is restored.
			tr.commitAllowingStateLoss();
			// Both ids change only on this success path; results 1 and 2 leave them as they were.
			currentShowFragment = fragmentId;
			resumeShowFragment = fragmentId;
		}
		return flag;
	}
	
	
	
	
	
	private void setActionBar(int fragmentId){
		// For each fragment this sets a title, the five setActionBarLayout flags and the right3
		// icon; FRAGMENT_CONTROLLER shows a device-dependent icon there instead of search.
		switch(fragmentId){
		case BaseFragment.FRAGMENT_LOGIN:
			setTitleValue(R.string.login_label);
			setActionBarLayout(true, false, false, false, false);
			actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_search);
			break;
		case BaseFragment.FRAGMENT_RANKING:
			// The String overload is the inherited one and bypasses this class's
			// setTitleValue(int), which clears the title drawable.
			setTitleValue("");
			setActionBarLayout(true, false, true, true, true);
			actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_search);
			break;
		// No setTitleValue call here: the title shows the name of the connected renderer device,
		// or a no-device text when there is none.
		case BaseFragment.FRAGMENT_CONTROLLER:
			setActionBarLayout(true, false, false, false, true);
			Drawable drawable = getResources().getDrawable(R.drawable.button_bg_ranking_channel1);
			actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,null);
			DeviceItem device = DlnaHelper.getInstance().getApp().getDmrDeviceItem();
			if(device == null){
				actionBarTitleTextView.setText(R.string.fragment_controller_no_device);
			}else{
				// Uses the second label entry and keeps only the text before the first space, so
				// "Living Room TV" shows "Living"; a label with no space is shown whole.
				String label = device.getLabel()[1];
				int spaceIndex = label.indexOf(" ");
				actionBarTitleTextView.setText(spaceIndex < 0 ? label : label.substring(0, spaceIndex));
			}
			actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_controller_help);
			break;
		case BaseFragment.FRAGMENT_PLAYINH:
			setActionBarLayout(true, false, true, true, false);
			setTitleValue(R.string.playing_label);
			actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_search);
			break;
		case BaseFragment.FRAGMENT_COLLECT:
			setActionBarLayout(true, false, true, true, true);
			actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_search);
			setTitleValue(R.string.collect_label);
			break;
		case BaseFragment.FRAGMENT_HISTORY:
			setTitleValue(R.string.history_label);
			setActionBarLayout(true, false, true, true, true);
			actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_search);
			break;
		case BaseFragment.FRAGMENT_ORDER:
			setTitleValue(R.string.order_label);
			setActionBarLayout(true, true, false, false, true);
			actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_search);
			break;
		case BaseFragment.FRAGMENT_EXHIBITION:
			setTitleValue(R.string.exhibition_label);
			setActionBarLayout(true, true, false, false, true);
			actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_search);
			break;
		case BaseFragment.FRAGMENT_MESSAGE:
			setTitleValue(R.string.message_label);
			setActionBarLayout(true, true, false, false, true);
			actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_search);
			break;
		case BaseFragment.FRAGMENT_SETTING:
			setActionBarLayout(true, false, true, true, true);
			setTitleValue(R.string.fragment_set_label);
			actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_search);
			break;
		case BaseFragment.FRAGMENT_SCALE_LOGIN:
			setTitleValue(R.string.scale_login_label);
			setActionBarLayout(true, false, false, false, false);
			actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_search);
			break;
		}
	}
	
	@Override
	public void loadFinish(int fragmentId,boolean hasData){
		// Only a load by the fragment now shown rebuilds the options menu; loads from fragments
		// already replaced are ignored.
		if(fragmentId == currentShowFragment){
			supportInvalidateOptionsMenu();
		}
	}
	
	protected void setTitleValue(int resId) {
		// Removes the channel arrow that setActionBar puts on the title for FRAGMENT_CONTROLLER.
		actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
		super.setTitleValue(getString(resId));
	}
	
	/**
	 * 设置左边SlidingFragment的播放信息
	 * 
	 * @param title - 播放视频的标题
	 */
	protected void setLeftPlayingInfo(String title) {
		if (mLeftSlidingFragment != null) {
			mLeftSlidingFragment.setCurrentPlayingInfo(title);
		} else {
			LogManager.d(TAG, "setLeftPlayingInfo() mSettingFragment is null!");
		}
	}
	/**
	 * 根据当前播放数据刷新左边的播放信息
	 * 
	 * @param isShow - 未使用
	 */
	@Override
	protected void showCover(boolean isShow) {
		
		String videoTitle = "";
		// The title stays empty unless the service is bound and holds playing data with a tvid,
		// the same test replaceFragment uses to refuse FRAGMENT_PLAYINH.
		if(bindService!=null && bindService.getCurrentDataInfo()!=null
				&&bindService.getCurrentDataInfo().getTvid()!=null){
			videoTitle = bindService.getCurrentDataInfo().getVname();
		}
		setLeftPlayingInfo(videoTitle);
	}


	@Override
	public void onClick(View v) {
		// Same branches as the listener built in initActionBarClick, except that here search is
		// keyed to actionbarRightImageView rather than actionbarRight3ImageView, and the device
		// and TV-control buttons are not handled.
		switch (v.getId()) {
		case R.id.actionbarLeftImageView:
			super.toggle();
			break;
		case R.id.actionbarTitleTextView:
			if(currentShowFragment==BaseFragment.FRAGMENT_RANKING){
				RankingFragment fragment = (RankingFragment)mFragmentManager.findFragmentById(R.id.fragment_container);
				LogManager.v(TAG, "标题，点击 "+fragment);
				// The cast expects the container to hold a RankingFragment whenever
				// currentShowFragment is FRAGMENT_RANKING.
				fragment.toggleChannelLayout();
			}
			break;
		case R.id.actionbarRightImageView:
			if(currentShowFragment == BaseFragment.FRAGMENT_CONTROLLER){
				Intent i = new Intent(this, UserTeachFloatActivity.class);
				// The help screen gets the image to show as a drawable id extra.
				i.putExtra("dg_drawableId", R.drawable.controller_help);
				startActivity(i);
			}else{
				String source = "";
				// Search is opened only from the fragments listed below, each tagged with
				// its own source code. Any other fragment returns without action.
				switch(currentShowFragment){
				case BaseFragment.FRAGMENT_SETTING:
					source = "14";
					break;
				case BaseFragment.FRAGMENT_COLLECT:
					source = "11";
					break;
				case BaseFragment.FRAGMENT_HISTORY:
					source = "12";
					break;
				case BaseFragment.FRAGMENT_RANKING:
					source = "2";
					break;
				case BaseFragment.FRAGMENT_LOGIN:
					source = "6";
					break;
				case BaseFragment.FRAGMENT_SCALE_LOGIN:
					source = "15";
					break;
				default:
					return;
				}
				Intent intent = new Intent(this, SearchActivity.class);
		  		// With CLEAR_TOP, an existing SearchActivity in the task is brought forward and
		  		// the activities above it are closed; the keyword starts empty.
		  		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  		intent.putExtra("front_view_source", source);
		  		intent.putExtra("keyword", "");
		  		startActivity(intent);
			}
			break;
		}
	}
	@Override
	public void onUserLogin(boolean isLogin) {
		mLeftSlidingFragment.loadPersonInfo(isLogin);
	}
	
	
	@Override
	public void showActivity(int activity,Intent intent) {
		// Only stores the intent; it starts when changeContent next runs, for example when the
		// sliding menu finishes closing.
		nextIntent = intent;
		LogManager.d(TAG, "showActivity:"+nextIntent);
	}
	
	@Override
	public void startActivityAnimiation(Intent intent,int enterAnim,int exitAnim) {
		startActivity(intent);
		// overridePendingTransition has to follow startActivity to apply to that launch.
		overridePendingTransition(enterAnim, exitAnim);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean b = false;
		// Back is handled on key down only and always consumed. It closes the menu first, asks to
		// exit on FRAGMENT_RANKING, and otherwise returns to it.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch(event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				if(isShowSlidingMenu()){
					toggle();
				}else if(currentShowFragment == BaseFragment.FRAGMENT_RANKING){
					//提示退出
					exit();
					
				}else{
					replaceFragment(BaseFragment.FRAGMENT_RANKING, null);
				}
				b = true;
				break;
			}
		}
		// Keys not consumed above go to the superclass, and that includes the back key's ACTION_UP
		// event.
		if(!b){
			b = super.dispatchKeyEvent(event);
		}
		return b;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On FRAGMENT_SCALE_LOGIN, every key goes to CaptureFragment and its result is returned
		// as is.
		if(currentShowFragment == BaseFragment.FRAGMENT_SCALE_LOGIN){
			// On key down, back never reaches here, because dispatchKeyEvent consumes it first.
			CaptureFragment baseFragment = (CaptureFragment)mFragmentManager.findFragmentById(R.id.fragment_container);
			return baseFragment.onKeyDown(keyCode, event);
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void exit() {
		// Confirm dialog tagged "exit"; this listener acts only on the OK button and ignores any
		// other button.
		StandardDialogFragment dialog = StandardDialogFragment.newInstance();
		dialog.setFragmentTag("exit");
		dialog.setContent(null, getString(R.string.dialog_exit),getString(R.string.ok), getString(R.string.cannel), true);
		dialog.setDialogBtnClickListener(new BaseDialogFragment.DialogBtnClickListener() {
			@Override
			public void onBtnClick(String fragmentId,DialogFragment dialog, View v) {
				switch(v.getId()){
				case R.id.okButton:
						// The XMPP connection is closed before finish() so the session ends
						// together with the main screen.
						XmppConnection.getInstance().closeConnection();
						finish();
						AppContext.getInstance().onActivityDestory(HomeActivity.this, true);
					break;
				}
			}
			
		});
		showDialog(dialog.getFragmentTag(), dialog);
	}
	
	@Override
	protected void initActionBarClick(){
		// Replaces the base click listener. Besides the title and menu buttons, it handles search
		// on right3, the device list on right1 and TV control on right2.
		actionBarClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RankingFragment fragment = null;
				
				switch (v.getId()) {
				case R.id.actionbarLeftImageView:
					HomeActivity.this.toggle();
					break;
				case R.id.actionbarTitleTextView:
					if(currentShowFragment==BaseFragment.FRAGMENT_RANKING){
						fragment = (RankingFragment)mFragmentManager.findFragmentById(R.id.fragment_container);
						LogManager.v(TAG, "标题，点击 "+fragment);
						fragment.toggleChannelLayout();
					}
					break;
				case R.id.actionbarRight3ImageView:
					if(currentShowFragment == BaseFragment.FRAGMENT_CONTROLLER){
						Intent i = new Intent(HomeActivity.this, UserTeachFloatActivity.class);
						i.putExtra("dg_drawableId", R.drawable.controller_help);
						startActivity(i);
					}else{
						String source = "";
						switch(currentShowFragment){
						case BaseFragment.FRAGMENT_SETTING:
							source = "14";
							break;
						case BaseFragment.FRAGMENT_COLLECT:
							source = "11";
							break;
						case BaseFragment.FRAGMENT_HISTORY:
							source = "12";
							break;
						case BaseFragment.FRAGMENT_RANKING:
							source = "2";
							break;
						case BaseFragment.FRAGMENT_LOGIN:
							source = "6";
							break;
						case BaseFragment.FRAGMENT_SCALE_LOGIN:
							source = "15";
							break;
						default:
							return;
						}
						Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
				  		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				  		intent.putExtra("front_view_source", source);
				  		intent.putExtra("keyword", "");
				  		startActivity(intent);
					}
					break;
				case R.id.actionbarRight1ImageView:
					// "-5000" marks a fragment that is not tracked: the report is skipped, but
					// DeviceListActivity still opens.
					String from = "-5000";
					switch(currentShowFragment){
					case BaseFragment.FRAGMENT_COLLECT:
						from = "3";
						break;
					case BaseFragment.FRAGMENT_HISTORY:
						from = "2";
						break;
					case BaseFragment.FRAGMENT_RANKING:
						from = "1";
						break;
					case BaseFragment.FRAGMENT_PLAYINH:
						from = "6";
						break;
					case BaseFragment.FRAGMENT_SETTING:
						from = "7";
						break;
					default:
						break;
					}
					if(!"-5000".equals(from)){
						UserBehaviorReport.getInstance().reportUserBehavior("1", "6", from);
					}
					Intent intent1 = new Intent(HomeActivity.this, DeviceListActivity.class);
					startActivity(intent1);
					break;
				case R.id.actionbarRight2ImageView:
					// Same pattern as the device button, but with action code "7" and its own
					// values: FRAGMENT_PLAYINH sends "5" here and "6" there, and FRAGMENT_SETTING
					// sends "6" here and "7" there.
					String from1 = "-5000";
					switch(currentShowFragment){
					case BaseFragment.FRAGMENT_COLLECT:
						from1 = "3";
						break;
					case BaseFragment.FRAGMENT_HISTORY:
						from1 = "2";
						break;
					case BaseFragment.FRAGMENT_RANKING:
						from1 = "1";
						break;
					case BaseFragment.FRAGMENT_PLAYINH:
						from1 = "5";
						break;
					case BaseFragment.FRAGMENT_SETTING:
						from1 = "6";
						break;
					default:
						break;
					}
					if(!"-5000".equals(from1)){
						UserBehaviorReport.getInstance().reportUserBehavior("1", "7", from1);
					}
					Intent intent = new Intent(HomeActivity.this, TVControlActivity.class);
					startActivity(intent);
					break;
				}
			}
			
		};
	}
	
	
	@Override
	protected void initActionBarContent() {
		super.initActionBarContent();
		// Runs after the base setup. The cast expects the title container's parent to be a
		// LinearLayout; it gets a left margin, and setActionBar later swaps the right3 icon per
		// fragment.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)actionbarTitleLinearLayout.getLayoutParams();
		int marginLeft = getResources().getDimensionPixelOffset(R.dimen.actionbar_item_margin);
		param.setMargins(marginLeft, 0, 0, 0);
		actionBarRight2ImageView.setImageResource(R.drawable.button_bg_actionbar_controller);
		actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_search);
		actionBarTitleTextView.setFocusableInTouchMode(false);
		actionBarLineView.setVisibility(View.VISIBLE);
	}
	
	
	
	
	@Override
	public void onDialogExit(String tag) {
		// "updateVersion" comes from the forced-update dialog in onStart and restarts at
		// WelcomeActivity; any other tag, including TAG from replaceFragment, goes to the fragment
		// in the container.
		if("updateVersion".equals(tag)){
			Intent intent = new Intent(this , WelcomeActivity.class);
			startActivity(intent);
			finish();
		}else if(context!=null){
			final BaseFragment fragment = (BaseFragment)mFragmentManager.findFragmentById(R.id.fragment_container);
			// Expects the container to hold a BaseFragment whenever a dialog exits.
			fragment.onDialogExit(tag);
		}
	}
}
