/*
 * Receives push messages from Google Cloud Messaging and turns each one into a system
 * notification. onMessageReceived takes the "message" string out of the payload bundle, logs it
 * with the sender, and passes it to sendNotification. sendNotification builds a notification that
 * opens MainActivity when tapped. Every notification is posted under the same ID, so a new message
 * replaces one that is still showing instead of stacking beside it.
 */
package com.LorveZa.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.LorveZa.R;
import com.LorveZa.activity.MainActivity;
import com.google.android.gms.gcm.GcmListenerService;

/**
 * This service is used to receive notification
 * from Google Cloud Messaging
 */
public class GCMIntentService extends GcmListenerService {

    private final static String TAG = "GCMIntentService";

    @Override
    public void onMessageReceived(String from, Bundle data) {

        Log.d(TAG,"Bundle: "+data);

        // getString returns null when the payload has no "message" key, and that null is passed on
        // unchanged as the notification's body text.
        String message = data.getString("message");

        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        if (from.startsWith("/topics/")) {
        }

        // Topic messages and direct messages reach this same call, because the topic branch above
        // does nothing.
        sendNotification(message);
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message data message received from GCM.
     */

    private void sendNotification(String message) {

        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front instead of stacking
        // another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once, so a tap opens the activity a
        // single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("GCM Message")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID 0 makes each message overwrite the previous notification.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
