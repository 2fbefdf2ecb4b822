package com.LorveZa.gcm;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.LorveZa.application.OfaSharedPreferences;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * JobService needs API 21, hence the LOLLIPOP requirement.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RegistrationJobScheduler extends JobService {

    /**
     * Shares its log tag with RegistrationIntentService, so log lines from both look alike.
     */
    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = new String[]{"global"};

    /**
     * Same token flow as RegistrationIntentService but without sendRegistrationToServer; the
     * blocking token fetch runs on a worker thread, as the push service refuses it on the main
     * thread.
     */
    @Override
    public boolean onStartJob(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RegistrationJobScheduler.this);

                try {
                    InstanceID instanceID = InstanceID.getInstance(RegistrationJobScheduler.this);
                    String token = instanceID.getToken("YOUR_GCM_SENDER_ID",
                            "GCM", null);

                    Log.i(TAG, "GCM Registration Token received");

                    // we need to save token to
                    // application preference file
                    OfaSharedPreferences.putObject("GCM_TOKEN", token);

                    // Subscribe to topic channels
                    subscribeTopics(token);

                    // Remember that registration completed.
                    sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
                } catch (Exception e) {
                    Log.d(TAG, "Failed to complete token refresh", e);
                    sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
                }

                // Broadcast fires whatever the outcome, as in RegistrationIntentService.
                Intent registrationComplete = new Intent("registrationComplete");
                LocalBroadcastManager.getInstance(RegistrationJobScheduler.this).sendBroadcast(registrationComplete);
                jobFinished(params, false);
            }
        }).start();
        // Returning true tells the scheduler the job runs on until jobFinished.
        return true;
    }
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
    /**
     * False asks the scheduler not to reschedule if the job is stopped.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
