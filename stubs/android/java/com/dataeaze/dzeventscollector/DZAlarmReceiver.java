// Stand-in for the dzeventscollector SDK's com.dataeaze.dzeventscollector.DZAlarmReceiver; not the vendor's code.
package com.dataeaze.dzeventscollector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Alarm receiver of the events collector: logs that the alarm went off.
 */
public class DZAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DZAlarmReceiver", "alarm received: " + (intent != null ? intent.getAction() : null));
    }
}
