package com.LorveZa.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.stubs.Device;
import com.LorveZa.stubs.Wait;
import com.LorveZa.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BaseActivity: the token call as RMActivity uses it, and the lock screen after the app was in
 * the background.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private Application app;

    @Before
    public void setUp() {
        BackendServer.startShared();
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance(app).ClearTable();
    }

    @Test
    public void advisorScreenGetsTokenThenAdvisor() throws Exception {
        OfaSharedPreferences.putObject("partyId", 5001);
        RMActivity activity = Robolectric.buildActivity(RMActivity.class).setup().get();

        Wait.until(() -> DatabaseManager.getInstance(app).getRmData() != null, 10000);
        assertNotNull(OFAApplication.getInstance().getStrToken());
        assertEquals("Anil", DatabaseManager.getInstance(app).getRmData().getFirstName());
        assertTrue(activity.<android.widget.TextView>findViewById(com.LorveZa.R.id.textviewRm)
                .getText().toString().contains("Anil Mehta"));
    }

    @Test
    public void returnFromBackgroundOpensLockScreen() {
        assertNull(startedOnResume(false));

        Intent pin = startedOnResume(true);
        assertEquals(EnterPinActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals(1, pin.getIntExtra("Background", 0));

        Device.fingerprint(true);
        assertEquals(FingerPrintActivity.class.getName(), startedOnResume(true).getComponent().getClassName());
    }

    @Test
    public void lockScreenClosesItselfOnlyWithin30Minutes() {
        lastVisitMinutesAgo(29);
        OFAApplication.getInstance().setIsAppBackground(true);
        assertTrue(lockScreen().isFinishing());
        assertFalse(OFAApplication.getInstance().isAppBackground());

        lastVisitMinutesAgo(31);
        assertFalse(lockScreen().isFinishing());
    }

    /** Records the visit as the screens do on stop, then moves it back by the given minutes. */
    private void lastVisitMinutesAgo(int minutes) {
        Utils.currentTimeForEnterPin(app);
        SharedPreferences pref = app.getSharedPreferences("OverLay", 0);
        long now = Long.parseLong(pref.getString("CurrentLoggedinTime", null));
        pref.edit().putString("CurrentLoggedinTime", String.valueOf(now - minutes)).commit();
    }

    private Intent startedOnResume(boolean background) {
        OFAApplication.getInstance().setIsAppBackground(background);
        Activity activity = Robolectric.buildActivity(CreateInsuranceActivity.class).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Activity lockScreen() {
        Intent intent = new Intent(app, EnterPinActivity.class).putExtra("Background", 1);
        return Robolectric.buildActivity(EnterPinActivity.class, intent).setup().get();
    }
}
