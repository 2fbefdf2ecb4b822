/*
 * Robolectric tests of MainActivity's options menu, run after signing in as contact 7001. Each
 * test clicks a menu item through the activity's shadow. It then checks what follows: the next
 * started intent, the Actionable frame, the insights popup, the reports dialog with its toast, or
 * the recommendations screen. It also checks the requests that BackendServer recorded for a given
 * path. signedIn must run first, because it sets the shared main field that opened and
 * insightPopup read.
 */
package com.LorveZa.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.activity.AskMeActivity;
import com.LorveZa.activity.AssetsListActivity;
import com.LorveZa.activity.MainActivity;
import com.LorveZa.activity.OfaRecommendationDetailActivity;
import com.LorveZa.activity.ProfileActivity;
import com.LorveZa.activity.ProfileFolioActivity;
import com.LorveZa.activity.ReferFriendActivity;
import com.LorveZa.activity.WebViewActivity;
import com.LorveZa.activity.YoutubePlayerActivity;
import com.LorveZa.adapter.ActionableTabPagerAdapter;
import com.LorveZa.fragment.FragmentActionable;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.stubs.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard menu of MainActivity: the screens it opens, Actionable, the insights popup, the
 * reports dialog and the recommendations.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardMenuTest extends DashboardTestBase {

    /**
     * Null until signedIn runs. opened and insightPopup click on this activity, so they need
     * signedIn called first.
     */
    private MainActivity main;

    /**
     * Caches contact 7001's profile through the base class's signIn before starting MainActivity,
     * so the started screen finds a profile to build its menu and tabs from.
     */
    private MainActivity signedIn() throws Exception {
        signIn(7001);
        main = startMain();
        return main;
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees only what
     * this click started. If the item starts nothing, next is null and the call fails with a
     * NullPointerException.
     */
    private String opened(int menuItem) {
        shadowOf(main).clickMenuItem(menuItem);
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        signedIn();
        // These run one after another on one activity, which works only because opened consumes
        // each started intent before the next click.
        assertEquals(AskMeActivity.class.getName(), opened(R.id.action_ask_me));
        assertEquals(ProfileActivity.class.getName(), opened(R.id.action_profile));
        assertEquals(ProfileFolioActivity.class.getName(), opened(R.id.action_family_profiles));
        assertEquals(AssetsListActivity.class.getName(), opened(R.id.action_my_assets));
        assertEquals(ReferFriendActivity.class.getName(), opened(R.id.action_refer_friend));
        assertEquals(OfaRecommendationDetailActivity.class.getName(), opened(R.id.action_recommendations));
    }

    @Test
    public void actionableOpensOverTheTabsAndLoadsActNow() throws Exception {
        signedIn();
        shadowOf(main).clickMenuItem(R.id.action_actionable);
        // Looked up right after the click, so the click must place the fragment in
        // actionable_frame without waiting.
        FragmentActionable actionable = (FragmentActionable) main.getSupportFragmentManager().findFragmentById(R.id.actionable_frame);
        assertEquals(View.VISIBLE, main.findViewById(R.id.actionable_frame).getVisibility());
        // told it is visible, it fetches the act-now list and shows it
        Wait.until(() -> {
            // The act-now fragment stays null until the pager creates it, so it is checked before
            // its view is read.
            Fragment actNow = ((ActionableTabPagerAdapter) actionable.getViewPager().getAdapter()).getFragmentActNow();
            return actNow != null && ((RecyclerView) actNow.getView().findViewById(R.id.my_recycler_view_actNow)).getAdapter() != null;
        }, 10000);
        // Exactly one trxnRegister request: the act-now list is fetched once, not once per poll.
        assertEquals(1, BackendServer.received("v1/client/trxnRegister").size());
        // Back closes the Actionable frame rather than the activity. Idling the main looper runs
        // the posted work before the frame is checked for GONE.
        main.onBackPressed();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.actionable_frame).getVisibility());
    }

    /**
     * Each call clicks the menu again and takes the newest popup. Polling it inside Wait.until
     * therefore reads a freshly opened list each time, which is how a reload becomes visible.
     */
    private RecyclerView insightPopup() {
        shadowOf(main).clickMenuItem(R.id.action_insights);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.rv_insight);
    }

    /**
     * Counts as bold only when a typeface is set and its style equals BOLD exactly, so a null
     * typeface or BOLD_ITALIC both read as not bold.
     */
    private static boolean bold(View row) {
        Typeface face = ((TextView) row.findViewById(R.id.insight_text)).getTypeface();
        return face != null && face.getStyle() == Typeface.BOLD;
    }

    @Test
    public void insightsShowUnseenInBoldRecordTheViewAndOpenTheLink() throws Exception {
        signedIn();
        // Waits for all three insights to load before reading any row.
        Wait.until(() -> insightPopup().getAdapter().getItemCount() == 3, 10000);
        RecyclerView list = insightPopup();
        assertTrue(bold(row(list, 0)));
        assertFalse(bold(row(list, 1)));
        TextView title = row(list, 0).findViewById(R.id.insight_text);
        // The row can exist before its text is bound, so the title is polled on its own.
        Wait.until(() -> title.getText().toString().equals("why-start-a-sip-early"), 10000);

        // Clicking the first row must close the popup and open WebViewActivity with the title
        // "blog" and a URL ending in the insight's page.
        row(list, 0).findViewById(R.id.poplinearlayout).performClick();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("blog", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("pages/why-start-a-sip-early"));
        // reloaded after the view was recorded, it is no longer bold
        Wait.until(() -> !bold(row(insightPopup(), 0)), 10000);
        // The first updateHits request must name knowledge box 401, the insight just opened.
        assertTrue(BackendServer.received("api/commonApi/updateHits").get(0).contains("\"knowledgeBoxId\":\"401\""));

        // The second row is a file rather than a page, so its click queues one DownloadManager
        // request instead of starting a screen.
        row(insightPopup(), 1).findViewById(R.id.poplinearlayout).performClick();
        assertEquals(1, shadowOf((android.app.DownloadManager) main.getSystemService(android.content.Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void reportsAskTheServerForTheChosenFinancialYear() throws Exception {
        signedIn();
        shadowOf(main).clickMenuItem(R.id.action_reports);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView years = dialog.findViewById(R.id.rv_report_years);
        // The dialog lists REPORT_YEARS financial years, and the row at REPORT_YEARS - 2 comes
        // preselected. Its background colour is checked against the colour of row 0.
        assertEquals(MainActivity.REPORT_YEARS, years.getAdapter().getItemCount());
        View chosen = row(years, MainActivity.REPORT_YEARS - 2);
        assertEquals(0xFFE7EECC, ((ColorDrawable) chosen.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) row(years, 0).getBackground()).getColor());

        String first = ((TextView) chosen.findViewById(R.id.firstyearID)).getText().toString();
        chosen.performClick();
        // The first four characters of the row's text give the start year Y. The request must then
        // carry startDate Y-04-01 and endDate (Y+1)-03-31.
        int year = Integer.parseInt(first.substring(0, 4));
        // The toast marks the server's answer, so once it shows, the clientReport request is sure
        // to have been recorded.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        String sent = BackendServer.received("v1/report/clientReport").get(0);
        // The sent body is the assertion message, so a failure prints what was actually posted.
        assertTrue(sent, sent.contains("\"startDate\":\"" + year + "-04-01\"") && sent.contains("\"endDate\":\"" + (year + 1) + "-03-31\""));
        // The toast echoes the same range and the email address held in the cached profile.
        assertEquals("Report from " + year + "-04-01 to " + (year + 1) + "-03-31 has been sent to rahul.verma@example.com",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendationsOpenVideosInThePlayerAndBlogsAsPages() throws Exception {
        signedIn();
        shadowOf(main).clickMenuItem(R.id.action_recommendations);
        // Built from the intent MainActivity started, so the screen runs with the extras the menu
        // passed it.
        OfaRecommendationDetailActivity screen = Robolectric.buildActivity(OfaRecommendationDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_recommendation);
        Wait.until(() -> list.getAdapter() != null, 10000);
        assertEquals(3, list.getAdapter().getItemCount());

        // The first recommendation is a video: its click starts YoutubePlayerActivity.
        row(list, 0).findViewById(R.id.poplinearlayout).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), video.getComponent().getClassName());
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, video).setup().get();
        // The player's WebView must load exactly the videoUrl extra it was started with.
        assertEquals(video.getStringExtra("videoUrl"), shadowOf((android.webkit.WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());

        // The second recommendation is a blog: its click opens WebViewActivity on the matching
        // page.
        row(list, 1).findViewById(R.id.poplinearlayout).performClick();
        Intent blog = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), blog.getComponent().getClassName());
        assertTrue(blog.getStringExtra("url").endsWith("pages/balanced-portfolio"));
    }
}
