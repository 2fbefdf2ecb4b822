package com.LorveZa.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Job form of ApiService (API 26 and above): runs the request named by the extra "myRequest"
 * on a background thread, then finishes the job.
 */
public class APIJobSchedular extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        final String request = params.getExtras().getString("myRequest");
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiService.runRequest(getApplicationContext(), request);
                jobFinished(params, false);
            }
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Stopped early: run again later.
        return true;
    }
}
