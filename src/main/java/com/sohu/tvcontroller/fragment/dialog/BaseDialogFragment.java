/*
 * Base for dialog fragments that hand their own showing and dismissing to the hosting activity,
 * using a string tag as the key. It also holds a button-click callback for subclasses to call.
 */
package com.sohu.tvcontroller.fragment.dialog;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.sohu.tvcontroller.BaseActivity;
import com.sohu.tvcontroller.BaseSlidingActivity;

public class BaseDialogFragment extends DialogFragment {
    protected DialogBtnClickListener mDialogBtnClickListener;
    /**
     * Key passed to the host's showDialog and dismissDialog and to the click listener. Set it
     * before showing, because dismissDialog must pass the same key that was shown with.
     */
    protected String tag = "BaseDialogFragment";

    public void setDialogBtnClickListener(DialogBtnClickListener l) {
        this.mDialogBtnClickListener = l;
    }

    public void setFragmentTag(String tag) {
        this.tag = tag;
    }

    public String getFragmentTag() {
        return tag;
    }

    /**
     * Only the two host activity types are handled. For any other activity, or when getActivity()
     * is null, both instanceof checks fail and the call does nothing.
     */
    public void showDialog() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity)
            ((BaseActivity) activity).showDialog(tag, this);
        else if (activity instanceof BaseSlidingActivity)
            ((BaseSlidingActivity) activity).showDialog(tag, this);
    }

    public void dismissDialog() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity)
            ((BaseActivity) activity).dismissDialog(tag);
        else if (activity instanceof BaseSlidingActivity)
            ((BaseSlidingActivity) activity).dismissDialog(tag);
    }

    public interface DialogBtnClickListener {

        /**
         * The tag and the dialog are passed along so that one listener can serve several dialogs.
         */
        public void onBtnClick(String dialogTag, DialogFragment dialog, View v);
    }

}
