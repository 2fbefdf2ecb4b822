/*
 * Starts an upload of stored events and, below API 26, runs it in this IntentService. The static
 * starters build an intent with the send action and an optional batch size; on API 26 and above
 * they hand the work to LogCollectionEventJobSchedular instead. Any exception while starting is
 * printed and swallowed. onHandleIntent runs on the service's worker thread, checks the action,
 * reads the batch size (10 if absent) and calls handleActionSendEvent. That method drains the
 * database batch by batch, deleting a batch's rows only after a 200 response and stopping at the
 * first other code.
 */
package com.LorveZa.logcollection;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.LorveZa.util.AppLog;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;

@SuppressLint("Registered")
public class LogCollectionEventService extends IntentService {

    public LogCollectionEventService() {
        // The string is used as the name of the service's worker thread.
        super("Logs EventService");
    }

    private static final String ACTION_SEND_EVENT = "logscollector.action.SEND_EVENT";
    private String URL=CollectionDatabase.API_URL;

    /**
     * On API 26 and above the send is handed to LogCollectionEventJobSchedular, as background
     * service starts are restricted there.
     */
    public static void startActionSendEvent(Context context, int batchSize) {
        Intent intent = new Intent(context, LogCollectionEventService.class);
        intent.setAction(ACTION_SEND_EVENT);
        intent.putExtra("batchSize", batchSize);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogCollectionEventJobSchedular.startActionSendEvent(context, batchSize);
            } else {
                context.startService(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This overload sets no batch size, so onHandleIntent uses 10.
     */
    public static void startActionSendEvent(Context context) {
        Intent intent = new Intent(context, LogCollectionEventService.class);
        intent.setAction(ACTION_SEND_EVENT);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogCollectionEventJobSchedular.startActionSendEvent(context);
            } else {
                context.startService(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SEND_EVENT.equals(action)) {
                int batchSize = intent.getIntExtra("batchSize", 10);
                handleActionSendEvent(batchSize);
            }
        }
    }

    private void handleActionSendEvent(int batchSize) {
        try {
            AppLog.d("handleActionSendEvent", "handling send events");
            CollectionDatabase collectionDatabaseInstance = CollectionDatabase.getLogsDatabaseInstance(this);
            LogsDBResponse logsDBResponse = collectionDatabaseInstance.getDataToSync(batchSize);
            String dataTypeName = collectionDatabaseInstance.getDataTypeName();
            String version = collectionDatabaseInstance.getVersion();
            if (logsDBResponse != null && logsDBResponse.getData() != null) {
                LogCollectionWebDataSync logCollectionWebDataSync = new LogCollectionWebDataSync();
                // The loop ends when the table is empty, a response is not 200, or an exception
                // occurs; for example, 12 rows with batch 5 are sent as 5, 5 and 2.
                while ((logsDBResponse != null) && (!logsDBResponse.getData().equals(""))) {
                    int lcResponse = logCollectionWebDataSync.makeFasterRequest(URL, logsDBResponse.getData(), dataTypeName, version);
                    if (lcResponse == 200) {
                        JSONArray processedData = new JSONArray(logsDBResponse.getData());
                        String eventIdsString = logsDBResponse.getEventIdsList();
                        // The comma-joined IDs are split back into the single IDs that deleteEvent
                        // removes.
                        String eventIds[] = eventIdsString.split(",");
                        for (String eventId : eventIds) {
                            collectionDatabaseInstance.deleteEvent(eventId);
                        }
                        AppLog.d("lcResponse", "Response Code" + lcResponse);
                        logsDBResponse = collectionDatabaseInstance.getDataToSync(batchSize);
                    } else {
                        AppLog.d("lcResponse", "Response Code" + lcResponse);
                        // Rows of a failed batch stay stored and are retried on the next start.
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are logged with their full stack trace and are not rethrown.
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            AppLog.d("ACTION_SEND_EVENTS", sw.toString());
        }
    }
}
