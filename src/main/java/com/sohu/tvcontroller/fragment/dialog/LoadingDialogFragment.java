/*
 * Shows a modal loading dialog made of an animated drawable and a text line, sized from the host
 * window width. Text given through setContent is stored in a field. If the fragment has not
 * started, the text waits in a runnable that onStart runs once. The animation starts in onResume
 * and stops in onStop, so it runs only while the dialog is in the foreground.
 */
package com.sohu.tvcontroller.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.BaseActivity;
import com.sohu.tvcontroller.R;

public class LoadingDialogFragment extends BaseDialogFragment {
    public static final String TAG = "LoadingDialogFragment";
    protected LinearLayout loadingLayout;
    protected View loadingView;
    protected TextView summaryTextView;
    Animation animationLoading = null;
    String content;
    boolean isAttch;
    Context context;
    /**
     * 缓存在onStart之前设置内容的动作
     */
    private Runnable mContentSetRunnable;
    boolean mStarted;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built here from its own layout, so all view fields are set once
        // onCreateDialog returns, before onStart or setContent can use them.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        loadingLayout = (LinearLayout) dialog.findViewById(R.id.loadingLayout);
        loadingView = dialog.findViewById(R.id.loadingView);
        summaryTextView = (TextView) dialog.findViewById(R.id.loadingTextView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadingView.getLayoutParams();
        // Sizes the indicator as a square. For a window width of 720 the side is 720*18/72 = 180
        // px, the bottom margin is 180*3/11 = 49 (integer division), and the text is 180*5/22 = 40
        // px. A unit of 0 in setTextSize means pixels.
        layoutParams.width = getWindowWidth() * 18 / 72;
        layoutParams.height = layoutParams.width;
        layoutParams.setMargins(0, 0, 0, layoutParams.height * 3 / 11);
        summaryTextView.setTextSize(0, layoutParams.height * 5 / 22);
        return dialog;
    }

    /**
     * Falls back to 240 px when the host is not a BaseActivity, including when no activity is
     * attached.
     */
    protected int getWindowWidth() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity)
            return ((BaseActivity) getActivity()).getWindowWidth();
        else
            return 240;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        isAttch = true;
        animationLoading = AnimationUtils.loadAnimation(getActivity(), R.anim.loading);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the cached runnable runs, so any setContent call made after this point
        // applies the text at once.
        mStarted = true;
        if (mContentSetRunnable != null) {
            mContentSetRunnable.run();
            mContentSetRunnable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which pairs with the stop in onStop, so the animation restarts
        // after the dialog returns to the foreground.
        showLoading(true);
    }

    @Override
    public void onStop() {
        showLoading(false);
        super.onStop();
    }

    public void setContent(String content) {
        this.content = content;
        // Before start, only the first call creates the runnable. Later calls only replace the
        // field, and because the runnable reads the field when it runs, the last text wins.
        if (!mStarted && mContentSetRunnable == null) {
            mContentSetRunnable = new Runnable() {
                @Override
                public void run() {
                    loadValue();
                }
            };
        } else if (mStarted)
            loadValue();
    }

    private void loadValue() {
        // Null or empty content clears any earlier text instead of leaving it shown.
        if (!TextUtils.isEmpty(content)) {
            summaryTextView.setText(content);
        } else {
            summaryTextView.setText("");
        }
    }

    protected void showLoading(boolean isShow) {
        if (loadingView != null && loadingLayout != null) {
            // The background must be an AnimationDrawable. If there is no background, visibility
            // is left unchanged too.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
            if (animationDrawable != null) {
                if (isShow) {
                    animationDrawable.start();
                    loadingLayout.setVisibility(View.VISIBLE);
                } else {
                    animationDrawable.stop();
                    // INVISIBLE rather than GONE keeps the layout's space, so the dialog does not
                    // change size.
                    loadingLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
