/*
 * Robolectric tests that open the Actionable screen from MainActivity's menu and talk to
 * BackendServer. Assertions check the request bodies it records per path, the toasts shown, the
 * DatabaseManager rows and the visible row counts of the two tab lists. Each test starts from a
 * reset server and an emptied database, with party 5001 and contact 7001 set and MainActivity's
 * token already received. Answers arrive on other threads, so checks poll with Wait.until or drain
 * the main looper in settle. System properties switch the server into maintenance or point the
 * app's base URL elsewhere, and take effect on the next call.
 */
package com.LorveZa.actionable;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.activity.AppMaintenance;
import com.LorveZa.activity.MainActivity;
import com.LorveZa.adapter.ActionableTabPagerAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.fragment.FragmentActionable;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.response.ActionableResponseListObject;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.stubs.Wait;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Actionable, opened from the dashboard menu of MainActivity: the act-now list fetched, stored
 * and shown in both tabs; tab switching; swipe and Delete; the server's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionableTest {

    /**
     * Paths under which BackendServer records the list fetch and the delete request, as read back
     * by received.
     */
    private static final String LIST = "v1/client/trxnRegister";
    private static final String DELETE = "v1/client/updateTrxnStatus";
    private Application app;
    private MainActivity main;

    /**
     * Order matters: the server is ready before MainActivity starts, and the test waits for the
     * token so the first screen call does not race the token fetch.
     */
    @Before
    public void setUp() {
        BackendServer.startShared();
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
        // a fresh app's broadcast manager: the JVM-wide one still holds the "UpdateView" receivers
        // of screens that earlier tests left open
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Cleared so rows stored by earlier tests cannot change the counts.
        DatabaseManager.getInstance(app).ClearTable();
        OFAApplication.getInstance().setPartyId(5001);
        // Contact 7001 is the id the list request must carry, and the server answers it with two
        // rows in each tab. Contact 7003 in a later test gets none.
        OFAApplication.getInstance().setContactId(7001);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> OFAApplication.getInstance().getStrToken() != null, 10000);
    }

    /**
     * Drops the maintenance switch so the next test gets normal token answers.
     */
    @After
    public void tearDown() {
        System.clearProperty("backend.maintenance");
        BackendServer.startShared();
    }

    private FragmentActionable openActionable() {
        // The fragment is looked up in actionable_frame right after the click, so the menu action
        // must attach it synchronously.
        shadowOf(main).clickMenuItem(R.id.action_actionable);
        return (FragmentActionable) main.getSupportFragmentManager().findFragmentById(R.id.actionable_frame);
    }

    private ActionableTabPagerAdapter tabs(FragmentActionable actionable) {
        return (ActionableTabPagerAdapter) actionable.getViewPager().getAdapter();
    }

    private RecyclerView list(Fragment tab, int id) {
        return tab.getView().findViewById(id);
    }

    private RecyclerView actNow(FragmentActionable actionable) {
        return list(tabs(actionable).getFragmentActNow(), R.id.my_recycler_view_actNow);
    }

    private RecyclerView actLater(FragmentActionable actionable) {
        return list(tabs(actionable).getFragmentActLater(), R.id.my_recycler_view_actLater);
    }

    /**
     * A hidden list counts as 0 whatever its adapter holds, so the empty-view state and a list
     * with no adapter both read as no rows.
     */
    private static int rows(RecyclerView list) {
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }

    private FragmentActionable openWithRows() {
        FragmentActionable actionable = openActionable();
        // getFragmentActLater() can still be null before the pager creates that tab, hence the
        // null check before counting its rows.
        Wait.until(() -> tabs(actionable).getFragmentActLater() != null
                && rows(actNow(actionable)) == 2 && rows(actLater(actionable)) == 2, 10000);
        return actionable;
    }

    private void storeThreeRows() {
        List<ActionableResponseListObject> stored = new ArrayList<>();
        // Ids 9001 and 9002 are those of the fetched rows, as the delete test shows, and 9005 is
        // added. After a reload, each tab shows three rows.
        for (int id : new int[]{9001, 9002, 9005}) {
            ActionableResponseListObject o = new ActionableResponseListObject();
            o.setOnlineChildTrxnRegisterId(id);
            o.setClientName("Rahul Verma");
            stored.add(o);
        }
        DatabaseManager.getInstance(app).insertTrxnListDataList(stored);
    }

    /** Lets answers still on their way land. */
    private static void settle() throws InterruptedException {
        // About one second in total (50 passes of 20 ms), draining the main looper each pass so
        // posted callbacks run.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void opensFetchesStoresAndShowsBothTabs() {
        FragmentActionable actionable = openWithRows();

        // One open sends exactly one list request.
        assertEquals(1, BackendServer.received(LIST).size());
        assertTrue(BackendServer.received(LIST).get(0).contains("\"contactId\":\"7001\""));
        assertEquals(2, DatabaseManager.getInstance(app).getActLater().size());
        RecyclerView now = actNow(actionable);
        // Measure and layout make the RecyclerView bind its rows; without them,
        // findViewHolderForAdapterPosition would find no holder.
        now.measure(0, 0);
        now.layout(0, 0, 480, 800);
        View row = now.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Rahul Verma", ((TextView) row.findViewById(R.id.txtActionableClient)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txtActionableScheme)).getText().toString().contains("Harbour Short Term Debt Fund"));
        assertTrue(((TextView) row.findViewById(R.id.txtActionableDetail)).getText().toString().startsWith("SIP of "));
    }

    @Test
    public void withoutRowsBothTabsShowTheEmptyView() {
        OFAApplication.getInstance().setContactId(7003);
        FragmentActionable actionable = openActionable();
        Wait.until(() -> BackendServer.received(LIST).size() == 1 && tabs(actionable).getFragmentActLater() != null
                && tabs(actionable).getFragmentActLater().tvEmptyView.getVisibility() == View.VISIBLE, 10000);
        Wait.until(() -> tabs(actionable).getFragmentActNow().getView()
                .findViewById(R.id.actNow_empty_view).getVisibility() == View.VISIBLE, 2000);
        assertEquals(View.GONE, actNow(actionable).getVisibility());
        assertEquals(View.GONE, actLater(actionable).getVisibility());
    }

    @Test
    public void tabsChangeOnlyThroughTheTabLayoutAndReloadWhenSelected() {
        FragmentActionable actionable = openWithRows();
        // paging by swipe is off
        assertFalse(actionable.getViewPager().onTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0)));

        // a third row stored without "UpdateView": each tab shows it once selected
        storeThreeRows();
        TabLayout tabLayout = actionable.getView().findViewById(R.id.tab_layout);
        // Selecting the second tab reloads only that tab from the database, so act later shows 3
        // while act now still shows 2 until its tab is selected.
        tabLayout.getTabAt(1).select();
        assertEquals(1, actionable.getViewPager().getCurrentItem());
        Wait.until(() -> rows(actLater(actionable)) == 3, 5000);
        assertEquals(2, rows(actNow(actionable)));
        tabLayout.getTabAt(0).select();
        Wait.until(() -> rows(actNow(actionable)) == 3, 5000);
    }

    @Test
    public void swipedRowDeletesOneAtATime() {
        FragmentActionable actionable = openWithRows();
        RecyclerView now = actNow(actionable);
        now.measure(0, 0);
        now.layout(0, 0, 480, 800);
        SwipeLayout first = (SwipeLayout) now.findViewHolderForAdapterPosition(0).itemView;
        SwipeLayout second = (SwipeLayout) now.findViewHolderForAdapterPosition(1).itemView;
        // open(false) skips the animation, so the status is Open at once.
        first.open(false);
        assertEquals(SwipeLayout.Status.Open, first.getOpenStatus());
        second.open(false);
        // the other row slides shut
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        first.computeScroll(); // Robolectric draws no frames: one scroll step ends the slide
        assertEquals(SwipeLayout.Status.Close, first.getOpenStatus());
        assertEquals(SwipeLayout.Status.Open, second.getOpenStatus());

        // Position 1 holds row 9002, so deleting it leaves 9001 in both tabs and in the database.
        second.findViewById(R.id.txtActionableDelete).performClick();
        Wait.until(() -> rows(actNow(actionable)) == 1 && rows(actLater(actionable)) == 1, 10000);
        assertTrue(BackendServer.received(DELETE).get(0).contains("\"onlineChildTrxnRegisterId\":\"9002\""));
        assertEquals(1, DatabaseManager.getInstance(app).getActLater().size());
        assertEquals(9001, ((ActionableResponseListObject) DatabaseManager.getInstance(app).getActLater().get(0).getModel())
                .getOnlineChildTrxnRegisterId());
        // The server's actNow table still holds two entries after the delete.
        assertEquals(2, BackendServer.table("actNow").size());
    }

    @Test
    public void refusalShowsItsReasonAndNoAnswerTheReloadMessage() {
        FragmentActionable actionable = openWithRows();
        // the server forgets its tokens: the stored one is refused
        BackendServer.reset();
        // A fresh list request is refused, and the refusal's reason text becomes the toast.
        actionable.apiActNowListCall();
        Wait.until(() -> "TokenExpired".equals(ShadowToast.getTextOfLatestToast()), 10000);

        RecyclerView later = actLater(actionable);
        later.measure(0, 0);
        later.layout(0, 0, 480, 800);
        ShadowToast.reset();
        // The delete is refused the same way, and neither the visible rows nor the database lose a
        // row.
        later.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtActionableDelete).performClick();
        Wait.until(() -> "TokenExpired".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(2, rows(actLater(actionable)));
        assertEquals(2, DatabaseManager.getInstance(app).getActLater().size());

        // no answer (the path is not found, so there is no body)
        System.setProperty("lorveza.baseUrl", BackendServer.startShared() + "gone/");
        ShadowToast.reset();
        actionable.apiActNowListCall();
        String reload = app.getString(R.string.msg_reaload_dashboard);
        // With no body to read, the screen shows the reload-dashboard message instead of a reason.
        Wait.until(() -> reload.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void maintenanceTokenAnswerOpensAppMaintenance() {
        // The token answer is maintenance, so MainActivity finishes, AppMaintenance starts, and no
        // list request is ever sent.
        System.setProperty("backend.maintenance", "true");
        openActionable();
        Wait.until(main::isFinishing, 10000);
        assertEquals(AppMaintenance.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, BackendServer.received(LIST).size());
    }

    @Test
    public void closedActionableStopsListeningAndReopenedOneStillUpdates() {
        openWithRows();
        // sendBroadcast returns false when no receiver matched, which proves both the fragment and
        // its tabs unregistered on close.
        main.onBackPressed();
        // neither the closed screen nor its tabs hear "UpdateView" any more
        assertFalse(OFAApplication.getInstance().getBroadcastManager().sendBroadcast(new Intent("UpdateView")));

        FragmentActionable again = openWithRows();
        // Reopening fetches again, so the server has now seen two list requests.
        assertEquals(2, BackendServer.received(LIST).size());
        storeThreeRows();
        // The broadcast alone reloads both tabs from the database, without selecting either tab.
        OFAApplication.getInstance().getBroadcastManager().sendBroadcast(new Intent("UpdateView"));
        Wait.until(() -> rows(actNow(again)) == 3 && rows(actLater(again)) == 3, 5000);
    }

    @Test
    public void leavingBeforeTheListAnswersKeepsTheDashboard() throws InterruptedException {
        // Back is pressed before the list answer arrives; the request still reaches the server,
        // and settle lets its answer land.
        openActionable();
        main.onBackPressed();
        Wait.until(() -> BackendServer.received(LIST).size() == 1, 10000);
        settle();
        // The late answer neither finishes MainActivity nor re-attaches the Actionable fragment.
        assertFalse(main.isFinishing());
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.actionable_frame));
    }

    @Test
    public void tokenAnswerWithoutStatusOrReasonChangesNothing() throws InterruptedException {
        FragmentActionable actionable = openWithRows();
        // the stand-in's admin paths answer the token call with an empty object
        System.setProperty("lorveza.baseUrl", BackendServer.startShared() + "__admin/");
        actionable.apiTokenCall();
        // After settling: no maintenance screen, no started activity and no further list request.
        settle();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, BackendServer.received(LIST).size());
    }
}
