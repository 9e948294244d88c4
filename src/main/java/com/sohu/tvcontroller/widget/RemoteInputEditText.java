/*
 * Keeps ordinary typing local but also reports delete key-downs to an Interceptor, and can show or
 * hide the soft keyboard through the InputMethodManager. onSymbol is never called here.
 * setInterceptor must be called before the first delete key reaches onKeyDown.
 */
package com.sohu.tvcontroller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class RemoteInputEditText extends EditText {
  public interface Interceptor {
    public boolean onSymbol(char symbol);

    public boolean onKeyEvent(KeyEvent event);
  }

  private Interceptor interceptor;

  private void initialize() {
    // Focusable in touch mode so that a tap gives it focus and it receives key events.
    setFocusable(true);
    setFocusableInTouchMode(true);
  }

  public RemoteInputEditText(Context context) {
    super(context);
    initialize();
  }

  public RemoteInputEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public RemoteInputEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }
  
  public void setInterceptor(Interceptor mInterceptor){
      interceptor = mInterceptor;
  }
  
  public void hideKeyboard() {
      getInputManager()
          .hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void showKeyboard() {
      InputMethodManager manager = getInputManager();
      manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    private InputMethodManager getInputManager() {
      return (InputMethodManager) getContext()
          .getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_DEL){
          // The interceptor's return value is ignored.
          interceptor.onKeyEvent(event);
      }
      // The event still goes to super, so the field also deletes the character locally.
      return super.onKeyDown(keyCode, event);
    }
}
