/*
 * A static entry point that fills an item's global and real-time parameters, then hands it to
 * LogService through startService with CMD_LOG_RECEIVED and the item as a Serializable extra.
 * Delivery is asynchronous, and a null item is ignored.
 */
package com.calmelia.tv.logger.util.logsystem;

import android.content.Context;
import android.content.Intent;

import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.logger.util.logsystem.bean.LogItem;

public class Logger {
	private static final String TAG = "Logger";

	public static void log(LogItem item) {
		if (item != null) {
			item.fillGlobleAppParams();
			item.fillRealTimeRarams();
			Context context = AppContext.getInstance().getContext();
			Intent intent = new Intent();
			intent.setClass(context, LogService.class);
			intent.setAction(LogService.CMD_LOG_RECEIVED);
			intent.putExtra(LogService.PARAM_LOG_ITEM, item);
			context.startService(intent);
			LogManager.d(TAG, item.toString());
			LogManager.d(AppContext.class.getSimpleName(), item.toUrl());
		}
	}

}
