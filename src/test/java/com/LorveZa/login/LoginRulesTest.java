/*
 * Drives the login screens in Robolectric to check where SplashActivity routes, that the lock
 * screens wait for the user when the server can't be reached or gives no advisor, the mobile
 * number and PIN checks, and the wrong-PIN limit. Most tests act on an activity's views and then
 * call next or follow from LoginTestBase, which read the screen the app started from one queue, so
 * each expected start is consumed in order. Stored state comes from registered and from the
 * preferences, which setUpBackend empties before each test. restoreSettings puts the base URL
 * property back afterwards.
 */
package com.LorveZa.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.LorveZa.R;
import com.LorveZa.activity.EnterPinActivity;
import com.LorveZa.activity.FingerPrintActivity;
import com.LorveZa.activity.MainActivity;
import com.LorveZa.activity.RMActivity;
import com.LorveZa.activity.RegistrationActivity;
import com.LorveZa.activity.SelectArnActivity;
import com.LorveZa.activity.SetUpPinActivity;
import com.LorveZa.activity.SplashActivity;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.model.response.AuthorizeResponse;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.stubs.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the login jobs rest on: routing, number and PIN checks, the 5-try limit. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends LoginTestBase {

    @Test
    public void splashRoutesByStoredPinAndEnrolledFinger() throws Exception {
        // With nothing stored, because setUpBackend cleared the preferences, the splash sends the
        // user to registration.
        launch();
        next(RegistrationActivity.class);

        registered("1234");
        launch();
        next(EnterPinActivity.class);

        // A stored PIN leads to EnterPinActivity when the fingerprint flag is unset or false; only
        // a true flag switches the splash to FingerPrintActivity.
        Device.fingerprint(false);
        launch();
        next(EnterPinActivity.class);

        Device.fingerprint(true);
        launch();
        next(FingerPrintActivity.class);
    }

    @Test
    public void lockScreensWaitForTheUserOfflineOrWithoutAdvisor() throws Exception {
        registered("1234");
        System.setProperty("lorveza.baseUrl", "http://127.0.0.1:1/"); // nothing listens there
        launch();
        Activity enterPin = follow(EnterPinActivity.class);
        // Waits for the screen's own request to end, shown by its progress bar hiding, then checks
        // that the screen did not move on by itself.
        settle(() -> enterPin.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Submitting a single digit must leave the button enabled, so a short entry doesn't lock
        // the screen.
        type(enterPin, R.id.edtFirstKeyword, "1");
        enterPin.findViewById(R.id.btnSubmit).performClick();
        assertTrue(enterPin.findViewById(R.id.btnSubmit).isEnabled());
        enterPin(enterPin, "1234");
        next(RMActivity.class);
        // The condition turns true on the 21st poll, so about 4.2 s of main-looper time passes.
        // next already took the RMActivity start and RMActivity is never built, so any start still
        // queued would come from the PIN screen.
        int[] steps = {0};
        settle(() -> ++steps[0] > 20);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The same rule holds on the fingerprint screen: it waits after its request, and only
        // Device.touch(true) moves it on.
        Device.fingerprint(true);
        launch();
        Activity finger = follow(FingerPrintActivity.class);
        settle(() -> finger.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
        assertNull(shadowOf(app).getNextStartedActivity());
        Device.touch(true);
        next(RMActivity.class);

        // Points the app back at the server from setUpBackend. This time RMActivity is built with
        // follow, and with no advisor to show it hands on to MainActivity.
        System.setProperty("lorveza.baseUrl", base);
        OfaSharedPreferences.putObject("partyId", 5999); // the advisor list answers no rows
        launch();
        Activity noAdvisor = follow(FingerPrintActivity.class);
        settle(() -> noAdvisor.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
        Device.touch(true);
        follow(RMActivity.class);
        next(MainActivity.class);
    }

    @Test
    public void registrationChecksTheNumberAndShowsTheRefusal() {
        launch();
        Activity registration = follow(RegistrationActivity.class);
        // Both bad numbers are refused on the device: each gets its own toast, and nothing reaches
        // the authorize path.
        submitNumber(registration, "");
        assertEquals(app.getString(R.string.msg_enter_mobile), ShadowToast.getTextOfLatestToast());
        submitNumber(registration, "98765");
        assertEquals(app.getString(R.string.msg_invalid_mobile), ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.received("1015/clientapp/authorize").isEmpty());

        // This number is expected to come back with a toast containing "not registered", and no
        // new screen is started.
        submitNumber(registration, "9999999999");
        settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("not registered"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // a client without an email is warned before going on
        submitNumber(registration, "9876500003");
        Activity selectArn = follow(SelectArnActivity.class);
        selectArn.findViewById(R.id.btnSubmit).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.email_not_available), shadowOf(warning).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Only the warning's positive button continues, and it goes to PIN setup.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(SetUpPinActivity.class);
    }

    @Test
    public void severalAdvisorsAreOfferedInTheDialog() {
        // SelectArnActivity is built directly with an ARNList extra of two rows, so no
        // registration or server call is involved.
        AuthorizeResponse answer = new AuthorizeResponse();
        answer.getResponseListObject().add(row(5001, "Anil Mehta"));
        answer.getResponseListObject().add(row(5002, "Sunita Rao"));
        Intent intent = new Intent(app, SelectArnActivity.class).putExtra("ARNList", answer);
        Activity selectArn = Robolectric.buildActivity(SelectArnActivity.class, intent).setup().get();

        selectArn.findViewById(R.id.linearlayoutSelectarn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listviewArn);
        assertEquals(2, list.getAdapter().getCount());
        // getView builds the second row's view afresh, and performClick fires that view's own
        // listener rather than the ListView's item click. The pick therefore has to come from a
        // listener the adapter sets on the row view.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("Sunita Rao", selectArn.<TextView>findViewById(R.id.textviewSelectedRm).getText().toString());
    }

    @Test
    public void pinChecksAndTheFiveTryLimit() throws Exception {
        // The activity is built without an intent. The length and match checks run before any
        // request, which the empty setupPin record proves.
        Activity setUpPin = Robolectric.buildActivity(SetUpPinActivity.class).setup().get();
        submitPins(setUpPin, "12", "12");
        assertEquals(app.getString(R.string.msg_pin_length), ShadowToast.getTextOfLatestToast());
        submitPins(setUpPin, "1234", "4321");
        assertEquals(app.getString(R.string.msg_pin_mismatch), ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.received("1015/clientapp/setupPin").isEmpty());

        registered("1234");
        Activity enterPin = Robolectric.buildActivity(EnterPinActivity.class).setup().get();
        // Four wrong entries against a stored PIN show no alert; the fifth one brings up the limit
        // dialog.
        for (int i = 1; i <= 4; i++) {
            enterPin(enterPin, "9999");
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        enterPin(enterPin, "9999");
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.five_time_wrong_pin_alert), shadowOf(limit).getMessage().toString());
        // Accepting the limit dialog removes the stored PIN and returns to the splash.
        limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(OfaSharedPreferences.getObject("pin"));
        next(SplashActivity.class);

        // Forgot PIN also removes the stored PIN, but it goes straight to registration.
        registered("1234");
        Robolectric.buildActivity(EnterPinActivity.class).setup().get().findViewById(R.id.txtForgot).performClick();
        assertNull(OfaSharedPreferences.getObject("pin"));
        next(RegistrationActivity.class);
    }

    /**
     * Builds one advisor row for ARNList. Only the party id and partner name vary; the client
     * fields are the same in each row.
     */
    private static AuthorizeResponse.ResponseListObject row(int partyId, String partner) {
        AuthorizeResponse.ResponseListObject row = new AuthorizeResponse.ResponseListObject();
        row.setPartyId(partyId);
        row.setPartnerName(partner);
        row.setSalutation("Mr");
        row.setClientName("Rahul Verma");
        row.setMobileNo("9876543210");
        row.setEmailId("rahul.verma@example.com");
        return row;
    }

    /**
     * Types the number and presses submit, so each call runs the screen's checks once.
     */
    private static void submitNumber(Activity registration, String number) {
        type(registration, R.id.edtMobileNumber, number);
        registration.findViewById(R.id.btnSubmit).performClick();
    }

    /**
     * Fills both PIN fields before submit, so the length check and the match check see the values
     * together.
     */
    private static void submitPins(Activity setUpPin, String pin, String confirmPin) {
        type(setUpPin, R.id.edtPin, pin);
        type(setUpPin, R.id.edtConfirmPin, confirmPin);
        setUpPin.findViewById(R.id.btnSubmit).performClick();
    }
}
