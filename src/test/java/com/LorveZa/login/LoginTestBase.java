/*
 * Gives the login tests a fresh start and shared moves. Before each test the shared BackendServer
 * is started and reset and the preferences and tables are emptied; after it, the system properties
 * a test may change are put back. registered writes a logged-in client into the preferences and
 * the application object. launch, settle, next and follow then move from screen to screen by
 * running the main looper and reading the started-activity queue.
 */
package com.LorveZa.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.stubs.Wait;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the login tests: the backend stand-in, a registered client, screen hops. */
abstract class LoginTestBase {

    Application app;
    String base;

    @Before
    public void setUpBackend() {
        // startShared returns the server's base URL, which is kept in base so that tests and
        // restoreSettings can point lorveza.baseUrl back at it.
        base = BackendServer.startShared();
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Emptying the preferences and the tables makes each test start unregistered, whatever the
        // previous test stored.
        OfaSharedPreferences.clear();
        DatabaseManager.getInstance(app).ClearTable();
    }

    @After
    public void restoreSettings() {
        // This runs even when a test fails, so a redirected base URL or the backend.maintenance
        // property can't carry over into the next test.
        System.clearProperty("backend.maintenance");
        System.setProperty("lorveza.baseUrl", base);
    }

    /** The state SelectArnActivity and SetUpPinActivity leave for the seed's first client. */
    void registered(String pin) throws Exception {
        OfaSharedPreferences.putObject("pin", pin);
        OfaSharedPreferences.putObject("partyId", 5001);
        OfaSharedPreferences.putObject("contactId", 7001);
        OFAApplication.getInstance().setPartyId(5001);
        OFAApplication.getInstance().setContactId(7001);
    }

    /** Launches the launcher activity as the device does. */
    Activity launch() {
        // The package's launch intent carries the launcher action and category, so SplashActivity
        // gets the same intent the home screen would give it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(com.LorveZa.activity.SplashActivity.class, intent).setup().get();
    }

    /** Waits for the condition, letting the app's answers arrive and its delays pass. */
    void settle(BooleanSupplier condition) {
        Wait.until(() -> {
            // Each poll first runs 200 ms of main-looper time, so posted delays expire and replies
            // handed to the main thread are handled before the condition is read.
            shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        }, 15000);
    }

    /** Waits for the next screen the app starts. */
    Intent next(Class<?> expected) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call to next consumes one
        // start. The one-element array carries that intent out of the lambda.
        settle(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    <T extends Activity> T follow(Class<T> expected) {
        // Builds the expected activity from the very intent the app started, so its extras reach
        // it.
        return Robolectric.buildActivity(expected, next(expected)).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        activity.<EditText>findViewById(id).setText(text);
    }

    static void enterPin(Activity enterPin, String pin) {
        // Puts one digit in each box. The pin must have at least four characters, or substring
        // throws.
        int[] boxes = {R.id.edtFirstKeyword, R.id.edtSecondKeyword, R.id.edtThirdKeyword, R.id.edtFourthdKeyword};
        for (int i = 0; i < 4; i++) {
            type(enterPin, boxes[i], pin.substring(i, i + 1));
        }
        enterPin.findViewById(R.id.btnSubmit).performClick();
    }
}
