/*
 * While resumed, listens for an app-local input broadcast and delivers its text to the focused
 * view. An EditText gets the text inserted at its cursor; any other focused view makes the
 * activity send a DPAD_CENTER key code to the MediaRenderer singleton instead. The receiver is
 * registered in onResume and unregistered in onPause, so the two calls stay paired and nothing is
 * received while paused.
 */
package com.sohu.tvremote.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.sohu.tvremote.mediarenderer.MediaRenderer;
import com.sohu.tvremote.support.ReLogManager;

public class TVRemoteActivity extends Activity{
    private final BroadcastReceiver mTextReceiver = new BroadcastReceiver() {  
        public void onReceive(Context context, Intent intent) { 
            ReLogManager.e("onReceive"); 
            // May be null or empty; insertText then does nothing.
            String content = intent.getStringExtra("input_content");
            View view = getCurrentFocus();
            // With no focused view, the broadcast is ignored.
            if( view != null) {
                if( view instanceof EditText){
                    EditText editText = (EditText)view;
                    insertText(editText,content);
                } else {
                    // The text is dropped here; only the key code is handed on.
                    MediaRenderer.getInstance().sentRunnableToWorker(KeyEvent.KEYCODE_DPAD_CENTER);
                }
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    private int getEditTextCursorIndex(EditText mEditText){  
        return mEditText.getSelectionStart();  
    }  
    
    private void insertText(EditText mEditText,String mText){  
        if (mEditText == null || mEditText.getText() == null || TextUtils.isEmpty(mText)){  
            return;  
        }
        // Inserts at the selection start without replacing a selection; "abc" with the cursor at 1
        // and text "X" becomes "aXbc".
        mEditText.getText().insert(getEditTextCursorIndex(mEditText), mText);  

    }  
    

    @Override
    protected void onResume() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sohu.tvremote.input");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a runtime receiver must state whether it is exported, and not exported
            // means only this app's own broadcasts are delivered.
            registerReceiver(mTextReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mTextReceiver, intentFilter);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mTextReceiver);  
        super.onPause();
    } 
}
