/*
 * Reacts to any broadcast delivered to it by starting the connect service; the intent's contents
 * are never read.
 */
package com.sohu.tvcontroller.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.tvcontroller.service.ConnectService;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectService.Start(context);
    }
}
