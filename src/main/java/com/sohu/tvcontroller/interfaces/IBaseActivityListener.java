package com.sohu.tvcontroller.interfaces;

import android.content.Intent;

/**
 * Callbacks a screen gives its fragments and helpers: dialogs, action bar layout and title,
 * animated activity starts, login state and load results.
 */
public interface IBaseActivityListener {
	void showLoadingDialog(String dialogTitle, String dialogMessage);

	void showToastDialog(String dialogTitle, String dialogMessage, String okText);

	void setActionBarLayout(boolean leftVisible, boolean rightVisible, boolean titleVisible, boolean leftEnable, boolean rightEnable);

	/*
	 * 设置ActionBar的显示隐藏
	 */
	void setActionBarShow(boolean visible);

	/**
	 * 设置标题文本
	 */
	void setTitleValue(CharSequence action_bar_title);

	void setTitleValue(CharSequence action_bar_title, int drawable);

	void startActivityAnimiation(Intent intent, int anim1, int anim2);

	void onUserLogin(boolean isLogin);

	void finish();

	void loadFinish(int loadState, boolean result);
}
