package com.LorveZa.logcollection;

import android.app.Application;
import android.content.Intent;

import com.LorveZa.stubs.BackendServer;
import com.LorveZa.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Usage logs: a screen view is stored, then sent to the collector and dropped locally.
 */
@RunWith(RobolectricTestRunner.class)
public class LogCollectionTest {

    @Before
    public void setUp() {
        BackendServer.startShared();
        BackendServer.reset();
    }

    @Test
    public void screenViewIsSentAndThenDropped() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.logAnalyticsEvent(app, "3001", "1700000000000");

        Intent intent = new Intent(app, LogCollectionEventService.class).setAction("logscollector.action.SEND_EVENT");
        Robolectric.buildIntentService(LogCollectionEventService.class, intent).create().get().onHandleIntent(intent);

        assertTrue(String.join("\n", BackendServer.received("log")).contains("\"screen_id\":\"3001\""));
        assertEquals(0, CollectionDatabase.getLogsDatabaseInstance(app).getTotalEventsAdded());
    }
}
