package com.calmelia.tv.util;

import android.content.Context;
import android.content.res.Resources;

public class ToastUtil {

    /**
     * toast msg
     * 
     * @param context context
     * @param id string id
     */
    public static void toast(Context context, int id) {
        // The third argument is 0 here and 1 in the toastTimeLong variants.
        SohuToast.makeText(context, id, 0).show();
    }

    public static void toastTimeLong(Context context, int id) {
        SohuToast.makeText(context, id, 1).show();
    }

    public static void toastTimeLong(Context context, String str) {
        SohuToast.makeText(context, str, 1).show();
    }

    /**
     * 使用带mark字符串替换
     */
    public static void toast(Context context, int id, int mark) {
        Resources res = context.getResources();
        // The string resource mark is passed as the format argument of resource id, filling a
        // placeholder such as %1$s.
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
        SohuToast.makeText(context, str, 0).show();
    }
}
