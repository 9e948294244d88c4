/*
 * Supplies the entry id that tells terminals apart in log records. It reads the id from the
 * app-wide context and falls back to "0" when that id is null or empty.
 */
package com.calmelia.tv.logger.util.logsystem;

import android.text.TextUtils;

import com.calmelia.tv.logger.util.constant.AppContext;

public class LoggerUtilTVController {
    /**
     * 日志中区分不同终端的入口标识，未设置时返回默认值0
     */
    public static String getEnterId() {
        String enterid = AppContext.getInstance().getEnterId();
        return TextUtils.isEmpty(enterid) ? "0" : enterid;
    }


}
