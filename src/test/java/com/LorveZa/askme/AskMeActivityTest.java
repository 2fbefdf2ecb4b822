/*
 * Drives AskMeActivity under Robolectric against the shared BackendServer, with connectivity faked
 * through the ConnectivityManager shadow and a sticky connectivity broadcast. Each test starts
 * from a reset server, an emptied chat table and party 5001, contact 7001, online. It opens the
 * screen with open(), types and taps send with send(), and then polls with Wait.until on the list
 * count, the local pending rows and the request bodies the server recorded for SEND and FETCH. Two
 * tests hold the DatabaseManager monitor to stall the background store of fetched rows, so they
 * can check what shows before it finishes.
 */
package com.LorveZa.askme;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.LorveZa.R;
import com.LorveZa.activity.AskMeActivity;
import com.LorveZa.adapter.AskMeAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.response.DBGetChatDetail;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.stubs.Wait;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ask me: opening (cache, notification read, fetch, poll), sending (pending, server copy, query
 * id, offline queue) and deleting, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AskMeActivityTest {
    /**
     * Endpoint paths used as keys into BackendServer.received; the tests read get(0) as the first
     * recorded body and get(1) as the second.
     */
    private static final String SEND = "v1/client/sendNotification";
    private static final String FETCH = "v1/client/getChatDetails";

    private Application app;
    /**
     * Null until open runs; tearDown only takes the screen through its lifecycle when one was
     * opened.
     */
    private ActivityController<AskMeActivity> controller;
    private AskMeActivity activity;

    @Before
    public void setUp() {
        // The server is shared across tests, so reset clears its tables and recorded requests for
        // each test.
        BackendServer.startShared();
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Chat rows kept by DatabaseManager would otherwise carry over from an earlier test into
        // the list and the pending checks.
        DatabaseManager.getInstance(app).ClearTable();
        OFAApplication.getInstance().setPartyId(5001);
        OFAApplication.getInstance().setContactId(7001);
        // Online by default; the broadcast goes out and the looper idles before any screen exists.
        network(true);
    }

    @After
    public void tearDown() throws InterruptedException {
        // late answers land while this screen is still there, not in the next test
        for (int i = 0; i < 25; i++) {
            // Twenty-five rounds of idle plus a 20 ms sleep give about half a second for worker
            // threads to post their results to the main looper.
            shadowOf(app.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (controller != null) {
            // Pause, stop, then destroy, in the order Android would run them.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void openShowsCacheMarksNotificationReadFetchesAndPolls() throws Exception {
        // Gets a token for user 31010 from the server through the app's own ApiManager,
        // synchronously with execute, so the screen starts with a token the server issued.
        OFAApplication.getInstance().setStrToken(ApiManager.getApiInstance().getUser("31010").execute().body().getResponseObject());
        // left by an earlier visit: the cached row and its conversation id
        DatabaseManager.getInstance(app).insertChatDetail(new DBGetChatDetail(0, 101, "cached hello", "1", "2024-03-10 10:15:00.000", "", 1));
        OfaSharedPreferences.putObject("QUERYID", 101);

        // the fetch's worker waits at the database while the test holds it
        synchronized (DatabaseManager.getInstance(app)) {
            // The notifyQueueId extra names notification 801, which the screen is expected to mark
            // with _read on the server.
            open(new Intent(app, AskMeActivity.class).putExtra("notifyQueueId", "801"));
            // Only the cached row shows, because the fetched rows cannot be stored while the test
            // holds the monitor.
            assertEquals(1, shown());
            assertEquals("cached hello", adapter().getItem(0).getMessage());
        }
        // Once the monitor is released, the fetch stores and shows three rows, and the last one is
        // the server's newest message.
        Wait.until(() -> shown() == 3, 10000);
        assertEquals("Yes, please go ahead.", adapter().getItem(2).getMessage());
        assertEquals(3, DatabaseManager.getInstance(app).getChatDetail().size());
        Wait.until(() -> BackendServer.table("notifications").get(0).getAsJsonObject().has("_read"), 5000);
        // the Timer asks again (first after 5 s) with the newest comment id it holds
        Wait.until(() -> BackendServer.received(FETCH).size() >= 2, 12000);
        // The second fetch carries notificationCommentID 3, the id of the newest of the three
        // rows.
        assertEquals("3", field(BackendServer.received(FETCH).get(1), "notificationCommentID"));
    }

    @Test
    public void firstMessageStartsConversationAndNextKeepsItsQueryId() {
        // Contact 7002 opens to an empty list, so the first send must start a conversation and go
        // out with queryId 0.
        OFAApplication.getInstance().setContactId(7002);
        open(new Intent(app, AskMeActivity.class));
        // Taken right after open, so it is the screen's own loading dialog; sending waits until it
        // closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        Wait.until(() -> !loading.isShowing(), 10000);

        send("Hi, I am new here");
        // shown at once and kept as pending (comment id 0)
        assertEquals(1, shown());
        assertEquals(0, DatabaseManager.getInstance(app).getChatDetailPending().get(0).getNotificationCommentID());
        // the server's copy replaces it
        Wait.until(() -> shown() == 1 && adapter().getItem(0).getNotificationCommentID() != 0, 10000);
        assertTrue(DatabaseManager.getInstance(app).getChatDetailPending().isEmpty());

        send("Second question");
        // Two recorded sends and no pending rows mean that both messages were replaced by the
        // server's copies.
        Wait.until(() -> DatabaseManager.getInstance(app).getChatDetailPending().isEmpty()
                && BackendServer.received(SEND).size() == 2, 10000);
        // Row 0 holds the conversation id the first send created; the second send must carry it,
        // while the first carried 0.
        int queryId = adapter().getItem(0).getQueryId();
        assertEquals("0", field(BackendServer.received(SEND).get(0), "queryId"));
        assertEquals("" + queryId, field(BackendServer.received(SEND).get(1), "queryId"));
    }

    @Test
    public void offlineMessagesWaitAndGoOutInOrder() {
        network(false);
        open(new Intent(app, AskMeActivity.class));
        send("Hello?");
        // With no network and no conversation yet, the message is refused with a toast and is
        // neither shown nor queued.
        assertEquals("Required internet connection to start the conversation.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown());

        network(true);
        // Coming online fetches the three server rows for contact 7001, which counts as an
        // existing conversation.
        Wait.until(() -> shown() == 3, 10000);
        // Whitespace-only text adds no row.
        send("   ");
        assertEquals(3, shown());

        network(false);
        // With a conversation already open, offline messages show at once and are kept as pending
        // rows: 3 fetched plus 2 queued makes 5.
        send("first offline");
        send("second offline");
        assertEquals(5, shown());
        assertEquals(2, DatabaseManager.getInstance(app).getChatDetailPending().size());

        network(true);
        // Back online, both queued rows are sent; the first and second recorded bodies prove they
        // went out in typing order.
        Wait.until(() -> DatabaseManager.getInstance(app).getChatDetailPending().isEmpty()
                && BackendServer.received(SEND).size() == 2, 10000);
        assertEquals("first offline", field(BackendServer.received(SEND).get(0), "notificationText"));
        assertEquals("second offline", field(BackendServer.received(SEND).get(1), "notificationText"));
    }

    @Test
    public void longPressDeletesOnServerOrOnlyUnsentWhenOffline() {
        open(new Intent(app, AskMeActivity.class));
        Wait.until(() -> shown() == 3, 10000);

        // Confirming the delete on the server-side row 2 leaves two rows in the server's chats
        // table and in the local store.
        deleteRow(2);
        Wait.until(() -> shown() == 2, 10000);
        assertEquals(2, BackendServer.table("chats").size());
        assertEquals(2, DatabaseManager.getInstance(app).getChatDetail().size());

        network(false);
        send("draft");
        // Offline, the unsent draft now at row 2 is dropped locally without a request; a stored
        // row such as 0 is refused with a toast instead.
        deleteRow(2);
        assertEquals(2, shown());
        assertTrue(DatabaseManager.getInstance(app).getChatDetailPending().isEmpty());
        deleteRow(0);
        assertEquals("Required internet connection to delete message.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shown());
    }

    @Test
    public void aFetchChangesTheShownListOnlyOnTheMainThread() throws Exception {
        DatabaseManager db = DatabaseManager.getInstance(app);
        // Same cached row and conversation id as the opening test, so the fetch has rows to add on
        // top of it.
        db.insertChatDetail(new DBGetChatDetail(0, 101, "cached hello", "1", "2024-03-10 10:15:00.000", "", 1));
        OfaSharedPreferences.putObject("QUERYID", 101);
        // While the test holds the database, the fetch's worker waits there to store its rows.
        synchronized (db) {
            open(new Intent(app, AskMeActivity.class));
            // Waits until a thread is actually blocked at insertChatDetail, so the checks run
            // while the fetch has arrived but is not stored.
            Wait.until(AskMeActivityTest::aWorkerWaitsToStoreChat, 10000);
            assertEquals(1, adapter().getCount());
            // Measuring and laying out the ListView while the worker is parked makes ListView
            // compare its item count with the adapter's; with one row on both sides the layout
            // must pass.
            ListView listView = activity.findViewById(R.id.listView);
            listView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            listView.layout(0, 0, 720, 1280);
        }
        Wait.until(() -> shown() == 3, 10000);
        assertEquals(3, DatabaseManager.getInstance(app).getChatDetail().size());
    }

    @Test
    public void aFetchHoldingTheUsersLastWordsStillStoresTheRestAndSendsTheQueue() throws Exception {
        // left by an earlier visit: the first message only
        DatabaseManager.getInstance(app).insertChatDetail(new DBGetChatDetail(0, 101, "Hello, I would like to review my SIPs.", "1", "2024-03-10 10:15:00.000", "", 1));
        OfaSharedPreferences.putObject("QUERYID", 101);
        // Offline from the start, so the typed message is queued instead of sent.
        network(false);
        open(new Intent(app, AskMeActivity.class));
        // typed offline: the words the user already sent from elsewhere (comment 3 on the server)
        send("Yes, please go ahead.");

        // The broadcast both fetches the server's rows and sends the queue; row 1 must be the
        // server's reply, and the sent message must end as row 2 with a real comment id.
        network(true);
        // the server's copy of the sent message takes the pending row's place
        Wait.until(() -> shown() == 3 && "Yes, please go ahead.".equals(adapter().getItem(2).getMessage())
                && adapter().getItem(2).getNotificationCommentID() != 0, 10000);
        // Exactly one send: the queued message went out once, even though the fetch already held
        // the same words.
        assertEquals(1, BackendServer.received(SEND).size());
        assertEquals("Sure. Shall we raise the Sunrise Bluechip SIP by 2,000 a month?", adapter().getItem(1).getMessage());
        assertEquals(3, DatabaseManager.getInstance(app).getChatDetail().size());
    }

    @Test
    public void aRefusedMessageIsSentOnceAndWaitsForTheNextFetch() throws Exception {
        open(new Intent(app, AskMeActivity.class));
        Wait.until(() -> shown() == 3, 10000);
        // An expired token makes the server refuse the send.
        OFAApplication.getInstance().setStrToken("expired");

        send("Are you there?");
        Wait.until(() -> BackendServer.received(SEND).size() == 1, 10000);
        // About a second of idling (50 × 20 ms) shows that no retry follows the refusal and that
        // the message stays pending.
        for (int i = 0; i < 50; i++) {
            shadowOf(app.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, BackendServer.received(SEND).size());
        assertEquals(1, DatabaseManager.getInstance(app).getChatDetailPending().size());

        // the network coming back fetches with a new token and sends it
        network(true);
        Wait.until(() -> DatabaseManager.getInstance(app).getChatDetailPending().isEmpty()
                && BackendServer.received(SEND).size() == 2, 10000);
    }

    @Test
    public void aMessageSentDuringTheFirstFetchGoesOutWhenItEnds() throws Exception {
        DatabaseManager.getInstance(app).insertChatDetail(new DBGetChatDetail(0, 101, "cached hello", "1", "2024-03-10 10:15:00.000", "", 1));
        OfaSharedPreferences.putObject("QUERYID", 101);
        // The old token marks the moment a new one has arrived, which the loop below watches for.
        OFAApplication.getInstance().setStrToken("old");
        network(false);
        open(new Intent(app, AskMeActivity.class));
        // The network comes up; the new token's answer starts the fetch, and as no later task
        // runs, the fetch stays unanswered.
        network(true, false);
        // Runs main-looper tasks one at a time and stops at the first one that replaces the token,
        // so tasks posted after it, including the fetch's answer, stay queued; 2000 steps of at
        // most 5 ms bound the wait to about 10 s.
        for (int step = 0; "old".equals(OFAApplication.getInstance().getStrToken()); step++) {
            assertTrue("no token within 10 s", step < 2000);
            if (shadowOf(app.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(app.getMainLooper()).runOneTask();
            }
        }

        // Sent while the first fetch is still open.
        send("One more thing");
        // the fetched rows come first, then the server's copy of the message
        Wait.until(() -> shown() == 4 && "One more thing".equals(adapter().getItem(3).getMessage())
                && adapter().getItem(3).getNotificationCommentID() != 0, 10000);
        // One send and one fetch: the message waited for the fetch to end and did not start
        // another fetch, and the latest toast is not the msg_reaload_dashboard text.
        assertEquals(1, BackendServer.received(SEND).size());
        assertEquals(1, BackendServer.received(FETCH).size());
        assertNotEquals(app.getString(R.string.msg_reaload_dashboard), ShadowToast.getTextOfLatestToast());
    }

    /** A thread is blocked entering the database to store chat rows. */
    private static boolean aWorkerWaitsToStoreChat() {
        // Scans every live thread's stack; a BLOCKED thread whose top frame is insertChatDetail is
        // waiting on the database monitor the test holds.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey().getState() == Thread.State.BLOCKED && e.getValue().length > 0
                    && e.getValue()[0].getMethodName().contains("insertChatDetail")) {
                return true;
            }
        }
        return false;
    }

    private void open(Intent intent) {
        // setup takes the screen through create, start and resume; the controller is kept for
        // tearDown.
        controller = Robolectric.buildActivity(AskMeActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Rows the list shows (it takes the adapter's count when told of a change). */
    private int shown() {
        return activity.<ListView>findViewById(R.id.listView).getCount();
    }

    private AskMeAdapter adapter() {
        return (AskMeAdapter) activity.<ListView>findViewById(R.id.listView).getAdapter();
    }

    private void send(String text) {
        activity.<EditText>findViewById(R.id.edtMessage).setText(text);
        // performClick runs the send handler at once on the test thread, so the list count can be
        // checked right after.
        activity.findViewById(R.id.btnSend).performClick();
    }

    /** Long press on a row, then "Yes" in the confirmation. */
    private void deleteRow(int position) {
        ListView listView = activity.findViewById(R.id.listView);
        // Calls the long-click listener directly with no row view, passing the position again as
        // the id.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so that work posted by the confirmation runs before the caller asserts.
        shadowOf(activity.getMainLooper()).idle();
    }

    /** The device's connectivity: network state and its sticky broadcast. */
    private void network(boolean up) {
        network(up, true);
    }

    /** With idle false, the broadcast waits on the main looper. */
    private void network(boolean up, boolean idle) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A WIFI network with subtype 0, marked available, whose detailed and plain states are
        // both connected or both disconnected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // Sticky, so a receiver registered after this call still gets the latest state.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        if (idle) {
            shadowOf(app.getMainLooper()).idle();
        }
    }

    private static String field(String body, String key) {
        // Parses a recorded request body as a JSON object and returns null when the key is absent;
        // otherwise it returns the value as a string, so a numeric queryId 0 reads as "0".
        JsonElement e = new Gson().fromJson(body, JsonObject.class).get(key);
        return e == null ? null : e.getAsString();
    }
}
