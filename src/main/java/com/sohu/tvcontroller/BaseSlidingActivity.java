package com.sohu.tvcontroller;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.ISlidingMenuListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sohu.tvcontroller.fragment.BaseFragment;
import com.sohu.tvcontroller.fragment.LeftSlidingFragment;
import com.sohu.tvcontroller.interfaces.ISlidingActivityListener;

/**
 * Base for screens with the left sliding menu. The screen's layout, inside BaseActivity's
 * action-bar frame, becomes the content of a SlidingMenu whose menu holds LeftSlidingFragment
 * (fragment index 1) in R.id.menu_frame.
 */
public abstract class BaseSlidingActivity extends BaseActivity implements
		ISlidingActivityListener, ISlidingMenuListener {

	protected SlidingMenu mSlidingMenu;

	protected LeftSlidingFragment mLeftSlidingFragment;

	/**
	 * True while the menu is at least partly open; showCover is told only when this changes.
	 */
	private boolean mCoverShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		// The open menu leaves a fifth of the window of the content visible.
		mSlidingMenu.setBehindOffset((int) (getWindowWidth() * 0.2f));
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mSlidingMenu.setOnMenuAnimationListener(this);
		FrameLayout menuFrame = new FrameLayout(this);
		menuFrame.setId(R.id.menu_frame);
		mSlidingMenu.setMenu(menuFrame);
	}

	/**
	 * Wraps the layout as BaseActivity does, then slides the menu in beside it. A recreated
	 * activity keeps the LeftSlidingFragment its fragment manager restored.
	 */
	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		mLeftSlidingFragment = (LeftSlidingFragment) mFragmentManager.findFragmentById(R.id.menu_frame);
		if (mLeftSlidingFragment == null) {
			mLeftSlidingFragment = (LeftSlidingFragment) BaseFragment.newInstances(this, BaseFragment.FRAGMENT_LEFT_SLIDING, null, mLoaderManager);
			mFragmentManager.beginTransaction().replace(R.id.menu_frame, mLeftSlidingFragment).commit();
		}
	}

	/**
	 * 打开或关闭左边菜单
	 */
	public void toggle() {
		mSlidingMenu.toggle(true);
	}

	@Override
	public void toggleSlidingMenu() {
		toggle();
	}

	@Override
	public boolean isShowSlidingMenu() {
		return mSlidingMenu.isMenuShowing();
	}

	/**
	 * @param animate - true slides the menu open, false opens it at once
	 */
	@Override
	public void showMenu(boolean animate) {
		mSlidingMenu.showMenu(animate);
	}

	/**
	 * @param animate - true slides the menu closed, false closes it at once
	 */
	@Override
	public void closeMenu(boolean animate) {
		mSlidingMenu.showContent(animate);
	}

	/**
	 * Called on every step of the menu's motion, 0 closed to 1 open. showCover(true) comes when
	 * the menu starts to open, showCover(false) once it is closed.
	 */
	@Override
	public void onMenuAnimation(float rate) {
		boolean show = rate > 0;
		if (show != mCoverShown) {
			mCoverShown = show;
			showCover(show);
		}
	}

	/**
	 * Hook for subclasses: the menu starts to open (true) or is closed (false).
	 */
	protected void showCover(boolean isShow) {
	}
}
