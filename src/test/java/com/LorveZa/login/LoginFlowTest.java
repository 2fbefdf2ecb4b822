/*
 * Tests of each login journey from the app's start. They cover first registration through PIN
 * set-up to the dashboard, PIN and fingerprint login, the lock on return from background, the
 * maintenance answer, and the requests queued on JobScheduler. Each test drives the LoginTestBase
 * helpers: launch starts the app, follow returns the next started screen built as an activity,
 * next returns the started intent, and type and enterPin fill fields. Device sets whether
 * fingerprint is available and how a touch ends. BackendServer.received shows the bodies sent to a
 * path.
 */
package com.LorveZa.login;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.LorveZa.R;
import com.LorveZa.activity.AppMaintenance;
import com.LorveZa.activity.EnterPinActivity;
import com.LorveZa.activity.FingerPrintActivity;
import com.LorveZa.activity.MainActivity;
import com.LorveZa.activity.ProfileActivity;
import com.LorveZa.activity.RMActivity;
import com.LorveZa.activity.RegistrationActivity;
import com.LorveZa.activity.SelectArnActivity;
import com.LorveZa.activity.SetUpPinActivity;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.gcm.RegistrationJobScheduler;
import com.LorveZa.logcollection.LogCollectionEventJobSchedular;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.service.APIJobSchedular;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.stubs.Device;
import com.LorveZa.stubs.Wait;
import com.LorveZa.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login jobs, each from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends LoginTestBase {

    @Test
    public void firstStartRegistersAndReachesDashboard() throws Exception {
        launch();
        Activity registration = follow(RegistrationActivity.class);
        // The base URL preference and the first terms-and-conditions value must both equal base +
        // "images/".
        assertEquals(base + "images/", OfaSharedPreferences.getObject("baseurl"));
        assertEquals(base + "images/", OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().get(0).getValue());
        // Launch must schedule the registration job under id 2 and the log collection job under id
        // 1.
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertEquals(RegistrationJobScheduler.class.getName(), jobs.getPendingJob(2).getService().getClassName());
        assertEquals(LogCollectionEventJobSchedular.class.getName(), jobs.getPendingJob(1).getService().getClassName());

        type(registration, R.id.edtMobileNumber, "9876543210");
        registration.findViewById(R.id.btnSubmit).performClick();
        Activity selectArn = follow(SelectArnActivity.class);
        // The ARN screen shows the advisor's name taken from the registration answer.
        assertEquals("Anil Mehta", selectArn.<TextView>findViewById(R.id.textviewSelectedRm).getText().toString());
        selectArn.findViewById(R.id.btnSubmit).performClick();

        Activity setUpPin = follow(SetUpPinActivity.class);
        type(setUpPin, R.id.edtPin, "2468");
        type(setUpPin, R.id.edtConfirmPin, "2468");
        setUpPin.findViewById(R.id.btnSubmit).performClick();
        Activity rm = follow(RMActivity.class);
        // The PIN is stored in preferences, and the first setupPin request names contact 7001.
        assertEquals("2468", OfaSharedPreferences.getObject("pin"));
        assertTrue(BackendServer.received("1015/clientapp/setupPin").get(0).contains("\"contactId\":\"7001\""));
        // RMActivity goes on to MainActivity, and its textviewRm shows the advisor's name.
        next(MainActivity.class);
        assertTrue(rm.<TextView>findViewById(R.id.textviewRm).getText().toString().contains("Anil Mehta"));
    }

    @Test
    public void pinLoginReachesDashboard() throws Exception {
        registered("1234");
        launch();
        Activity enterPin = follow(EnterPinActivity.class);
        // Waits for the advisor data before entering the PIN; see the comment in the
        // background-lock test.
        settle(() -> DatabaseManager.getInstance(app).getRmData() != null);
        // A wrong PIN keeps the screen and shows a toast, while the right one moves on to
        // RMActivity.
        enterPin(enterPin, "1111");
        assertEquals("Please enter correct PIN.", ShadowToast.getTextOfLatestToast());
        enterPin(enterPin, "1234");
        follow(RMActivity.class);
        next(MainActivity.class);
    }

    @Test
    public void fingerprintLoginReachesDashboardOrFallsBackToPin() throws Exception {
        registered("1234");
        // With fingerprint available, launch opens FingerPrintActivity instead of the PIN screen.
        Device.fingerprint(true);
        launch();
        FingerPrintActivity screen = follow(FingerPrintActivity.class);
        settle(() -> DatabaseManager.getInstance(app).getRmData() != null);
        // A failed touch shows layID with the authenticationFail text, and skipID then opens
        // EnterPinActivity.
        Device.touch(false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layID).getVisibility());
        assertEquals(app.getString(R.string.authenticationFail), screen.<TextView>findViewById(R.id.txtID).getText().toString());
        screen.findViewById(R.id.skipID).performClick();
        next(EnterPinActivity.class);

        // A second launch whose touch succeeds goes through RMActivity to MainActivity.
        launch();
        follow(FingerPrintActivity.class);
        Device.touch(true);
        follow(RMActivity.class);
        next(MainActivity.class);
    }

    @Test
    public void screenBackFromBackgroundIsLockedAfter30Minutes() throws Exception {
        registered("1234");
        launch();
        next(EnterPinActivity.class);
        // ProfileActivity is stopped and brought straight back, the way a screen returns from
        // background.
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        profile.pause().stop();
        profile.restart().start().resume();
        // With no minutes gone, the lock screen opened on resume finishes itself at once.
        assertTrue(lockScreen(0).isFinishing());

        profile.pause().stop();
        profile.restart().start().resume();
        // After 31 minutes the lock screen stays open.
        Activity lock = lockScreen(31);
        assertFalse(lock.isFinishing());
        // as a user would, wait for the advisor the lock screen loads: else RMActivity, finding
        // no advisor row yet, asks for a token and then waits for nothing when the row lands first
        settle(() -> DatabaseManager.getInstance(app).getRmData() != null);
        enterPin(lock, "1234");
        RMActivity rm = follow(RMActivity.class);
        // A background return does not lead on to the dashboard: RMActivity finishes without
        // starting anything.
        settle(rm::isFinishing);
        assertNull(shadowOf(app).getNextStartedActivity());

        // fingerprint unlock passes the same "back from background" mark on
        Device.fingerprint(true);
        profile.pause().stop();
        profile.restart().start().resume();
        lockScreen(31);
        Device.touch(true);
        // The fingerprint path hands RMActivity a Background value of 1.
        assertEquals(1, next(RMActivity.class).getIntExtra("Background", 0));
    }

    /** Opens the lock screen that the resumed screen asked for, its last stop minutes ago. */
    private Activity lockScreen(int minutesAgo) {
        // Shifts the stored last-stop value back by minutesAgo, which this helper treats as
        // minutes. For example, a stored 1000 with minutesAgo 31 becomes 969, and an absent value
        // counts as 0. commit writes it at once, so the lock screen about to be built reads the
        // shifted value.
        SharedPreferences pref = app.getSharedPreferences("OverLay", 0);
        long stopped = Long.parseLong(pref.getString("CurrentLoggedinTime", "0"));
        pref.edit().putString("CurrentLoggedinTime", String.valueOf(stopped - minutesAgo)).commit();
        // Utils.getLockScreenActivity picks the lock screen type, and the resumed screen must have
        // started it with Background set to 1.
        Class<? extends Activity> type = Utils.getLockScreenActivity(app);
        Intent intent = next(type);
        assertEquals(1, intent.getIntExtra("Background", 0));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void maintenanceAnswerOpensMaintenanceScreen() {
        // This property makes the backend answer with maintenance, so launch lands on
        // AppMaintenance. Back must then finish that screen.
        System.setProperty("backend.maintenance", "true");
        launch();
        Activity maintenance = follow(AppMaintenance.class);
        maintenance.onBackPressed();
        assertTrue(maintenance.isFinishing());

        // The maintenance property is cleared first, so a different base URL alone must also end
        // on AppMaintenance.
        System.clearProperty("backend.maintenance");
        System.setProperty("lorveza.baseUrl", base + "gone/");
        launch();
        next(AppMaintenance.class);
    }

    @Test
    public void scheduledBackgroundRequestsRun() throws Exception {
        launch();
        Activity registration = follow(RegistrationActivity.class);
        type(registration, R.id.edtMobileNumber, "9876543210");
        registration.findViewById(R.id.btnSubmit).performClick();
        follow(SelectArnActivity.class).findViewById(R.id.btnSubmit).performClick();
        // After the ARN step, job 1 holds the Partner_Info_Profile request. Running it stores the
        // advisor and sends exactly one profile request.
        assertEquals("Partner_Info_Profile", pendingRequest());
        runPendingJob();
        assertEquals("Anil", DatabaseManager.getInstance(app).getRmData().getFirstName());
        assertEquals(1, BackendServer.received("api/v2/client/profile").size());

        registered("1234");
        enterPin(Robolectric.buildActivity(EnterPinActivity.class).setup().get(), "1234");
        // The PIN login replaces job 1's request with SetupPin. settle waits until it appears, and
        // the job then posts the entered PIN.
        settle(() -> "SetupPin".equals(pendingRequest()));
        runPendingJob();
        List<String> sent = BackendServer.received("1015/clientapp/setupPin");
        assertTrue(sent.get(0).contains("\"pin\":\"1234\""));
    }

    /**
     * Job 1's "myRequest" extra, or null when no job 1 is pending.
     */
    private String pendingRequest() {
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1);
        return job == null ? null : job.getExtras().getString("myRequest");
    }

    /** Runs job 1 as the system would: APIJobSchedular with the job's extras. */
    private void runPendingJob() {
        // Job 1 must target APIJobSchedular. The service is created as the system would create it
        // and given JobParameters with job id 1 and the job's extras. The method returns once the
        // service reports the job finished.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1);
        assertEquals(APIJobSchedular.class.getName(), job.getService().getClassName());
        APIJobSchedular service = Robolectric.buildService(APIJobSchedular.class).create().get();
        service.onStartJob(new JobParameters(null, null, 1, job.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        Wait.until(() -> shadowOf(service).getIsJobFinished(), 10000);
    }
}
