package com.LorveZa.service;

import android.app.Application;
import android.content.Intent;

import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The background requests that SelectArnActivity and the lock screens schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        BackendServer.startShared();
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance(app).ClearTable();
        OfaSharedPreferences.putObject("partyId", 5001);
        OfaSharedPreferences.putObject("contactId", 7001);
    }

    @Test
    public void partnerInfoProfileRefreshesAdvisorAndProfile() {
        // SelectArnActivity names it with a lower-case "p" on this path
        run("Partner_Info_profile");

        DatabaseManager db = DatabaseManager.getInstance(app);
        assertEquals("Anil", db.getRmData().getFirstName());
        assertEquals(7001, db.getProfileData().getResponseListObject().get(0).getContactId());
    }

    @Test
    public void setupPinSendsTheStoredPin() throws Exception {
        OfaSharedPreferences.putObject("pin", "4321");
        run("SetupPin");

        List<String> sent = BackendServer.received("1015/clientapp/setupPin");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("\"pin\":\"4321\""));
        assertTrue(sent.get(0).contains("\"contactId\":\"7001\""));
    }

    private void run(String request) {
        Intent intent = new Intent(app, ApiService.class).putExtra("myRequest", request);
        Robolectric.buildIntentService(ApiService.class, intent).create().get().onHandleIntent(intent);
    }
}
