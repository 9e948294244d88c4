/*
 * Shows a guide of swipeable pages in a ViewPager, with three dot views marking the current page,
 * and a finish button on the third page. The pages come from PageUtil, sized to the screen width,
 * and GuidePageAdapter shows them once initView has filled pageList. The FIRST_START extra is read
 * before initView, because it sets both the button text and where leaving goes: in first-run mode,
 * the button opens HomeActivity and back reopens WelcomeActivity; otherwise both simply close the
 * guide.
 */
package com.sohu.tvcontroller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.tvcontroller.guidepager.GuidePageAdapter;
import com.sohu.tvcontroller.guidepager.PageUtil;

import java.util.List;

public class UserTeachActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/**
	 * Intent extra key for first-run mode; the back handler puts the same key, set to true, on the
	 * intent it sends to WelcomeActivity.
	 */
	public static final String FIRST_START = "isFirst";

	/**
	 * Stays false when the intent or the extra is missing, so the guide then acts as a plain help
	 * screen.
	 */
	private boolean isFirst = false;
	
	private ViewPager viewPager;
	TextView finishButton;
 	private List<View> pageList;
 	private ImageView[] imgDots;
 	private View point1;
	private View point2;
	private View point3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.re_userteach_activity);
		/**
		 * 添加活动动画
		 **/
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		Intent intent = getIntent();
		if (intent != null) {
			isFirst = intent.getBooleanExtra(FIRST_START, false);
		}

		// Order matters: setPage builds the adapter from pageList, which initView fills.
		initView();
		setPage();
	}

 

	/**
	 * 初始化页面
	 * */
	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		viewPager.setOnPageChangeListener(this);
		
		
		// The list must hold at least three pages, because index 2 is read for the finish button
		// just below.
		pageList = PageUtil.getPageList(this, getWindowWidth());
		finishButton = (TextView)pageList.get(2).findViewById(R.id.finishTextViewButton);
		point1 = (View)findViewById(R.id.guid_point1);
		point2 = (View)findViewById(R.id.guid_point2);
		point3 = (View)findViewById(R.id.guid_point3);
		finishButton.setVisibility(View.VISIBLE);
		if(isFirst){
			finishButton.setText(R.string.userteach_finish_first);
		}else{
			finishButton.setText(R.string.userteach_finish_first_not);
		}
		finishButton.setOnClickListener(this);
		// Marks the first dot for the page shown at start; later page changes come in through the
		// listener set above.
		onPageSelected(0);
	}

	 
	
	/**
	 * Reads the width in pixels from the default display; any reading under 100, such as 0, is
	 * replaced by 240.
	 */
	protected int getWindowWidth() {
		int w = 0;
		if(w < 100){
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
			w = mDisplayMetrics.widthPixels;
		}
		if(w < 100){//如果未取到屏幕宽度取一个默认值,防止某些特殊情况,取不到宽度。
			w = 240;
		}
		return w;
	}

	
	private void setPage() {
		viewPager.setAdapter(new GuidePageAdapter(pageList));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pageIndex) {
		// Each case selects one dot and clears the other two; an index outside 0 to 2 leaves all
		// three dots cleared.
		switch (pageIndex) {
		case 0:
			point1.setBackgroundResource(R.drawable.userteach_guid_point_selected);
			point2.setBackgroundResource(R.drawable.userteach_guid_point_unselecte);
			point3.setBackgroundResource(R.drawable.userteach_guid_point_unselecte);
			break;
		case 1:
			point1.setBackgroundResource(R.drawable.userteach_guid_point_unselecte);
			point2.setBackgroundResource(R.drawable.userteach_guid_point_selected);
			point3.setBackgroundResource(R.drawable.userteach_guid_point_unselecte);
			break;
		case 2:
			point1.setBackgroundResource(R.drawable.userteach_guid_point_unselecte);
			point2.setBackgroundResource(R.drawable.userteach_guid_point_unselecte);
			point3.setBackgroundResource(R.drawable.userteach_guid_point_selected);
			break;
		default:
			point1.setBackgroundResource(R.drawable.userteach_guid_point_unselecte);
			point2.setBackgroundResource(R.drawable.userteach_guid_point_unselecte);
			point3.setBackgroundResource(R.drawable.userteach_guid_point_unselecte);
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of BACK is handled here, and returning true consumes it; every other
		// event goes to the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// In first-run mode, back leads to WelcomeActivity with the first-run flag still true,
			// so the rest of the first-run flow goes on.
			if (isFirst) {
				Intent mIntent = new Intent(this, WelcomeActivity.class);
				mIntent.putExtra(UserTeachActivity.FIRST_START, true);
				startActivity(mIntent);
			}
			finish();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// CLEAR_TOP brings an existing HomeActivity in the task to the top and removes the
		// activities above it, instead of stacking a new one on this guide.
		if(isFirst){
			Intent mainIntent = new Intent(UserTeachActivity.this, HomeActivity.class);  
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
            startActivity(mainIntent);  
		}
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
}
