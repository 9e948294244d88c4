package com.sohu.tvcontroller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose marquee runs on request, without the view taking focus. The text scrolls only
 * while its ellipsize mode is MARQUEE.
 */
public class CustomMarqueeTextView extends TextView {

	public CustomMarqueeTextView(Context context) {
		super(context);
	}

	public CustomMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 开始或停止跑马灯: true scrolls the single line endlessly, false stops it.
	 */
	public void goMarquee(boolean isMarquee) {
		if (isMarquee) {
			setSingleLine(true);
			setMarqueeRepeatLimit(-1);
		}
		// TextView runs its marquee while the view is selected or focused.
		setSelected(isMarquee);
	}
}
