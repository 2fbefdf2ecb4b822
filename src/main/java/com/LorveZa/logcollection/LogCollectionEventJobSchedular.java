/*
 * Uploads stored events as a scheduled job. Both static starters register job ID 1 to run about
 * once a day whenever any network is available, passing the action and optionally the batch size
 * as extras; scheduling again with ID 1 replaces the earlier job. onStartJob checks the action,
 * reads the batch size (10 if absent) and drains the database batch by batch. Each batch is
 * posted, and only an HTTP 200 deletes its rows and fetches the next batch. All work happens
 * inside onStartJob, which returns false so the job counts as finished.
 */
package com.LorveZa.logcollection;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.text.format.DateUtils;

import com.LorveZa.util.AppLog;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class LogCollectionEventJobSchedular extends JobService {

    private static final String ACTION_SEND_EVENT = "logscollector.action.SEND_EVENT";
    /**
     * The endpoint is copied from CollectionDatabase.API_URL when the service instance is created.
     */
    private String URL=CollectionDatabase.API_URL;

    public static void startActionSendEvent(Context context, int size) {
        System.out.println("&&&&&&&&&&&&&&&&& setBatchSize LogCollection:- " + size);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context, LogCollectionEventJobSchedular.class);
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putInt("batchSize", size);
        persistableBundle.putString("action", ACTION_SEND_EVENT);
        // Runs once a day; not persisted, so it is lost on reboot.
        JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                .setPeriodic(DateUtils.DAY_IN_MILLIS)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(persistableBundle)
                .setPersisted(false).build();
        jobScheduler.schedule(jobInfo);
    }

    /**
     * No "batchSize" extra is set here, so onStartJob falls back to 10.
     */
    public static void startActionSendEvent(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context, LogCollectionEventJobSchedular.class);
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putString("action", ACTION_SEND_EVENT);
        // Job ID 1 is the same as in the other overload, so whichever starter runs last defines
        // the job.
        JobInfo jobInfo = new JobInfo.Builder(1, componentName)
                .setPeriodic(DateUtils.DAY_IN_MILLIS)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(persistableBundle)
                .setPersisted(false).build();
        jobScheduler.schedule(jobInfo);
    }
    private void handleActionSendEvent(int batchSize) {
        try {
            AppLog.d("handleActionSendEvent", "handling send events");
            CollectionDatabase collectionDatabaseInstance = CollectionDatabase.getLogsDatabaseInstance(this);
            // A null response means there was nothing to send or the read failed, and the upload
            // is skipped.
            LogsDBResponse logsDBResponse = collectionDatabaseInstance.getDataToSync(batchSize);
            String dataTypeName = collectionDatabaseInstance.getDataTypeName();
            String version = collectionDatabaseInstance.getVersion();

            if (logsDBResponse != null && logsDBResponse.getData() != null) {
                LogCollectionWebDataSync logCollectionWebDataSync = new LogCollectionWebDataSync();
                // For example, 25 stored rows with batch 10 are sent as 10, 10 and 5; the next
                // read returns null and the loop ends.
                while ((logsDBResponse != null) && (!logsDBResponse.getData().equals(""))) {
                    // The method posts the JSON array text together with the data type name and
                    // version, and the returned status code decides whether the rows are deleted.
                    int lcResponse = logCollectionWebDataSync.makeFasterRequest(URL, logsDBResponse.getData(), dataTypeName, version);
                    if (lcResponse == 200) {
                        JSONArray processedData = new JSONArray(logsDBResponse.getData());
                        String eventIdsString = logsDBResponse.getEventIdsList();
                        // The comma-joined list from getDataToSync is split back into single IDs,
                        // for example "a_1_5,b_2_5" gives two.
                        String eventIds[] = eventIdsString.split(",");
                        for (String eventId : eventIds) {
                            collectionDatabaseInstance.deleteEvent(eventId);
                        }

                        AppLog.d("lcResponse", "Response Code" + lcResponse);
                        // Because the sent rows are already deleted, this read picks up rows that
                        // have not been sent yet.
                        logsDBResponse = collectionDatabaseInstance.getDataToSync(batchSize);
                    } else {
                        AppLog.d("lcResponse", "Response Code" + lcResponse);
                        // Any code other than 200 leaves this batch stored for the next run.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // The full stack trace is written to the app log; nothing is rethrown.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            AppLog.d("ACTION_SEND_EVENTS", sw.toString());
        }
    }
    @Override
    public boolean onStartJob(JobParameters params) {

        // A job whose extras carry any other action does no work.
        if (params != null && ACTION_SEND_EVENT.equals(params.getExtras().getString("action"))) {
            int size = params.getExtras().getInt("batchSize", 10);
            System.out.println("&&&&&&&&&&&&&&&&& getBatchSize LogCollection:- " + size);
            handleActionSendEvent(size);
        }
        // Returning false tells the scheduler no work is pending, so jobFinished is never needed.
        return false; // Answers the question: "Is there still work going on?"
    }
    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to retry this run after a stop.
        return false;
    }
}
