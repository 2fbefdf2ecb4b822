/*
 * On each broadcast it receives, registers a repeating wakeup alarm that sends a broadcast to
 * DZAlarmReceiver every fifteen minutes, with the first one due at once. The PendingIntent is
 * equal on every call, so running this again replaces the earlier alarm instead of adding a
 * second.
 */
package com.LorveZa.logcollection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.LorveZa.util.AppLog;
import com.dataeaze.dzeventscollector.DZAlarmReceiver;

import java.util.Calendar;

public class LogCollectionBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.d("DZBootReceiver", "Registering intent for AlarmReceiver");

        // The start time is the current moment, so the first alarm is due immediately; on API 19
        // and above setRepeating timing is inexact.
        Calendar c = Calendar.getInstance();
        Intent myIntent = new Intent(context, DZAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);

        // RTC_WAKEUP wakes the device.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // repeat every 15 minutes
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
    }
}
