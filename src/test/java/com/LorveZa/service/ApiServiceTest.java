/*
 * Runs ApiService's "Partner_Info_profile" request on the test thread and checks that the advisor
 * and the profile land in DatabaseManager. setUp clears the tables and stores party id 5001 and
 * contact id 7001, so only this request can have written the rows that are read back.
 */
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

import static org.junit.Assert.assertEquals;

/**
 * ApiService, the path below API 26 (the job path is in login.LoginFlowTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        BackendServer.startShared();
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Clearing first means the reads below can only see rows this request wrote.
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

    private void run(String request) {
        Intent intent = new Intent(app, ApiService.class).putExtra("myRequest", request);
        // onHandleIntent is called directly on the test thread, so the request has finished before
        // the asserts; the "myRequest" extra chooses which request runs.
        Robolectric.buildIntentService(ApiService.class, intent).create().get().onHandleIntent(intent);
    }
}
