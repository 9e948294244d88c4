/*
 * Stand-in for the TV's own screen with a text field, which extends the project's
 * TVRemoteActivity: the field has the focus, so the text the phone sends (broadcast
 * com.sohu.tvremote.input) is inserted into it by TVRemoteActivity's receiver. Keys the phone
 * sends reach the focused field as the TV's input system delivers them (DEL deletes, SPACE types a
 * space); the stand-in TV starts it.
 */
package standin.tv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.sohu.tvremote.activity.TVRemoteActivity;

public class TVInputScreen extends TVRemoteActivity {

    /** The text screen the TV shows, or null. */
    static volatile TVInputScreen shown;

    private EditText field;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        field = new EditText(this);
        field.setSingleLine();
        setContentView(field);
        field.requestFocus();
        shown = this;
    }

    /**
     * Delivers a key to the focused view, after the text and keys sent before it (on the main
     * looper, as the input broadcasts are).
     */
    void press(final int keyCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                View focus = getCurrentFocus();
                if (focus != null) {
                    focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                    focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
                }
            }
        });
    }

    /** The text of the field. */
    public String getText() {
        return field.getText().toString();
    }

    @Override
    protected void onDestroy() {
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }
}
