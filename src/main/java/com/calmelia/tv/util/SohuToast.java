package com.calmelia.tv.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The toast ToastUtil shows: a plain Android Toast. Duration 0 is short and 1 is long, as with
 * Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
 */
public class SohuToast {

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
