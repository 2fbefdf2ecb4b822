/*
 * Covers the usage-log pipeline: a screen pause writes one row to CollectionDatabase,
 * LogCollectionEventService and the job it schedules send stored rows in batches to a log URL on
 * BackendServer, and boot completion sets a repeating alarm. The row count from
 * getTotalEventsAdded is compared before and after each step, so rows already in the table do not
 * matter. Direct SQL reads go through the database's private mDatabase field.
 */
package com.LorveZa.push;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.LorveZa.activity.RMActivity;
import com.LorveZa.logcollection.CollectionDatabase;
import com.LorveZa.logcollection.LogCollectionAlarmReceiver;
import com.LorveZa.logcollection.LogCollectionEventJobSchedular;
import com.LorveZa.logcollection.LogCollectionEventService;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.util.Utils;
import com.dataeaze.dzeventscollector.DZAlarmReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Usage logs: stored on each screen's pause, sent in batches to the log URL. */
@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {

    /**
     * The action LogCollectionEventService handles; the intent's "batchSize" extra sets how many
     * rows go in each request.
     */
    private static final String SEND = "logscollector.action.SEND_EVENT";
    private Application app;
    private CollectionDatabase db;

    @Before
    public void setUp() {
        BackendServer.startShared();
        // Reset so that received("log") lists only this test's requests; the refused-send check
        // relies on it being empty.
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
        db = CollectionDatabase.getLogsDatabaseInstance(app);
    }

    @Test
    public void screenPauseStoresOneUrlEncodedEvent() throws Exception {
        // One pause must add exactly one row, whatever rows were stored before.
        int before = db.getTotalEventsAdded();
        Robolectric.buildActivity(RMActivity.class).setup().pause();
        assertEquals(before + 1, db.getTotalEventsAdded());

        // Read by reflection, so renaming the private field breaks this test.
        SQLiteDatabase sql = ReflectionHelpers.getField(db, "mDatabase");
        // In LIKE, "_" matches any single character, so the pattern takes every id ending in some
        // character followed by 1003; moveToLast then picks the last such row.
        try (Cursor c = sql.rawQuery("SELECT data FROM log_collection WHERE eventId LIKE ?", new String[]{"%_1003"})) {
            assertTrue(c.moveToLast());
            String data = c.getString(0);
            // The stored text is URL-encoded JSON; data is the failure message, so a mismatch
            // shows what was stored.
            assertTrue(data, data.startsWith("%7B%22"));
            JSONObject event = new JSONObject(URLDecoder.decode(data, "UTF-8"));
            assertEquals("1003", event.getString("screen_id"));
            // With no extra properties, other_props is stored as an empty array.
            assertEquals(0, event.getJSONArray("other_props").length());
        }

        // extra properties go in as one JSON object under other_props
        db.addEvent(4242, new HashMap<>(Collections.singletonMap("screen_id", "4242")), Collections.singletonMap("fund", "Equity"));
        try (Cursor c = sql.rawQuery("SELECT data FROM log_collection WHERE eventId LIKE ?", new String[]{"%_4242"})) {
            assertTrue(c.moveToLast());
            JSONObject event = new JSONObject(URLDecoder.decode(c.getString(0), "UTF-8"));
            assertEquals("Equity", event.getJSONArray("other_props").getJSONObject(0).getString("fund"));
        }
    }

    @Test
    public void storedEventsGoInBatchesOnlyAfter200() throws Exception {
        for (String screen : new String[]{"1002", "1003", "3001"}) {
            // Stores one event for each of three screen ids.
            Utils.logAnalyticsEvent(app, screen, "0");
        }
        int stored = db.getTotalEventsAdded();

        // a refusing log server keeps every row for the next run
        Intent send = new Intent(SEND).putExtra("batchSize", 2);
        IntentServiceController<LogCollectionEventService> refused =
                Robolectric.buildIntentService(LogCollectionEventService.class, send).create();
        // startShared returns the server's base URL; pointing the private URL field at
        // "log-refused" makes the send fail.
        ReflectionHelpers.setField(refused.get(), "URL", BackendServer.startShared() + "log-refused");
        refused.handleIntent();
        // An unchanged count shows that a failed send deletes nothing.
        assertEquals(stored, db.getTotalEventsAdded());
        assertTrue(BackendServer.received("log").isEmpty());

        // on SDK 26+ the service's starter hands the send to the daily job, which sends them in
        // batches of 2 to the log URL, then the table is empty
        LogCollectionEventService.startActionSendEvent(app, 2);
        // Job id 1 is assumed; if it was not scheduled, job is null and getExtras throws.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1);
        Robolectric.buildService(LogCollectionEventJobSchedular.class).create().get().onStartJob(new JobParameters(
                null, "", 1, job.getExtras(), null, null, 0, false, false, false, null, null, null));
        assertEquals(0, db.getTotalEventsAdded());
        List<String> batches = BackendServer.received("log");
        // Three rows in batches of at most 2, for example 2 then 1, give two or more requests.
        assertTrue(batches.size() >= 2);
        Set<String> screens = new HashSet<>();
        for (String batch : batches) {
            JSONArray array = new JSONArray(batch);
            // Each request body is a JSON array holding no more than the batch size.
            assertTrue(array.length() <= 2);
            for (int i = 0; i < array.length(); i++) {
                screens.add(array.getJSONObject(i).getString("screen_id"));
            }
        }
        // containsAll rather than equality, so extra screens sent in the batches do not fail the
        // check.
        assertTrue(screens.containsAll(Arrays.asList("1002", "1003", "3001")));
    }

    @Test
    public void bootSchedulesRepeatingAlarmAndAlarmReceiversLog() throws Exception {
        // The application's receiver for boot completion must schedule the alarm; idling delivers
        // the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A 900000 ms repeat is 15 minutes.
        assertEquals(900000L, alarm.getIntervalMs());
        // The PendingIntent's saved intent names the receiver the alarm will reach.
        assertEquals(DZAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Firing the alarm and idling delivers it to DZAlarmReceiver, whose only sign of running
        // is a log line under its tag.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowLog.getLogsForTag("DZAlarmReceiver").isEmpty());
        // Called directly with an empty intent; it only has to log something under
        // "LogsAlarmReceiver".
        new LogCollectionAlarmReceiver().onReceive(app, new Intent());
        assertFalse(ShadowLog.getLogsForTag("LogsAlarmReceiver").isEmpty());
    }
}
