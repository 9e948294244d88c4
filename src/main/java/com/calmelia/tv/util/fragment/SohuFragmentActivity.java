/*
 * Base activity that adds dialog bookkeeping, key interception and destroy listeners on top of
 * FragmentActivity. Tags of dialogs shown through showDialog are saved with the instance state.
 * When the activity is recreated, any DialogFragment restored under one of those tags is dismissed
 * rather than shown again. Key events go first to a single weakly held KeyIntercepter, and
 * registered OnDestroyCallbacks run when the activity is destroyed. resumed() reports whether the
 * activity is between onResume and onPause.
 */
package com.calmelia.tv.util.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SohuFragmentActivity extends FragmentActivity {

    public interface KeyIntercepter {
        boolean onKeyDown(int keyCode, KeyEvent event);

        boolean onKeyUp(int keyCode, KeyEvent event);
    }

    public interface OnDestroyCallbacks {
        void destroy();
    }

    /**
     * @see #onSaveInstanceState(Bundle)
     */
    private static final String DIALOG_TAG_LIST = "dialog_tag_list";

    /**
     * Tags are added by showDialog and removed by dismissDialog, and the list is saved in
     * onSaveInstanceState.
     */
    private final ArrayList<String> mDialogTags = new ArrayList<String>();
    
    private final ArrayList<OnDestroyCallbacks> mOnDestroyCallbacks = new ArrayList<OnDestroyCallbacks>();

    /**
     * Held weakly so that this activity does not keep the intercepter alive; once it has been
     * collected, key handling behaves as if no intercepter were set.
     */
    private WeakReference<KeyIntercepter> mKeyIntercepter;
    
    private boolean mResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null) {
            List<String> tags = savedInstanceState.getStringArrayList(DIALOG_TAG_LIST);
            if(tags!=null && tags.size()>0) {
                final FragmentManager fm = getSupportFragmentManager();
                Fragment fragment = null;
                for(String tag : tags) {
                    fragment = fm.findFragmentByTag(tag);
                    // Dialogs that the fragment manager recreated from the previous instance are
                    // dismissed, so they do not reappear after recreation.
                    if(fragment!=null && fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismiss();
                    }
                }
            }
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		this.mResumed = false;
	}

	@Override
    protected void onResume() {
        super.onResume();
        this.mResumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks run after super.onDestroy, in registration order, and a callback registered
        // twice runs twice.
        for(OnDestroyCallbacks onDestroyCallbacks : mOnDestroyCallbacks) {
            onDestroyCallbacks.destroy();
        }
    }
    
    public boolean resumed() {
    	return this.mResumed;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(DIALOG_TAG_LIST, mDialogTags);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KeyIntercepter keyIntercepter = mKeyIntercepter!=null? (mKeyIntercepter.get()) : null;
        if(keyIntercepter != null) {
            // Returning true consumes the event; false falls through to the default handling.
            if(keyIntercepter.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        KeyIntercepter keyIntercepter = mKeyIntercepter!=null? (mKeyIntercepter.get()) : null;
        if(keyIntercepter != null) {
            if(keyIntercepter.onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    void setKeyIntercepter(KeyIntercepter intercepter) {
        if (intercepter == null) throw new IllegalArgumentException(
                "intercepter can not be null, if you want to clear key interpreter please call clearKeyInterpreter");
        KeyIntercepter currentkeyIntercepter = mKeyIntercepter!=null? (mKeyIntercepter.get()) : null;
        // Only a different object replaces the reference, so setting the same intercepter again
        // keeps the existing WeakReference.
        if (currentkeyIntercepter != intercepter) mKeyIntercepter = new WeakReference<KeyIntercepter>(
                intercepter);
    }

    void clearKeyIntercepter(KeyIntercepter intercepter) {
        if (intercepter != null) {
            KeyIntercepter currentkeyIntercepter = mKeyIntercepter!=null? (mKeyIntercepter.get()) : null;
            // Clears only when the caller passes the current intercepter or the old one has
            // already been collected, so one component cannot remove another's. A null argument is
            // ignored.
            if (currentkeyIntercepter == null || intercepter.equals(currentkeyIntercepter)) mKeyIntercepter = null;
        }
    }
    
    public void showDialog(String tag,DialogFragment dialog) {
        // The tag is recorded once even if the dialog is shown repeatedly. Any dialog already
        // shown under the same tag is dismissed first, so one tag maps to one visible dialog.
        if(!mDialogTags.contains(tag)) {
            mDialogTags.add(tag);
        }
        FragmentManager manager = getSupportFragmentManager();
        Fragment prev = manager
                .findFragmentByTag(tag);
        if (prev != null && prev instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) prev;
            dialogFragment.dismiss();
        }
        dialog.show(getSupportFragmentManager(), tag);
    }
    
    public void dismissDialog(String tag) {
        // Removing the tag first keeps it out of the saved state even if no fragment with that tag
        // exists.
        mDialogTags.remove(tag);
        FragmentManager manager = getSupportFragmentManager();
        Fragment prev = manager
                .findFragmentByTag(tag);
        if (prev != null && prev instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) prev;
            dialogFragment.dismiss();
        }
    }
    
    void registerOnDestroyCallbacks(OnDestroyCallbacks callbacks) {
        // There is no duplicate check here, and unregistering removes only one occurrence.
        mOnDestroyCallbacks.add(callbacks);
    }
    
    void unRegisterOnDestroyCallbacks(OnDestroyCallbacks callbacks) {
        mOnDestroyCallbacks.remove(callbacks);
    }
}
