/*
 * Forwards key input from both hardware keys and the soft keyboard to an Interceptor, while
 * keeping the field's own text in step so the user still sees what they type.
 * dispatchKeyEventPreIme offers hardware keys to the interceptor before the IME sees them. The
 * InterceptConnection returned by onCreateInputConnection reports committed characters through
 * onSymbol, and reports key events and editor actions through onKeyEvent. It also mirrors
 * composing text into the field, using isComposing and composingLength so that each update
 * replaces the previous composition instead of adding to it.
 */
package com.sohu.tvcontroller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * An EditText that delivers key events (other than back, menu and home)
 * to an Interceptor before the IME processes them. Also allows you
 * to hide and show the keyboard manually.
 */
public final class ImeInterceptEditText extends EditText {
  /**
   * Only dispatchKeyEventPreIme uses a return value, to decide whether a key is consumed; the
   * input connection ignores every result.
   */
  public interface Interceptor {
    public boolean onSymbol(char symbol);
    public boolean onKeyEvent(KeyEvent event);
  }

  private Interceptor interceptor;
  /**
   * True from the first setComposingText until the next commitText.
   */
  private boolean isComposing = false;
  /**
   * Length of the last composing text, which replaceChar uses to find how far back from the cursor
   * the composition starts.
   */
  private int composingLength = 0;

  private void initialize() {
    setFocusable(true);
    setFocusableInTouchMode(true);
  }

  public ImeInterceptEditText(Context context) {
    super(context);
    initialize();
  }

  public ImeInterceptEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public ImeInterceptEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }

  public void setInterceptor(Interceptor interceptor) {
    this.interceptor = interceptor;
  }

  @Override
  public boolean dispatchKeyEventPreIme(KeyEvent event) {
    // Back, menu and home always take the default path so navigation keeps working; other keys
    // stop here only when the interceptor returns true.
    if (event.getKeyCode() != KeyEvent.KEYCODE_BACK
        && event.getKeyCode() != KeyEvent.KEYCODE_MENU
        && event.getKeyCode() != KeyEvent.KEYCODE_HOME
        && interceptor != null
        && interceptor.onKeyEvent(event)) {
      return true;
    }

    return super.dispatchKeyEventPreIme(event);
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    return new InterceptConnection(this, true);
  }

  private final class InterceptConnection extends BaseInputConnection {
    public InterceptConnection(View targetView, boolean fullEditor) {
      super(targetView, fullEditor);
    }

    @Override
    public boolean performEditorAction(int actionCode) {
      // Any editor action, such as Done or Search, is reported as one Enter key-down, and
      // returning true claims the action.
      interceptor.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
      return true;
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
      // Composing text has been updated. Update the text directly in the field
      // so the user can see what they're typing.
      if (isComposing) {
        // For example, composing "h" and then "he" replaces the one earlier character with "he"
        // instead of showing "hhe".
        replaceChar(text);
      } else {
        append(text);
        isComposing = true;
      }
      composingLength = text.length();
      // Lets the base connection track its own composing region as well.
      return super.setComposingText(text, newCursorPosition);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
      // Apply a backspace to the local text as well.
      if (event.getAction() == KeyEvent.ACTION_DOWN
          && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
        // Removes the character before the cursor, and the max in deleteChar stops it going below
        // 0 at the start of the text.
        deleteChar();
      }
      interceptor.onKeyEvent(event);
      // The event is not passed to super, so the field changes only through deleteChar above.
      return true;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
      for (int pos = 0; pos < text.length(); pos++) {
        interceptor.onSymbol(text.charAt(pos));
      }

      //cancel the isComposing state.
      if (isComposing) {
        // Clears the mirrored composition so the committed text is not shown twice; composing
        // "hel" and then committing "hello" first removes "hel" and then appends "hello".
        replaceChar("");
        isComposing = false;
      }

      // Appended at the end of the text, not inserted at the cursor.
      append(text);
      return true;
    }
  }

  private void deleteChar() {
    int start = Math.max(0, getSelectionStart() - 1);
    int end = getSelectionEnd();
    getText().delete(start, end);
  }

  private void replaceChar(CharSequence text) {
    // With the cursor at 7 and composingLength 3, characters 4 to 7 are replaced.
    int start = Math.max(0, getSelectionStart() - composingLength);
    int end = getSelectionEnd();
    getText().replace(start, end, text);
  }

  public void hideKeyboard() {
    getInputManager()
        .hideSoftInputFromWindow(getWindowToken(), 0);
  }

  public void showKeyboard() {
    InputMethodManager manager = getInputManager();
    // An implicit request, not one made explicitly by the user.
    manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
  }

  private InputMethodManager getInputManager() {
    return (InputMethodManager) getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
  }
}
