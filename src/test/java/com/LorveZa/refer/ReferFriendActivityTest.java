/*
 * Exercises the refer-a-friend screen in four ways: picking a device contact and referring one of
 * its numbers, filling in contact details with checked interests, reuse of rows in the interests
 * list, and the number check in AllContactsAdapter.isValid. setUp stores the party id, the contact
 * id and a token fetched from the backend before any screen opens. Each test then opens the screen
 * through open, which taps one of its two buttons and lays the list out at a fixed size so its
 * rows exist. Referrals are checked in the backend's "referrals" table and its list of received
 * requests rather than in the UI.
 */
package com.LorveZa.refer;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.activity.ReferFriendActivity;
import com.LorveZa.activity.SingleContactActivity;
import com.LorveZa.adapter.AdapterReferFriend;
import com.LorveZa.adapter.AllContactsAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.stubs.DeviceContactsProvider;
import com.LorveZa.stubs.Wait;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Refer a friend: from the device's contacts, or by hand, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferFriendActivityTest {
    /**
     * Path of the referral save request, used to count how many such requests arrived.
     */
    private static final String REFER = "api/v1/referClient/saveReferClient";
    /**
     * Kept so that tap and backToList can move the list screen through pause, stop, restart and
     * resume.
     */
    private ActivityController<ReferFriendActivity> controller;
    private ReferFriendActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.startShared();
        BackendServer.reset();
        OFAApplication.getInstance().setPartyId(5001);
        OFAApplication.getInstance().setContactId(7001);
        // A synchronous call; its response object becomes the token, and a missing body makes
        // setUp throw.
        OFAApplication.getInstance().setStrToken(ApiManager.getApiInstance().getUser("31010").execute().body().getResponseObject());
    }

    @Test
    public void selectContactRefersValidNumbersOneAfterAnotherAndRefusesInvalidOne() {
        // Three contacts: one with a number too short to pass isValid, one plain mobile, and one
        // with two numbers in formatted forms.
        DeviceContactsProvider.install().add("Old Landline", "12345").add("Bina Shah", "9812345678")
                .add("Asha Rao", "+91 98765-43210", "022 2345 6789");
        RecyclerView contacts = open(R.id.btnSelectContact, R.id.rvAllContacts);
        // All three contacts are listed, the invalid one included.
        assertEquals(3, contacts.getAdapter().getItemCount());

        SingleContactActivity contact = tap(contacts, 0, "Asha Rao");
        // Each of the contact's two numbers gets its own child view.
        assertEquals(2, contact.<LinearLayout>findViewById(R.id.layoutSingleContactNumbers).getChildCount());
        contact.findViewById(R.id.btnRefer).performClick();
        Wait.until(() -> BackendServer.table("referrals").size() == 1, 10000);
        JsonObject referral = BackendServer.table("referrals").get(0).getAsJsonObject();
        assertEquals("Asha Rao", referral.get("name").getAsString());
        // "+91 98765-43210" arrives as 919876543210: the plus, space and dash are dropped but the
        // country code stays.
        assertEquals("919876543210", referral.get("mobileNo").getAsString());
        // The contact screen must close by itself once the save is done.
        Wait.until(contact::isFinishing, 10000);
        backToList(contacts);

        // back without referring, then the same contact again, referred
        tap(contacts, 1, "Bina Shah").onBackPressed();
        backToList(contacts);
        tap(contacts, 1, "Bina Shah").findViewById(R.id.btnRefer).performClick();
        Wait.until(() -> BackendServer.table("referrals").size() == 2, 10000);
        // The second referral carries the plain ten-digit number unchanged.
        assertEquals("9812345678", BackendServer.table("referrals").get(1).getAsJsonObject().get("mobileNo").getAsString());
        backToList(contacts);

        // "12345" fails isValid, so the tap starts no screen and shows an alert instead.
        contacts.getChildAt(2).findViewById(R.id.linear_main_layout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog invalid = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_invalidNumber), shadowOf(invalid).getMessage().toString());
    }

    /** Taps a contact: the contact's screen opens over the list (which stops) and is returned. */
    private SingleContactActivity tap(RecyclerView contacts, int position, String name) {
        // Rows are taken by child index, which matches the adapter position only while every row
        // fits in the 1200 px height, as these three contacts do.
        contacts.getChildAt(position).findViewById(R.id.linear_main_layout).performClick();
        Intent single = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleContactActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(name, single.getStringExtra("KEY_NAME"));
        // Robolectric does not move the list screen through its lifecycle when another screen
        // starts, so this does what the system would.
        controller.pause().stop();
        // A separate controller; setup runs create through resume on the contact screen.
        return Robolectric.buildActivity(SingleContactActivity.class, single).setup().get();
    }

    /** The contact's screen has closed: the list shows again, with no dialog left over it. */
    private void backToList(RecyclerView contacts) {
        // Restart then resume, as when returning from the contact screen.
        controller.restart().resume();
        // The adapter's progressDialog field is read directly; it must be dismissed by the time
        // the list shows again.
        assertFalse(((AllContactsAdapter) contacts.getAdapter()).progressDialog.isShowing());
    }

    @Test
    public void contactDetailsNeedValidFieldsThenSendCheckedInterests() {
        RecyclerView interests = open(R.id.btnContactDetails, R.id.rvReferInterests);
        // The interests adapter is set only after the interests load, so the test waits up to 10 s
        // and then lays the list out again so rows exist.
        Wait.until(() -> interests.getAdapter() != null, 10000);
        layOut(interests);
        // Four interests are expected.
        assertEquals(4, interests.getAdapter().getItemCount());

        // The checks below read only the latest toast, and each failed submit must produce its own
        // message.
        submit("", "9820123456", "meena@example.com");
        assertEquals(activity.getString(R.string.msg_refer_enter_name), ShadowToast.getTextOfLatestToast());
        // A number starting with 5 is refused, as isValidTakesIndianMobileFormsOnly shows for one
        // starting with 6.
        submit("Meena Iyer", "5820123456", "meena@example.com");
        assertEquals(activity.getString(R.string.msg_refer_invalid_mobile), ShadowToast.getTextOfLatestToast());
        // The spaced mobile passes here, so only the email "meena@" is left to fail.
        submit("Meena Iyer", "98201 23456", "meena@");
        assertEquals(activity.getString(R.string.msg_refer_invalid_email), ShadowToast.getTextOfLatestToast());

        ((CheckBox) interests.getChildAt(1).findViewById(R.id.checkboxInterest)).setChecked(true);
        ((CheckBox) interests.getChildAt(3).findViewById(R.id.checkboxInterest)).setChecked(true);
        // The space in the mobile is gone in what the backend receives.
        submit("Meena Iyer", "98201 23456", "meena@example.com");
        Wait.until(() -> BackendServer.table("referrals").size() == 1, 10000);
        JsonObject referral = BackendServer.table("referrals").get(0).getAsJsonObject();
        assertEquals("9820123456", referral.get("mobileNo").getAsString());
        assertEquals("meena@example.com", referral.get("emailId").getAsString());
        // The values of the checked rows 1 and 3 come back comma-joined in list order.
        assertEquals("14002,14004", referral.get("interests").getAsString());
        // Exactly one request, so none of the three refused submits reached the backend.
        assertEquals(1, BackendServer.received(REFER).size());
        // The success toast can follow the request, so the test waits for it.
        Wait.until(() -> activity.getString(R.string.msg_refer_sent).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void interestRowReusedForAnotherEntryShowsThatEntrysTick() {
        RecyclerView interests = open(R.id.btnContactDetails, R.id.rvReferInterests);
        Wait.until(() -> interests.getAdapter() != null, 10000);
        layOut(interests);
        // room for two rows, and no cache: the rows scrolled off lend their views to the next ones
        int twoRows = 2 * interests.getChildAt(0).getHeight();
        interests.setItemViewCacheSize(0);
        interests.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(twoRows, View.MeasureSpec.EXACTLY));
        interests.layout(0, 0, 720, twoRows);
        CheckBox first = interests.getChildAt(0).findViewById(R.id.checkboxInterest);
        // Ticking row 0 must also set entry 0 of listResponse, as the last assert checks.
        first.setChecked(true);

        interests.scrollBy(0, twoRows);
        for (int position : new int[]{2, 3}) {
            CheckBox box = interests.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkboxInterest);
            // A reused view must show its new entry's own state, not the tick left from row 0.
            assertFalse(box.isChecked());
            // listResponse is a static list on AdapterReferFriend, so it holds each entry's state
            // apart from any view.
            assertEquals(0, AdapterReferFriend.listResponse.get(position).getIsChecked());
        }
        interests.scrollBy(0, -twoRows);
        // Scrolling back rebinds row 0, which must show its tick again.
        assertTrue(((CheckBox) interests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkboxInterest)).isChecked());
        assertEquals(1, AdapterReferFriend.listResponse.get(0).getIsChecked());
    }

    @Test
    public void isValidTakesIndianMobileFormsOnly() {
        // Accepted: ten digits starting with 7, 8 or 9, alone or after 0, 91, +91, 091 or 0091, or
        // after +91 with a dash that may have spaces around it.
        for (String ok : new String[]{"9876543210", "7012345678", "8012345678", "09876543210", "919876543210",
                "+919876543210", "0919876543210", "00919876543210", "+91-9876543210", "+91 - 9876543210"}) {
            assertTrue(ok, AllContactsAdapter.isValid(ok));
        }
        // Refused: empty input, a leading 6, nine or eleven digits, +91 followed by a space with
        // no dash, a leading 1 before 91, a plus without 91, and stray letters.
        for (String no : new String[]{"", "6876543210", "987654321", "98765432101", "+91 9876543210",
                "1919876543210", "+9876543210", "x9876543210", "9876543210x"}) {
            assertFalse(no, AllContactsAdapter.isValid(no));
        }
    }

    /** Starts the screen, taps one of its two buttons and returns the fragment's list, laid out. */
    private RecyclerView open(int button, int list) {
        controller = Robolectric.buildActivity(ReferFriendActivity.class).setup();
        activity = controller.get();
        activity.findViewById(button).performClick();
        // Idling runs the queued fragment work so the list's view exists before it is looked up.
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(list);
        // Without a layout pass the RecyclerView has no child rows and getChildAt returns null.
        layOut(recyclerView);
        return recyclerView;
    }

    private static void layOut(RecyclerView recyclerView) {
        // Fixed 720 x 1200 px, measured exactly, so row positions are the same in every test.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 720, 1200);
    }

    private void submit(String name, String mobile, String email) {
        activity.<EditText>findViewById(R.id.edtReferName).setText(name);
        activity.<EditText>findViewById(R.id.edtReferMobile).setText(mobile);
        activity.<EditText>findViewById(R.id.edtReferEmail).setText(email);
        // The button is tapped whatever the fields hold; the result is read from the toast or the
        // backend.
        activity.findViewById(R.id.btnReferSubmit).performClick();
    }
}
