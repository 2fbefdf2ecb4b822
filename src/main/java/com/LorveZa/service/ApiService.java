/*
 * Background runner for two server calls, usable from this IntentService or from another class in
 * the package through the static runRequest. Each run first fetches a token and stores it on
 * OFAApplication, and every later call in that run sends it. For a PIN request, the PIN is taken
 * from OfaSharedPreferences and posted. For a profile request, the advisor list and then the
 * profile are requested, and the results are written to DatabaseManager and preferences. Every
 * call is a blocking Retrofit execute, so runRequest must not be called on the main thread.
 */
package com.LorveZa.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.response.ARNListResponse;
import com.LorveZa.model.response.GetTokenResponse;
import com.LorveZa.model.response.ProfileResponse;
import com.LorveZa.util.AppLog;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Runs, off the main thread, the request named by the extra "myRequest" (case ignored):
 * "SetupPin" sends the stored PIN to the server again; "Partner_Info_Profile" refreshes the
 * cached advisor row and client profile.
 */
public class ApiService extends IntentService {

    /**
     * Used both as the worker thread's name and as the log tag.
     */
    private static final String TAG = "ApiService";

    public ApiService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Guarded because onHandleIntent can be handed a null intent.
        if (intent != null) {
            runRequest(getApplicationContext(), intent.getStringExtra("myRequest"));
        }
    }

    /**
     * Blocking: gets a fresh token, then runs the request. Failures are only logged.
     */
    static void runRequest(Context context, String request) {
        try {
            // A null request returns before any network call. Any other request, even one matching
            // neither name, still costs a token fetch. A token failure returns silently, without a
            // log line.
            if (request == null || !fetchToken()) {
                return;
            }
            if (request.equalsIgnoreCase("SetupPin")) {
                setUpPin();
            } else if (request.equalsIgnoreCase("Partner_Info_Profile")) {
                // Advisor first, then profile, inside the same try: an exception in refreshAdvisor
                // skips refreshProfile and is logged once below.
                refreshAdvisor(context);
                refreshProfile(context);
            }
        } catch (Exception e) {
            // Catches network I/O errors from execute as well as runtime errors such as a null
            // responseObject. Nothing is retried.
            AppLog.e(TAG, request + " failed: " + e);
        }
    }

    private static boolean fetchToken() throws Exception {
        // Synchronous execute: the calling thread blocks until the server answers or the call
        // throws.
        Response<GetTokenResponse> response = ApiManager.getApiInstance().getUser("31010").execute();
        GetTokenResponse body = response.body();
        if (response.code() == 200 && body != null && body.getStatus() != null
                && body.getStatus().equalsIgnoreCase("Success")) {
            // The token is stored as the string form of responseObject. If that object is null,
            // the resulting NullPointerException ends the run through the catch in runRequest.
            OFAApplication.getInstance().setStrToken(body.getResponseObject().toString());
            return true;
        }
        return false;
    }

    private static void setUpPin() throws Exception {
        // A stored value that is not a String throws ClassCastException and is logged. No stored
        // PIN means no request is sent.
        String pin = (String) OfaSharedPreferences.getObject("pin");
        if (pin == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // String concatenation sends a missing contactId as the text "null" rather than omitting
        // the key.
        map.put("contactId", "" + OfaSharedPreferences.getObject("contactId"));
        map.put("pin", pin);
        // The same PIN fills both fields, so they always match.
        map.put("confirmPin", pin);
        Response<?> response = ApiManager.getApiInstance().setUpPin("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map).execute();
        // Only the HTTP code is logged; the body is not checked, so a refusal with code 200 goes
        // unnoticed here.
        AppLog.d(TAG, "SetupPin: HTTP " + response.code());
    }

    private static void refreshAdvisor(Context context) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("partyId", "" + OfaSharedPreferences.getObject("partyId"));
        Response<ARNListResponse> response = ApiManager.getApiInstance().getARNList("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map).execute();
        ARNListResponse body = response.body();
        if (response.code() == 200 && body != null && body.getStatus() != null
                && body.getStatus().equalsIgnoreCase("success")) {
            List<ARNListResponse.ResponseListObject> list = body.getResponseListObject();
            // Only the first entry is used. An empty or missing list leaves the stored advisor row
            // and image untouched.
            if (list != null && list.size() > 0) {
                DatabaseManager.getInstance(context).insertRmData(list.get(0));
                // The photo value is kept in preferences under "adviserimage", separately from the
                // database row.
                OfaSharedPreferences.putObject("adviserimage", list.get(0).getPhoto());
            }
        }
    }

    private static void refreshProfile(Context context) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("partyId", "" + OfaSharedPreferences.getObject("partyId"));
        map.put("contactId", "" + OfaSharedPreferences.getObject("contactId"));
        // Always sent empty by this runner.
        map.put("lastSyncDateTime", "");
        Response<ProfileResponse> response = ApiManager.getApiInstance().profile("application/json",
                OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", map).execute();
        ProfileResponse body = response.body();
        if (response.code() == 200 && body != null && body.getStatus() != null
                && body.getStatus().equalsIgnoreCase("Success")) {
            // The whole reply body is handed to the database, which decides what to keep.
            DatabaseManager.getInstance(context).insertProfileData(body);
        }
    }
}
