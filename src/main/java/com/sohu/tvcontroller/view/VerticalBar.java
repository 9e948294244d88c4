package com.sohu.tvcontroller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the bottom is 0 and the top is the maximum.
 */
public class VerticalBar extends SeekBar {

	public VerticalBar(Context context) {
		super(context);
	}

	public VerticalBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Listener for a VerticalBar's changes, with the same calls as SeekBar's.
	 */
	public interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalBar verticalBar, int progress, boolean fromUser);

		void onStartTrackingTouch(VerticalBar verticalBar);

		void onStopTrackingTouch(VerticalBar verticalBar);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measured lying down, then stood up.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			int height = getHeight();
			if (height > 0) {
				float y = Math.max(0, Math.min(height, event.getY()));
				setProgress(getMax() - (int) (getMax() * y / height));
				onSizeChanged(getWidth(), getHeight(), 0, 0);
			}
			break;
		}
		return true;
	}
}
