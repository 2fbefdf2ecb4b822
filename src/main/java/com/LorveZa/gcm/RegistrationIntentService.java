package com.LorveZa.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.LorveZa.application.OfaSharedPreferences;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Fetches the GCM token, stores it, subscribes to topics and broadcasts "registrationComplete"
 * whether or not that succeeded.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    
    /**
     * Each entry is subscribed as "/topics/" plus the name, so "global" becomes "/topics/global".
     */
    private static final String[] TOPICS = new String[]{"global"};

    /**
     * The worker thread is named after TAG.
     */
    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Default preferences hold the "sentTokenToServer" flag; the token itself goes to
        // OfaSharedPreferences.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this); 
        
        // Any failure in token fetch, storage or subscribe lands in one catch and leaves
        // "sentTokenToServer" false.
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID",
                    "GCM", null); 

            Log.i(TAG, "GCM Registration Token received");

            // we need to save token to
            // application preference file
            OfaSharedPreferences.putObject("GCM_TOKEN", token);

            // Send the token to your server
            sendRegistrationToServer(token);

            // Subscribe to topic channels
            subscribeTopics(token);

            // Remember that registration completed.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // Sent on both success and failure; listeners read "sentTokenToServer" to tell which.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Hook for sending the registration token to a backend; currently does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        // A single IOException aborts the loop, so later topics stay unsubscribed.
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
