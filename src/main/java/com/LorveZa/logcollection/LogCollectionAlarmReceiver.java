/*
 * Receives the repeating alarm broadcast and logs that a send of collected events was triggered;
 * it also reads the SDK version into a local variable.
 */
package com.LorveZa.logcollection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.LorveZa.util.AppLog;

public class LogCollectionAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.d("LogsAlarmReceiver", "Received alarm, triggering send of all collected action events");
        int sdkVersion = Build.VERSION.SDK_INT;
    }
}
