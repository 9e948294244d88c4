/*
 * A RelativeLayout that never intercepts touches meant for its children, but consumes every touch
 * that reaches its own onTouchEvent. From ACTION_DOWN until ACTION_UP it stops the parent from
 * intercepting, so an enclosing scrolling container cannot take over the gesture. Each handled
 * action is logged.
 */
package com.sohu.tvcontroller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.sohu.tvremote.support.ReLogManager;

public class SohuMyRelativeLayout extends RelativeLayout {
    private final String TAG = "SohuMyRelativeLayout";
    
	public SohuMyRelativeLayout(Context context) {
		super(context);
	}

	public SohuMyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		// Returning false lets the children get every touch first.
		return false;
	}

	public boolean onTouchEvent(MotionEvent ev) 
	{
		final int action = ev.getAction();
		switch (action) 
		{
		case MotionEvent.ACTION_DOWN:
			// Set when the gesture starts so the parent leaves the following moves to this view.
			getParent().requestDisallowInterceptTouchEvent(true);
			ReLogManager.e(TAG,"onTouchEvent action:ACTION_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:
			ReLogManager.e(TAG,"onTouchEvent action:ACTION_MOVE");
			break;
		case MotionEvent.ACTION_CANCEL:
			ReLogManager.e(TAG,"onTouchEvent action:ACTION_CANCEL");
			break;
		case MotionEvent.ACTION_UP:
			// Let the parent intercept events again once the finger is lifted
			getParent().requestDisallowInterceptTouchEvent(false);
			ReLogManager.e(TAG,"onTouchEvent action:ACTION_UP");
			break;

		default:
			break;
		}
		// Returning true for ACTION_DOWN makes this view receive the rest of the gesture.
		return true;
	}
}
