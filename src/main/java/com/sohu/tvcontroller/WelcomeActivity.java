/*
 * Shows the splash screen and sets up the app before handing off to HomeActivity. onCreate
 * initialises AppContext with the stored passport, logs device and screen data, and sizes the
 * logo, name and version views from the window width. It also starts ConnectService, records the
 * first launch, shows an error view when the device check fails, and links the update fragment to
 * this activity. Each onResume restarts the ad-loading service and posts a delayed logo message.
 * handleMsg opens HomeActivity for codes 101 and 11 and sets a flag so that onDestroy skips
 * AppContext's destroy bookkeeping.
 */
package com.sohu.tvcontroller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.fragment.UpdateFragment;
import com.sohu.tvcontroller.interfaces.IBaseHandlerListener;
import com.sohu.tvcontroller.service.ConnectService;
import com.sohu.tvcontroller.service.NewAdvLoadingService;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.URLContants;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.util.CheckDevice;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.sys.SystemUtils;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity implements
		IBaseHandlerListener {
	public final static String TAG = "WelcomeActivity";
	public static final int START_LOADING_CARTOON = 10023;// 开始加载动画的消息ID

	private Animation animation;
	protected BaseHandler baseHandler;

	View logoView;
	/** 显示广告的界面 */
	protected ImageView mADImageView;
	private Bitmap mBgBitmap;
	private View mWelcomeLayout;
	private View mWelcomeErrorInfo;// 设备检测不通过时显示

	/**
	 * Set to true just before moving to HomeActivity. onDestroy reports to AppContext only while
	 * this is still false.
	 */
	private boolean mIsWelcomeToHomeFinished = false;
	boolean isFirstStart = false;
	public boolean mIsUpdateChecked = false;// 是否已经检测过更新
	public boolean mIsUpdateDownLoadDataed = false;
	UpdateFragment updateFragment;// 更新碎片

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The fullscreen flag is added before super.onCreate and setContentView, so the first
		// layout pass already has no status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		// AppContext must be initialised here, before the getInstance calls below and in later
		// lifecycle methods.
		String p = ConfigUtils.getConfString(getApplicationContext(),
				"user_passport");
		AppContext.initInstance(getApplicationContext(), p);
		AppContext.getInstance().resetForegroundActivityCountWhenNeed();
		AppContext.getInstance().sendAppStartLog(this);
		// Built before any view setup, so onResume and sendMessage always find a handler to post
		// to.
		baseHandler = new BaseHandler(this);

		setContentView(R.layout.activity_loading);
		setActionBarShow(false);
		
		/**打印设备生产厂商和手机型号类型数据方便调试*/		
		LogManager.e(TAG,"生产厂商:"+Build.MANUFACTURER);
		LogManager.e(TAG,"手机型号:"+Build.MODEL);

		/**获取屏幕分辨率*/
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		LogManager.e(TAG,"屏幕大小:"+"screenWidth="+screenWidth+"; screenHeight="+screenHeight);

		/**获取屏幕dpi密度*/
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

        float density   = dm.density;//屏幕密度（像素比例：0.75/1.0/1.5/2.0）      
        int densityDPI  = dm.densityDpi;//屏幕密度（每寸像素：120/160/240/320）      
        float xdpi = dm.xdpi;//屏幕X轴密度    
		float ydpi = dm.ydpi;//屏幕Y轴密度       
		LogManager.e(TAG,"屏幕dip  xdpi="+xdpi+"; ydpi="+ydpi);
		LogManager.e(TAG,"屏幕密度 density="+density+"; densityDPI="+densityDPI);

		// Must run after setContentView, because it looks views up in the inflated layout. It also
		// sets mWelcomeErrorInfo, which the device check below needs.
		findViews();
		
		ConnectService.Start(WelcomeActivity.this);// 启动服务
		// Defaults to true, so the first launch after install reads true. It is then stored as
		// false, so ConfigUtils.init runs only on that launch.
		isFirstStart = ConfigUtils.getConfigBoolean(this,
				"isFirstStart", true);
		if (isFirstStart) {
			ConfigUtils.setConf(WelcomeActivity.this,
					"isFirstStart", false);
			ConfigUtils.init(this);
		}

		// A failed check only shows the error view. Startup continues as normal.
		if (!CheckDevice.checkDevice(this)) {
			mWelcomeErrorInfo.setVisibility(View.VISIBLE);
		}

		// The cast assumes the layout's updateFragment is an UpdateFragment. It is given this
		// activity as listener and the first-start flag.
		updateFragment = (UpdateFragment) mFragmentManager
				.findFragmentById(R.id.updateFragment);
		updateFragment.setBaseActivityListener(this);
		updateFragment.setIsFirst(isFirstStart);// 是否首次启动
	}

	private void findViews() {
		mADImageView = (ImageView) findViewById(R.id.adImageView);// 广告图背景
		mWelcomeLayout = findViewById(R.id.welcome_layout);
		mWelcomeErrorInfo = mWelcomeLayout.findViewById(R.id.welcome_load_error_info);
		// Every size below is a fraction of the window width. Example: at width 720, the logo is
		// 300x300, the name 300x80, the version box 120x50 with 25px text, and the company name
		// 480x24.
		int windowWidth = getWindowWidth();
		/*logo样式*/
		logoView = findViewById(R.id.logoView);
		logoView.setBackgroundResource(R.drawable.logo_loading18);
		LinearLayout.LayoutParams logoLayoutParams=(LinearLayout.LayoutParams)logoView.getLayoutParams();
		// Multiplying before dividing keeps integer precision: 720*30/72 = 300, whereas 30/72
		// alone would be 0.
		logoLayoutParams.width=windowWidth*30/72;
		logoLayoutParams.height=windowWidth*30/72;
		/*logoName样式*/
		View logoNameView = findViewById(R.id.logoNameView);		 
		LinearLayout.LayoutParams logoNameLayoutParams=(LinearLayout.LayoutParams)logoNameView.getLayoutParams();
		logoNameLayoutParams.width=windowWidth*30/72;
		logoNameLayoutParams.height=windowWidth*8/72;
		/*companyVersion样式*/
		TextView companyVersionView=(TextView) findViewById(R.id.companyVersionView);		 
		LinearLayout.LayoutParams companyVersionLayoutParams=(LinearLayout.LayoutParams)companyVersionView.getLayoutParams();
		companyVersionLayoutParams.width=windowWidth*12/72;
		companyVersionLayoutParams.height=windowWidth*5/72;
		// The text size is given in pixels at half the box height.
		companyVersionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,companyVersionLayoutParams.height*0.5f);
		/*获取版本名称*/
		String versionName=URLContants.getUpdateSver(SystemUtils.getAppVersionCode(this.getApplicationContext()));
		if(versionName!=null && versionName.length()>6){//截取版本名，期望格式：“V1.1”
			int index=versionName.lastIndexOf(".");
			if(index>1){
				versionName="V"+versionName.substring(0, index);
			}
		}
		companyVersionView.setText(versionName);
		/*companyName样式*/
		View companyNameView = findViewById(R.id.companyNameView);		 
		LinearLayout.LayoutParams companyNameLayoutParams=(LinearLayout.LayoutParams)companyNameView.getLayoutParams();
		companyNameLayoutParams.width=windowWidth*48/72;
		// The divisor here is 720, not 72, so the height is width*24/720, which is 24 at width
		// 720.
		companyNameLayoutParams.height=windowWidth*24/720;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the service is started again each time the activity returns to
		// the foreground.
		startAdvLoadingService();
		
		if(baseHandler!=null){
			// After one second handleMsg resets the logo background. onDestroy drops the message
			// if the activity ends first.
			baseHandler.sendEmptyMessageDelayed(START_LOADING_CARTOON, 1000);//延迟1000ms发消息
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppContext.getInstance().clearStartLogItem();
	}

	@Override
	protected void onDestroy() {
		// True only when the activity is destroyed without having gone to HomeActivity through
		// handleMsg.
		if (!mIsWelcomeToHomeFinished) {
			AppContext.getInstance().onActivityDestory(this, true);
			AppContext.getInstance().resetForegroundActivityCountWhenNeed();
		}

		if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
			mBgBitmap.recycle();
			mBgBitmap = null;
		}

		// If the logo background is a frame animation that is still running, it is stopped before
		// the view goes away.
		Drawable ani = logoView.getBackground();
		if (ani instanceof AnimationDrawable) {
			AnimationDrawable frameAnimation = (AnimationDrawable) ani;
			if (null != frameAnimation && frameAnimation.isRunning()) {
				frameAnimation.stop();
			}
		}
		if (baseHandler != null) {
			// A null token removes every pending message and callback, so the delayed logo message
			// cannot reach a destroyed activity.
			baseHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/** 设置加载时的Logo，停止正在播放的帧动画 */
	public void setLoadingLogo(boolean isAdv) {
		// Both branches end with the same background. The non-ad branch first stops any running
		// frame animation.
		if (logoView != null) {
			if (isAdv) {
				logoView.setBackgroundResource(R.drawable.logo_loading18);
			} else {

				Drawable ani = logoView.getBackground();
				if (ani instanceof AnimationDrawable) {
					AnimationDrawable frameAnimation = (AnimationDrawable) ani;
					if (null != frameAnimation && frameAnimation
							.isRunning()) {

						frameAnimation.stop();
					} 

				}
				logoView.setBackgroundResource(R.drawable.logo_loading18);
			}
		}
	}

	/** 确保logoView已获取 */
	private void setAdvBackground() {
		if (logoView == null) {
			logoView = findViewById(R.id.logoView);
		}
	}

	@Override
	public void handleMsg(Message msg) {

		// Codes 101 and 11 both go to HomeActivity and finish. Only 11 adds
		// FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an existing HomeActivity in the
		// task.
		switch (msg.what) {
		case 101:
			// The flag is set before finish so that onDestroy sees it.
			mIsWelcomeToHomeFinished = true;// 标记欢迎页已处理完毕
			Intent mIntent = new Intent(WelcomeActivity.this, HomeActivity.class);
			startActivity(mIntent);
			finish();
			break;
		case 11:
			mIsWelcomeToHomeFinished = true;// 标记欢迎页已处理完毕
			Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;

		case START_LOADING_CARTOON:
			logoView.setBackgroundResource(R.drawable.logo_loading18);
			break;

		default:
			break;
		}
	}

	/** 启动广告下载服务 */
	public void startAdvLoadingService() {
		Intent intent = new Intent(this, NewAdvLoadingService.class);
		Bundle bundle = new Bundle();
		// The service receives this app's cache directory path under the PATH key.
		bundle.putString(NewAdvLoadingService.PATH, getCacheDir().toString());
		intent.putExtras(bundle);
		startService(intent);
	}

	/**
	 * Posts the code immediately. Does nothing if the handler is null.
	 */
	public void sendMessage(int what) {
		if (baseHandler != null) {
			baseHandler.sendEmptyMessage(what);
		}
	}
}
