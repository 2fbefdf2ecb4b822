// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics; not the vendor's code.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records screens and events in memory (see getRecorded()) and logs them; sends nothing.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private final List<String> recorded = Collections.synchronizedList(new ArrayList<String>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        record("screen " + screenName);
    }

    public void logEvent(String name, Bundle params) {
        record("event " + name + (params != null ? " " + params : ""));
    }

    /** What was recorded so far, oldest first. */
    public List<String> getRecorded() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    private void record(String entry) {
        recorded.add(entry);
        Log.d(TAG, entry);
    }
}
