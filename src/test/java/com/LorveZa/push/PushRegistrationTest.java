/*
 * Drives push registration three ways under Robolectric: the job scheduled when the splash screen
 * starts, a token refresh that starts RegistrationIntentService, and a push message that posts a
 * notification. Each outcome is read from three places: the default preferences flag
 * "sentTokenToServer", the "gcm_stub" preferences file where the token and subscribed topics are
 * kept, and the count of local "registrationComplete" broadcasts. Each registration path waits on
 * that count before checking state, because the work runs off the test's own call path.
 */
package com.LorveZa.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.LorveZa.activity.MainActivity;
import com.LorveZa.activity.SplashActivity;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.gcm.GCMIntentService;
import com.LorveZa.gcm.GcmInstanceIDListenerService;
import com.LorveZa.gcm.RegistrationIntentService;
import com.LorveZa.gcm.RegistrationJobScheduler;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.stubs.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration at the app's start and a push message's notification. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private Application app;
    /**
     * Bumped only by the receiver registered in setUp; tests wait on it to know that an attempt
     * ended, and it rises on failure as well as on success.
     */
    private int broadcasts;

    @Before
    public void setUp() {
        BackendServer.startShared();
        app = RuntimeEnvironment.getApplication();
        // Robolectric builds a fresh application for each test, so this receiver and the count
        // start over every time.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter("registrationComplete"));
    }

    private boolean sentTokenToServer() {
        // Drains queued main-thread work before the read; a flag that was never written reads as
        // false.
        ShadowLooper.idleMainLooper();
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false);
    }

    private void assertRegistered() throws Exception {
        assertTrue(sentTokenToServer());
        // The token handed out by InstanceID and kept in "gcm_stub" must be the one the app stored
        // under "GCM_TOKEN".
        assertEquals(app.getSharedPreferences("gcm_stub", 0).getString("token", null),
                OfaSharedPreferences.getObject("GCM_TOKEN"));
        // getStringSet gives null when no topic was ever subscribed, so in that case this line
        // throws instead of failing the assert.
        assertTrue(app.getSharedPreferences("gcm_stub", 0).getStringSet("topics", null).contains("/topics/global"));
    }

    @Test
    public void appStartRunsRegistrationJob() throws Exception {
        // setup runs create, start and resume; the splash screen must have scheduled the
        // registration job by then.
        Robolectric.buildActivity(SplashActivity.class).setup();
        JobInfo job = null;
        // Keeps the last pending job whose service is RegistrationJobScheduler; if there is none,
        // job stays null and job.getId() below throws.
        for (JobInfo info : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (info.getService().getClassName().equals(RegistrationJobScheduler.class.getName())) {
                job = info;
            }
        }
        RegistrationJobScheduler service = Robolectric.buildService(RegistrationJobScheduler.class).create().get();
        // Builds the parameters through the constructor the system itself uses, carrying the found
        // job's id and extras, so onStartJob sees what the scheduler would pass.
        service.onStartJob(new JobParameters(null, "", job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        // Waits at most 5000 ms for the first broadcast.
        Wait.until(() -> broadcasts == 1, 5000);
        assertRegistered();
        assertEquals(1, broadcasts);

        // the push service failing (its stored token unreadable) leaves the flag false and still broadcasts
        app.getSharedPreferences("gcm_stub", 0).edit().putInt("token", 1).commit();
        // Passing null parameters shows that this run does not need the job's parameters.
        service.onStartJob(null);
        Wait.until(() -> broadcasts == 2, 5000);
        // After the failed run the flag must be false again, even though the first run set it to
        // true.
        assertFalse(sentTokenToServer());
        assertEquals(2, broadcasts);
    }

    @Test
    public void tokenRefreshStartsTheRegistrationService() throws Exception {
        // onTokenRefresh is called straight on the created service rather than through a start
        // command.
        Robolectric.buildService(GcmInstanceIDListenerService.class).create().get().onTokenRefresh();
        // Takes the oldest service start the application recorded; it must be
        // RegistrationIntentService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // an IntentService handles its intents on its own worker thread
        RegistrationIntentService service = Robolectric.buildIntentService(RegistrationIntentService.class, started).create().get();
        // onHandleIntent is protected, so it is called through reflection, and on a separate
        // thread because the InstanceID token lookup throws when it runs on the main looper.
        Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, started)));
        worker.start();
        // join makes sure onHandleIntent has returned before the wait on the broadcast begins.
        worker.join();
        Wait.until(() -> broadcasts == 1, 5000);
        assertRegistered();
        assertEquals(1, broadcasts);
    }

    @Test
    public void pushMessageShowsNotificationThatOpensMainActivity() throws Exception {
        Intent push = new Intent(app, GCMIntentService.class)
                .putExtra("from", "/topics/global").putExtra("message", "Your SIP is due tomorrow");
        // Flags 0 and start id 1; the GcmListenerService base takes "from" out of the extras and
        // passes the rest to onMessageReceived.
        Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);

        // The notification is expected under id 0.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Your SIP is due tomorrow", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content intent and then idling the looper records the activity start it
        // carries.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
