/*
 * Stand-in for the SlidingMenu library (jfeinstein10's SlidingMenu, with the app's
 * ISlidingMenuListener hook), which no registry here serves. Only the members the app calls: a
 * view that holds a menu view beside the content and shows, hides and toggles the menu, by call
 * or by a horizontal drag; the touch mode above the content is stored and decides where a drag
 * may start.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingMenu extends ViewGroup {

	/** attachToActivity: the menu slides in beside the activity's content view. */
	public static final int SLIDING_CONTENT = 1;

	/** A drag that opens the menu may start only at the left margin of the content. */
	public static final int TOUCHMODE_MARGIN = 0;

	/** A drag that opens the menu may start anywhere on the content. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	/** The menu opens only by call. */
	public static final int TOUCHMODE_NONE = 2;

	private static final int ANIMATION_DURATION = 250;

	private View mMenu;
	private View mContent;
	private int mBehindOffset;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private boolean mMenuShowing;
	/** 0 = content covers the menu, 1 = menu fully open. */
	private float mRate;
	private ISlidingMenuListener mListener;
	private ValueAnimator mAnimator;

	private final int mTouchSlop;
	private final int mMarginWidth;
	private float mDownX, mDownY, mDownRate;
	private boolean mDragging;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMarginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Takes the activity's content view (the single child of android.R.id.content) as this menu's
	 * content and puts this view in its place. Only SLIDING_CONTENT is supported.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (slideStyle != SLIDING_CONTENT) {
			throw new IllegalArgumentException("slideStyle must be SLIDING_CONTENT");
		}
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = parent.getChildAt(0);
		parent.removeView(content);
		setContent(content);
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = menu;
		// The menu lies under the content, at index 0.
		addView(menu, 0);
		applyRate(mRate);
	}

	public void setContent(View content) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = content;
		addView(content);
		applyRate(mRate);
	}

	/** The width of the content left visible when the menu is open, in pixels. */
	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
		requestLayout();
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	/** Told every step of the menu's motion: 0 closed, 1 open. */
	public void setOnMenuAnimationListener(ISlidingMenuListener listener) {
		mListener = listener;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void toggle(boolean animate) {
		if (mMenuShowing) {
			showContent(animate);
		} else {
			showMenu(animate);
		}
	}

	public void showMenu(boolean animate) {
		mMenuShowing = true;
		moveTo(1f, animate);
	}

	public void showContent(boolean animate) {
		mMenuShowing = false;
		moveTo(0f, animate);
	}

	private void moveTo(float target, boolean animate) {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		if (!animate || getWidth() == 0 || mRate == target) {
			setRate(target);
			return;
		}
		mAnimator = ValueAnimator.ofFloat(mRate, target);
		mAnimator.setDuration((long) (ANIMATION_DURATION * Math.abs(target - mRate)));
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setRate((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	private void setRate(float rate) {
		mRate = rate;
		applyRate(rate);
		if (mListener != null) {
			mListener.onMenuAnimation(rate);
		}
	}

	private void applyRate(float rate) {
		if (mContent != null) {
			mContent.setTranslationX(rate * getMenuWidth());
		}
		if (mMenu != null) {
			mMenu.setVisibility(rate > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private int getMenuWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (mMenu != null) {
			mMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), exactHeight);
		}
		if (mContent != null) {
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mMenu != null) {
			mMenu.layout(0, 0, mMenu.getMeasuredWidth(), b - t);
		}
		if (mContent != null) {
			mContent.layout(0, 0, r - l, b - t);
		}
		applyRate(mRate);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownRate = mRate;
			mDragging = false;
			// While the menu is open, a touch on the content closes it.
			return mMenuShowing && mDownX > getMenuWidth();
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY) && canDrag()) {
				mDragging = true;
			}
			return mDragging;
		default:
			return false;
		}
	}

	private boolean canDrag() {
		if (mMenuShowing) {
			return true;
		}
		switch (mTouchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			return mDownX < mMarginWidth;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int menuWidth = getMenuWidth();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return mMenuShowing || canDrag();
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			if (!mDragging && Math.abs(dx) > mTouchSlop && canDrag()) {
				mDragging = true;
			}
			if (mDragging && menuWidth > 0) {
				setRate(Math.max(0f, Math.min(1f, mDownRate + dx / menuWidth)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				if (mRate > 0.5f) {
					showMenu(true);
				} else {
					showContent(true);
				}
			} else if (mMenuShowing) {
				showContent(true);
			}
			mDragging = false;
			return true;
		default:
			return true;
		}
	}
}
