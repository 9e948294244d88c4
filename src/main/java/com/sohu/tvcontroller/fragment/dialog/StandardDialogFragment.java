/*
 * Builds a message dialog with an optional title, an optional body and OK/Cancel buttons. Its
 * padding, text sizes and button heights scale from a screen width that is measured once and
 * cached in a static. setContent stores its values in fields, and loadValue pushes them to the
 * views, either at once or through a runnable that onStart runs. Either button dismisses the
 * dialog and then reports the click, with the tag and the clicked view, to the listener set on the
 * base class.
 */
package com.sohu.tvcontroller.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.R;

public class StandardDialogFragment extends BaseDialogFragment {
    /**
     * Shared by every instance. It is measured on the first onCreateDialog unless already set
     * above zero, so later dialogs reuse that value even if the display width changes.
     */
    public static int windowWidth = 0;
    protected boolean isAttch;
    LinearLayout contentLayout;
    TextView titleTextView;
    TextView summaryTextView;
    TextView buttonOkView;
    TextView buttonCannelView;
    LinearLayout buttonLayout;
    View horizontalView;
    String title;
    String content;
    String buttonOk;
    String buttonCannel;
    boolean showButton = true;
    /**
     * 缓存在onStart之前设置内容的动作
     */
    private Runnable mContentSetRunnable;
    boolean mStarted;
    public final static int TIMER = 2 * 1000;

    public static StandardDialogFragment newInstance() {
        return new StandardDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_base);
        contentLayout = (LinearLayout) dialog.findViewById(R.id.contentLayout);
        // Screen width is read in pixels from the default display.
        if (windowWidth < 1) {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(mDisplayMetrics);
            windowWidth = mDisplayMetrics.widthPixels;
        }
        // Floors the width at 100 px so the derived sizes below stay positive.
        if (windowWidth < 100)
            windowWidth = 100;
        // For a width of 1080: side padding 108, top and bottom padding 129 (from 129.6), button
        // height 151 (from 151.2), text 151*0.35 ≈ 52.9 px, and content width 864.
        int textMarginLeftrRightPadding = (int) (windowWidth * 0.1f);
        int textMarginTopBottomPadding = (int) (windowWidth * 0.12f);
        int bottomButtonHeight = (int) (windowWidth * 0.14f);
        float bottomButtonTextSize = bottomButtonHeight * 0.35f;
        contentLayout.getLayoutParams().width = (int) (windowWidth * 0.8f);
        titleTextView = (TextView) dialog.findViewById(R.id.titleTextView);
        summaryTextView = (TextView) dialog.findViewById(R.id.summaryTextView);
        // The body text uses the same pixel size as the buttons.
        summaryTextView.setTextSize(0, bottomButtonTextSize);
        summaryTextView.setPadding(textMarginLeftrRightPadding, textMarginTopBottomPadding, textMarginLeftrRightPadding, textMarginTopBottomPadding);
        buttonOkView = (TextView) dialog.findViewById(R.id.okButton);
        buttonCannelView = (TextView) dialog.findViewById(R.id.cannelButton);
        buttonLayout = (LinearLayout) dialog.findViewById(R.id.buttonLayout);
        horizontalView = dialog.findViewById(R.id.horizontalView);

        buttonOkView.setTextSize(0, bottomButtonTextSize);
        // Padding is zeroed so that the fixed button height set below decides the button's size.
        buttonOkView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams okLayoutParams = (LinearLayout.LayoutParams) buttonOkView.getLayoutParams();
        okLayoutParams.height = bottomButtonHeight;
        buttonCannelView.setTextSize(0, bottomButtonTextSize);
        buttonCannelView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams cannelLayoutParams = (LinearLayout.LayoutParams) buttonCannelView.getLayoutParams();
        cannelLayoutParams.height = bottomButtonHeight;
        // Both buttons share one listener. The receiver tells them apart by the view passed to
        // onBtnClick.
        buttonOkView.setOnClickListener(itemClickListener);
        buttonCannelView.setOnClickListener(itemClickListener);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isAttch is true from here until onDestroyView.
        isAttch = true;
    }

    public void setContent(String title, String content, String buttonOk,
                           String buttonCannel, boolean showButton) {
        this.title = title;
        this.content = content;
        this.buttonOk = buttonOk;
        this.buttonCannel = buttonCannel;
        this.showButton = showButton;
        // Before onStart, each call stores a runnable. It reads the fields when it
        // runs, so the latest values are applied.
        if (!mStarted) {
            mContentSetRunnable = new Runnable() {

                @Override
                public void run() {
                    loadValue();

                }
            };
        } else
            loadValue();
    }

    protected void loadValue() {
        // An empty title or body hides its view with GONE, so it takes no space. Empty button
        // labels fall back to the app's ok and cancel strings.
        if (titleTextView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setVisibility(View.GONE);
            }
        }
        if (summaryTextView != null) {
            if (!TextUtils.isEmpty(content)) {
                summaryTextView.setText(content);
                summaryTextView.setVisibility(View.VISIBLE);
            } else {
                summaryTextView.setVisibility(View.GONE);
            }
        }
        if (buttonOkView != null) {
            if (!TextUtils.isEmpty(buttonOk)) {
                buttonOkView.setText(buttonOk);
            } else {
                buttonOkView.setText(R.string.ok);
            }
        }
        if (buttonCannelView != null) {
            if (!TextUtils.isEmpty(buttonCannel)) {
                buttonCannelView.setText(buttonCannel);
            } else {
                buttonCannelView.setText(R.string.cancel);
            }
        }
        // These views are used without null checks. This relies on onCreateDialog having run,
        // which it has by onStart, the earliest point loadValue is reached.
        buttonLayout.setVisibility(showButton ? View.VISIBLE : View.GONE);
        if (showButton) {
            // The divider is shown only together with the button row.
            horizontalView.setVisibility(View.VISIBLE);
        } else {
            horizontalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mStarted = true;
        if (mContentSetRunnable != null) {
            mContentSetRunnable.run();
            mContentSetRunnable = null;
        }
    }

    @Override
    public void onDestroyView() {
        isAttch = false;
        super.onDestroyView();
    }

    protected View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is dismissed even when no listener is set. The listener is called after
            // dismiss() has been requested.
            dismiss();
            if (mDialogBtnClickListener != null)
                mDialogBtnClickListener.onBtnClick(tag, StandardDialogFragment.this, v);
        }
    };

}
