/*
 * Static helpers that build and at once show an AlertDialog whose only button is a negative one.
 * Passing null as that button's listener means a tap just dismisses the dialog.
 */
package com.sohu.tvremote.support;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 错误提示信息模板的定义
 */
public class InfoAlertDialog {

	private static final String TITLE = "Error Info";
	private static final String negativeButton = "取消";

	/**
	 * Uses the fixed English title and the cancel label.
	 */
	public static void showErrorInfoDlg(Context context, String info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(TITLE).setMessage(info).setNegativeButton(negativeButton, null);
		builder.create().show();
	}

	public static void showErrorInfoDlg(Context context, String title,
			String info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title).setMessage(info).setNegativeButton(negativeButton, null);
		builder.create().show();
	}

	/**
	 * Lets the caller set the title, message and button label.
	 */
	public static void showErrorInfoDlg(Context context, String title,
			String info, String negaBtnStr) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title).setMessage(info)
				.setNegativeButton(negaBtnStr, null);
		builder.create().show();
	}

	/**
	 * Preset user-facing message strings to pass as the info argument.
	 */
	public interface ErrorInfoMetaData {
		public static final String FAILED_CONNECT_WIFI = "网络异常，请检查wifi连接";

		public static final String FAILED_CONNECT_TO_DEVICE = "连接失败，请尝试重新连接！";

		public static final String CONNECT_NO_DEVICE = "请先连接设备";
	}

}
