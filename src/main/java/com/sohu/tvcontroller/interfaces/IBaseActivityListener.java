/*
 * Declares the callbacks a screen offers to code that drives it: loading and toast dialogs, action
 * bar layout, visibility and title, animated activity starts, login changes, finishing, and a
 * report of a load's state and whether it succeeded.
 */
package com.sohu.tvcontroller.interfaces;

import android.content.Intent;

public interface IBaseActivityListener {
	void showLoadingDialog(String title, String tag);

	void showToastDialog(String title, String content, String tag);

	void setActionBarLayout(boolean left, boolean center, boolean right1, boolean right2, boolean right3);

	/*
	 * 设置ActionBar的显示隐藏
	 */
	void setActionBarShow(boolean visible);

	/**
	 * 设置标题文本
	 */
	void setTitleValue(CharSequence action_bar_title);

	void setTitleValue(CharSequence action_bar_title, int drawable);

	void startActivityAnimiation(Intent intent, int enterAnim, int exitAnim);

	void onUserLogin(boolean isLogin);

	void finish();

	void loadFinish(int loadState, boolean result);
}
