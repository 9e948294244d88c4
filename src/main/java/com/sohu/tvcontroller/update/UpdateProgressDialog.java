/*
 * A dialog showing download progress: a title with optional icon, a progress bar with a percent
 * text and a total text, and confirm and cancel buttons. getDialog keeps one shared instance in a
 * static field and reuses it while called with the same Context, building a new one when the
 * context differs. Title, icon and single-button choices take effect only when a new instance is
 * built, because findViews applies them once in the constructor. Subclasses react to buttons and
 * the back key by overriding the empty hooks onConfirmClick, onCancelClick and onKeyBack.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.tvcontroller.R;

/**
 * 自定义进度Dialog 可以取消 结构为：上 标题,中间是Dialog内容,底部是确定和取消按钮
 */

public class UpdateProgressDialog extends Dialog implements View.OnClickListener,
        View.OnKeyListener
{

    /**
     * Shared by all getDialog calls; it holds the last dialog, and through it its Context, until a
     * call with another context replaces it.
     */
    private static UpdateProgressDialog mDialog = null;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private ImageView mTitleImg;
    private TextView mTitleView;
    private TextView mConfirm;
    private TextView mCancel;
    private boolean mIsShowIcon = false;
    /**
     * Defaults to a single button, so the cancel button starts hidden.
     */
    private boolean mIsSingleButton = true;
    private TextView mTotalInfo;
    private TextView mDownInfo;
    private ProgressBar mProgress;
    private final String mTitle;

    public UpdateProgressDialog(Context context,String title) {
        super(context, R.style.CalmeLiaDialog);
        mTitle = title;
        init(context);
    }

    public UpdateProgressDialog(Context context,String title, boolean icon) {
        super(context, R.style.CalmeLiaDialog);
        mTitle = title;
        this.mIsShowIcon = icon;
        init(context);
    }

    public UpdateProgressDialog(Context context,String title, boolean icon, boolean single) {
        super(context, R.style.CalmeLiaDialog);
        mTitle = title;
        // Flags are assigned before init because findViews reads them there; later changes have no
        // effect on the views.
        this.mIsShowIcon = icon;
        this.mIsSingleButton = single;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.setContentView(R.layout.re_update_progress_dialog);
        findViews();
    }

    public static UpdateProgressDialog getDialog(Context context, String title) {
        return getDialog(context, title, false);
    }

    public static UpdateProgressDialog getDialog(Context context, String title, boolean icon) {
        return getDialog(context,title ,icon, false);
    }

    public static UpdateProgressDialog getDialog(Context context, String title, boolean icon,
            boolean single) {
        // Contexts are compared by reference; for the same context the cached dialog is returned
        // even if title, icon or single differ.
        if (mDialog == null || mDialog.mContext != context) {
            mDialog = new UpdateProgressDialog(context,title,icon, single);
        }
        return mDialog;
    }

    private void findViews() {
        mTitleImg = (ImageView) findViewById(R.id.dialog_title_img);
        mTitleView = (TextView) findViewById(R.id.dialog_title_text);
        mProgress = (ProgressBar) findViewById(R.id.update_progress);
        mTotalInfo = (TextView) findViewById(R.id.total_info);
        mDownInfo = (TextView) findViewById(R.id.updated_info);
        // Both button fields are cast to Button, so the layout must supply Button views with these
        // ids or a ClassCastException is thrown.
        mConfirm = (Button) findViewById(R.id.dialog_confirm);
        mConfirm.setOnClickListener(this);
        mConfirm.setText(R.string.tv_input_affirm);
        mCancel = (Button) findViewById(R.id.dialog_cancel);
        mCancel.setOnClickListener(this);
        if (mIsShowIcon) {
            mTitleImg.setVisibility(View.VISIBLE);
        } else {
            mTitleImg.setVisibility(View.GONE);
        }
        if (!mIsSingleButton) {
            mCancel.setVisibility(View.VISIBLE);
        } else {
            mCancel.setVisibility(View.GONE);
        }

        // A null or empty title keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }
    }

    public void setConfirmBtn(String text) {
        mConfirm.setText(text);
    }

    public void setCancelBtn(String text) {
        mCancel.setText(text);
    }

    public void setConfirmBtn(int text) {
        mConfirm.setText(text);
    }

    public void setCancelBtn(int text) {
        mCancel.setText(text);
    }

    public void setDownInfo(String info) {
        mDownInfo.setText(info);
    }

    public void setTotalInfo(String info) {
        mTotalInfo.setText(info);
    }

    public void setMaxProgress(int max) {
        mProgress.setMax(max);
    }

    /**
     * The percent is integer division on the bar's max, e.g. current 37 with max 200 gives 3700 /
     * 200 = 18, shown as "已下载18%". With max 0 or less the text is left unchanged, and current
     * above about 21 million overflows the multiplication.
     */
    public void setCurrentProgress(int current) {
        mProgress.setProgress(current);
        int max = mProgress.getMax();
        if (max > 0) {
            int i = current * 100 / mProgress.getMax();
            setDownInfo("已下载" + i + "%");
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm does not dismiss the dialog, so closing it is left to onConfirmClick; cancel
        // runs its hook first and then dismisses.
        if (v == mConfirm) {
            onConfirmClick();

        } else if (v == mCancel) {
            onCancelClick();
            dismiss();
        }
    }

    protected void onConfirmClick() {

    }

    protected void onCancelClick() {

    }

    @Override
    public void onBackPressed() {

        // The hook runs after the dialog is dismissed and before the default back handling.
        dismiss();
        onKeyBack();
        super.onBackPressed();
    }

    protected void onKeyBack() {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            onKeyBack();
        }
        // Returning false leaves the key event unconsumed, so the back key still reaches other
        // handlers.
        return false;
    }

}
