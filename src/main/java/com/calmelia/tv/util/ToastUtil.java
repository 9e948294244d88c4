/*
 * Shows short or long toasts through the project's toast class, taking either a string resource id
 * or plain text. The mark overload formats one string resource with another resource's text as its
 * argument, then shows the result as a short toast.
 */
package com.calmelia.tv.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class ToastUtil {

    /**
     * toast msg
     * 
     * @param context context
     * @param id string id
     */
    public static void toast(Context context, int id) {
        SohuToast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }

    public static void toastTimeLong(Context context, int id) {
        SohuToast.makeText(context, id, Toast.LENGTH_LONG).show();
    }

    public static void toastTimeLong(Context context, String str) {
        SohuToast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    /**
     * 使用带mark字符串替换
     */
    public static void toast(Context context, int id, int mark) {
        Resources res = context.getResources();
        // The mark string fills the format argument; for example a resource "%1$s saved" with a
        // mark resolving to "Video" shows "Video saved".
        String temp = res.getString(id, res.getString(mark));
        toast(context, temp);
    }

    /**
     * toast msg
     * 
     * @param context context
     * @param str msg
     */
    public static void toast(Context context, String str) {
        SohuToast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
