/*
 * Sends one log record to the logging service. log() first fills the record's global app fields
 * and real-time fields. For user-behavior records it also prints their fields and URL form to the
 * local log. It then starts LogService with a "log received" action, carrying the record as an
 * intent extra. A null record is only reported as an error.
 */
package com.sohu.tvcontroller.util;

import android.content.Context;
import android.content.Intent;

import com.calmelia.tv.logger.util.logsystem.LogService;
import com.calmelia.tv.logger.util.logsystem.bean.LogItem;
import com.calmelia.tv.logger.util.logsystem.bean.UserBehaviorStatisticsItem;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.logger.util.log.LogManager;

public class LogReportUtil {
	public static final String TAG = "LogReportUtil";
	
	public static void log(LogItem logItem) {
		if (logItem != null) {
			logItem.fillGlobleAppParams();
			logItem.fillRealTimeRarams();

			if (logItem instanceof UserBehaviorStatisticsItem){
				UserBehaviorStatisticsItem item = (UserBehaviorStatisticsItem)logItem;
				LogManager.i(TAG, "用户行为:" + item.getmType() +" "+ item.getmStype() +" "+ item.getmExpand1() +" "+ item.getmExpand2() +" "+ item.getmExpand3() +" "+ item.getmReserve1() +" "+ item.getmReserve2());
				LogManager.i(TAG, "用户行为:" + logItem.toUrl());
			}

			// The context comes from the logger's AppContext, so that context must be set up
			// before any log call.
			Context context = AppContext.getInstance().getContext();
			Intent intentService = new Intent();
			intentService.setClass(context, LogService.class);
			intentService.setAction("com.sohu.app.logsystem.cmd.log_received");
			intentService.putExtra("com.sohu.app.logsystem.param.log_item", logItem);
			// startService hands the record to the service and returns at once; the report is
			// handled in the service.
			context.startService(intentService);
		} else {
			LogManager.e(TAG, "logitem is null, not report!");
		}
	}
}
