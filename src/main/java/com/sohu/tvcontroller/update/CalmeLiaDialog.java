/*
 * A themed dialog with an optional title icon, title text, a message, a confirm button, and a
 * cancel button shown only in two-button mode. Each constructor stores its options and then calls
 * init, which sets the layout and lets findViews bind and configure the views. The flags must
 * therefore be assigned before init runs. Subclasses react through the empty hooks onConfirmClick,
 * onCancelClick and onKeyBack. The dialog dismisses itself on cancel and back, but not on confirm.
 */
package com.sohu.tvcontroller.update;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.tvcontroller.R;

/**
 * 跟弹框相关的Xml.
 * 
 */

public class CalmeLiaDialog extends Dialog implements View.OnClickListener, View.OnKeyListener {

	protected Context mContext;
	protected LayoutInflater mInflater;

	private ImageView mTitleImg;
	private TextView mTitleView;
	/**
	 * By default the icon is hidden and only one button shows. The getDialog factories pass false
	 * for isSingleButton, so dialogs made through them show both buttons, unlike the two shorter
	 * constructors.
	 */
	private boolean mIsShowIcon = false;
	private boolean mIsSingleButton = true;
	private final String mTitle;
	private final String mMessage;
	private TextView mMidView;
	private TextView mConfirm;
	private TextView mCancel;

	public CalmeLiaDialog(Context context, String title, String message) {
		super(context, R.style.CalmeLiaDialog);
		mTitle = title;
		mMessage = message;
		// findViews reads mIsShowIcon, mIsSingleButton, mTitle and mMessage, so every assignment
		// above must come before this call.
		init(context);
	}

	public CalmeLiaDialog(Context context, String title, String message,
			boolean isShowIcon) {
		super(context, R.style.CalmeLiaDialog);
		mTitle = title;
		mMessage = message;
		mIsShowIcon = isShowIcon;
		init(context);
	}

	public CalmeLiaDialog(Context context, String title, String message,
			boolean isShowIcon, boolean isSingleButton) {
		super(context, R.style.CalmeLiaDialog);
		mTitle = title;
		mMessage = message;
		mIsShowIcon = isShowIcon;
		mIsSingleButton = isSingleButton;
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		setContentView(R.layout.re_dialog_model_layout);
		findViews();
	}

	public static CalmeLiaDialog getDialog(Context context, String title, String message) {
		return getDialog(context, title, message, false);
	}

	public static CalmeLiaDialog getDialog(Context context, String title, String message, boolean isShowIcon) {
		return getDialog(context, title, message, isShowIcon, false);
	}

	public static CalmeLiaDialog getDialog(Context context, String title, String message,
	        boolean isShowIcon, boolean isSingleButton) {
		return new CalmeLiaDialog(context, title, message, isShowIcon, isSingleButton);
	}

	private void findViews() {
		// The layout must supply these ids; the two buttons are cast to Button, so other view
		// types there would throw ClassCastException.
		mTitleImg = (ImageView) findViewById(R.id.dialog_title_img);
		mTitleView = (TextView) findViewById(R.id.dialog_title_text);
		mMidView = (TextView) findViewById(R.id.dialog_mid_layout);

		// button 布局 初始化
		mConfirm = (Button) findViewById(R.id.dialog_confirm);
		mConfirm.setOnClickListener(this);
		// Confirm text is always overwritten here, while the cancel button keeps its layout text
		// unless setCancelBtn is called.
		mConfirm.setText(R.string.tv_input_affirm);

		mCancel = (Button) findViewById(R.id.dialog_cancel);
		mCancel.setOnClickListener(this);

		// 是否显示icon
		if (mIsShowIcon) {
			mTitleImg.setVisibility(View.VISIBLE);
		} else {
			mTitleImg.setVisibility(View.GONE);
		}
		
		// button 布局 set
		if (!mIsSingleButton) {
			mCancel.setVisibility(View.VISIBLE);
		} else {
			mCancel.setVisibility(View.GONE);
		}

		// message 布局
		if (!TextUtils.isEmpty(mTitle)) {
			mTitleView.setText(mTitle);
		}
		if (!TextUtils.isEmpty(mMessage)) {
			mMidView.setText(mMessage);
		}
	}

	public void setConfirmBtn(String text) {
		mConfirm.setText(text);
	}

	public void setCancelBtn(String text) {
		mCancel.setText(text);
	}

	public void setConfirmBtn(int rid) {
		mConfirm.setText(rid);
	}

	public void setCancelBtn(int rid) {
		mCancel.setText(rid);
	}

	public void setMessage(String message) {
		mMidView.setText(message);
	}

	@Override
	public void onClick(View v) {
		// Confirm only runs the hook and does not dismiss, so a subclass must dismiss if it should
		// close.
		if (v == mConfirm) {
			onConfirmClick();
		} else if (v == mCancel) {
			onCancelClick();
			dismiss();
		}
	}

	protected void onConfirmClick() {
	};

	protected void onCancelClick() {
	};

	protected void onKeyBack() {
	};

	@Override
	public void onBackPressed(){
	    // The dialog is dismissed and the hook runs before the base back handling.
	    dismiss();
	    onKeyBack();
		super.onBackPressed();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returns false, so the key event is not consumed and other handlers still see it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果按了返回键，直接dismiss dialog
			dismiss();
			onKeyBack();
		}
		return false;
	}
}
