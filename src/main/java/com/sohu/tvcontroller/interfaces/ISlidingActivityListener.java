/*
 * Adds to the base screen callbacks content replacement, fragment replacement by a type code that
 * returns an int, showing, closing and toggling the sliding menu, a query of its state, and
 * starting activities by flag.
 */
package com.sohu.tvcontroller.interfaces;

import android.content.Intent;
import android.os.Bundle;

/**
 * 主页Activity需要更改的View接口
 */
public interface ISlidingActivityListener extends IBaseActivityListener {

	/**
	 * 由Activity替换Content
	 */
	void changeContent(Intent intent);

	int replaceFragment(int type, Bundle arguments);

	void toggleSlidingMenu();

	void showMenu(boolean listener);

	void closeMenu(boolean listener);

	void showActivity(int actFlag, Intent intent);

	boolean isShowSlidingMenu();
}
