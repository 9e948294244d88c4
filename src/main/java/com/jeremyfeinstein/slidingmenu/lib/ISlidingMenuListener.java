/*
 * Callback that receives a float rate while the sliding menu animates.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public interface ISlidingMenuListener {
	void onMenuAnimation(float rate);
}
