package com.sohu.tvcontroller.view;

/**
 * An upright seek bar. The code names only its listener type (TimeBottomRightDialog's
 * VerticalBarListener, which nothing registers); no layout holds the bar itself.
 */
public class VerticalBar {

	/**
	 * Listener for a VerticalBar's changes, with the same calls as SeekBar's.
	 */
	public interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalBar verticalBar, int progress, boolean fromUser);

		void onStartTrackingTouch(VerticalBar verticalBar);

		void onStopTrackingTouch(VerticalBar verticalBar);
	}
}
