/*
 * Starts push registration and log sending, then chains two requests. The token fetch comes first;
 * only after a token arrives is the terms request sent, which stores its response and saves the
 * first entry's value as "baseurl". Every path ends in navigateView except a token reply that
 * signals maintenance, which opens AppMaintenance instead. navigateView picks the lock screen when
 * a non-empty "pin" is stored and registration otherwise, so a failed network still lets a
 * registered client reach the lock screen.
 */
package com.LorveZa.activity;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.gcm.RegistrationIntentService;
import com.LorveZa.gcm.RegistrationJobScheduler;
import com.LorveZa.logcollection.LogCollectionEventJobSchedular;
import com.LorveZa.logcollection.LogCollectionEventService;
import com.LorveZa.model.response.GetTokenResponse;
import com.LorveZa.model.response.TermsAndConditionResponse;
import com.LorveZa.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: fetches the token and the terms (whose first value is the photo base URL), starts
 * the GCM registration and the log send, then opens the lock screen when a PIN is stored, else
 * the registration.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.activity_splash);
        startGcmRegistration();
        startLogSend();
        apiTokenCall();
    }

    private void startGcmRegistration() {
        try {
            // On API 26 and above, registration runs as a job needing any network and not kept
            // across reboots; older versions start the service directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                ComponentName componentName = new ComponentName(this, RegistrationJobScheduler.class);
                // id 2: the app's other jobs use id 1
                JobInfo jobInfo = new JobInfo.Builder(2, componentName)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setPersisted(false).build();
                jobScheduler.schedule(jobInfo);
            } else {
                startService(new Intent(this, RegistrationIntentService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLogSend() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogCollectionEventJobSchedular.startActionSendEvent(this);
        } else {
            LogCollectionEventService.startActionSendEvent(this);
        }
    }

    private void apiTokenCall() {
        // The token request sends a single header and no token, since none exists yet.
        ApiManager.getApiInstance().getUser("31010").enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                int statusCode = response.code();
                GetTokenResponse getTokenResponse = response.body();
                if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null
                        && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                    // The response object's string form becomes the token that every later request
                    // sends as a header.
                    OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                    // Terms are requested only here, after the token is set, because that request
                    // carries it.
                    apiCallTermsAndCondition();
                } else if ((getTokenResponse != null && getTokenResponse.getReasonCode() != null
                        && getTokenResponse.getReasonCode().equalsIgnoreCase("1001")
                        && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) || statusCode == 404) {
                    startActivity(new Intent(SplashActivity.this, AppMaintenance.class));
                    finish();
                } else {
                    // Any other reply navigates on without a token.
                    navigateView();
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                navigateView();
            }
        });
    }

    private void apiCallTermsAndCondition() {
        ApiManager.getApiInstance().termsAndCondition("application/json", OFAApplication.getInstance().getStrToken(),
                "31010", "00:0a:95:9d:68:16", "27827").enqueue(new Callback<TermsAndConditionResponse>() {
            @Override
            public void onResponse(Call<TermsAndConditionResponse> call, Response<TermsAndConditionResponse> response) {
                TermsAndConditionResponse termsResponse = response.body();
                if (response.code() == 200 && termsResponse != null && termsResponse.getStatus() != null
                        && termsResponse.getStatus().equalsIgnoreCase("success")
                        && termsResponse.getResponseListObject() != null
                        && termsResponse.getResponseListObject().size() > 0) {
                    // The terms response is kept only when its list is non-empty; the value at
                    // index 0 is then saved under "baseurl".
                    OFAApplication.getInstance().setTermsAndConditionResponse(termsResponse);
                    try {
                        OfaSharedPreferences.putObject("baseurl", termsResponse.getResponseListObject().get(0).getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Navigation happens whether or not the terms were stored.
                navigateView();
            }

            @Override
            public void onFailure(Call<TermsAndConditionResponse> call, Throwable t) {
                navigateView();
            }
        });
    }

    /**
     * A stored PIN means a registered client: the lock screen; otherwise the registration.
     */
    private void navigateView() {
        String pin = null;
        try {
            // The stored object is cast to String; if reading or casting throws, pin stays null
            // and the client goes to registration.
            pin = (String) OfaSharedPreferences.getObject("pin");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent;
        // An empty stored PIN is treated the same as a missing one.
        if (pin != null && pin.length() > 0) {
            // Utils.getLockScreenActivity chooses which lock-screen class is started.
            intent = new Intent(this, Utils.getLockScreenActivity(this));
        } else {
            intent = new Intent(this, RegistrationActivity.class);
        }
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
