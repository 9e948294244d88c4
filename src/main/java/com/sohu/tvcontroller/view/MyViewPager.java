package com.sohu.tvcontroller.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that leaves a swipe alone when it starts on one of the children named by
 * addChildId (horizontal scrollers inside the pages), so they scroll instead of the pager.
 */
public class MyViewPager extends ViewPager {

	private List<Integer> childIds = new ArrayList<Integer>();

	/**
	 * True for the whole gesture when its first touch lands on one of those children.
	 */
	private boolean inChild;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChildId(int id) {
		childIds.add(id);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			inChild = isInChild(ev);
		}
		if (inChild) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean isInChild(MotionEvent ev) {
		Rect rect = new Rect();
		for (Integer id : childIds) {
			View child = findViewById(id);
			if (child != null && child.isShown() && child.getGlobalVisibleRect(rect)
					&& rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}
}
