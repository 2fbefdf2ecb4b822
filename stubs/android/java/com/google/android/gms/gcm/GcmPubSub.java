// Stand-in for Google Play services' com.google.android.gms.gcm.GcmPubSub; not the vendor's code.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Records the subscribed topics in the SharedPreferences file "gcm_stub" (key "topics");
 * nothing is sent anywhere.
 */
public class GcmPubSub {

    private final Context context;

    private GcmPubSub(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    public synchronized void subscribe(String token, String topic, Bundle extras) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences("gcm_stub", Context.MODE_PRIVATE);
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<String>()));
        topics.add(topic);
        prefs.edit().putStringSet("topics", topics).commit();
    }
}
