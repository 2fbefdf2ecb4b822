/*
 * Tests the tabs MainActivity builds for members of the seed family. It checks which tabs appear
 * and what each tab fragment shows once its data arrives. Each test signs in, starts the screen
 * through the base class and finds the tab fragment by class. It then waits for the fragment's
 * adapter and reads rows laid out by row. Row clicks are checked through the intent they start,
 * and by building the started screen from that intent.
 */
package com.LorveZa.dashboard;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.LorveZa.R;
import com.LorveZa.activity.MainActivity;
import com.LorveZa.activity.TransactionDetailsActivity;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.fragment.ChartFragment;
import com.LorveZa.fragment.ClientListFragment;
import com.LorveZa.fragment.FragmentMyPortfolia;
import com.LorveZa.fragment.FragmentMySip;
import com.LorveZa.fragment.FragmentOnlineTxnClient;
import com.LorveZa.fragment.FragmentTransact;
import com.LorveZa.model.response.PartnerTransactionListResponse;
import com.LorveZa.stubs.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity's tabs against the seed family (Rahul 7001 with IIN, Priya 7002, Aarav 7003).
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTabsTest extends DashboardTestBase {

    /**
     * Reads the pager adapter's titles in order, comma-joined with no leading comma, so the tab
     * set compares as one string.
     */
    private static String titles(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            s.append(i > 0 ? "," : "").append(pager.getAdapter().getPageTitle(i));
        }
        return s.toString();
    }

    @Test
    public void tabCountFollowsWhetherTheClientMayTransact() throws Exception {
        // Contact 7001 gets four tabs and 7002 only Portfolio and SIP. A fresh MainActivity
        // follows each signIn, because the tabs are built from the profile cached at that moment.
        signIn(7001);
        assertEquals("Transact,Portfolio,Online Transactions,SIP", titles(startMain()));
        signIn(7002);
        assertEquals("Portfolio,SIP", titles(startMain()));
    }

    @Test
    public void transactListsTheClientsMandatesOrSaysThereAreNone() throws Exception {
        signIn(7001);
        ListView list = tab(startMain(), FragmentTransact.class).getView().findViewById(R.id.list_umrn);
        Wait.until(() -> list.getAdapter() != null, 10000);
        // Two mandates are listed, and each row's textviewiinName shows the mandate's UMRN.
        assertEquals(2, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.textviewiinName);
        assertEquals("UMRN0000HDFC7012345", first.getText().toString());

        signIn(7001);
        // The cached profile is still 7001's, which keeps the Transact tab. The contact id in use
        // when the screen starts is 7003, and for it the tab must show txt_umrn_empty.
        OFAApplication.getInstance().setContactId(7003); // a client who may transact but holds no mandate
        View transact = tab(startMain(), FragmentTransact.class).getView();
        Wait.until(() -> transact.findViewById(R.id.txt_umrn_empty).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void portfolioShowsTheValuesInTheRingAndTheFamilyList() throws Exception {
        signIn(7001);
        FragmentMyPortfolia portfolio = tab(startMain(), FragmentMyPortfolia.class);
        TextView current = portfolio.getView().findViewById(R.id.txt_current_value);
        // The value is set once the portfolio answer arrives. Amounts are shown with grouping
        // separators and two decimals.
        Wait.until(() -> current.getText().length() > 0, 10000);
        assertEquals("341,350.00", current.getText().toString());
        assertEquals("40,350.00", ((TextView) portfolio.getView().findViewById(R.id.txt_gain_loss)).getText().toString());
        // Two child fragments, the chart and the family list, must exist before find can pick out
        // each one; find throws when one is missing.
        Wait.until(() -> portfolio.getChildFragmentManager().getFragments().size() == 2, 10000);
        ChartFragment chart = find(portfolio.getChildFragmentManager(), ChartFragment.class);
        assertEquals("341,350.00", ((TextView) chart.getView().findViewById(R.id.txt_chart_value)).getText().toString());
        ListView family = find(portfolio.getChildFragmentManager(), ClientListFragment.class).getView().findViewById(R.id.list_clients);
        // One row per family member, and each item is a map read by its "name" and "value" keys.
        // Row 0 is the signed-in member, because the profile is cached with that member first.
        assertEquals(3, family.getAdapter().getCount());
        Map<?, ?> rahul = (Map<?, ?>) family.getAdapter().getItem(0);
        assertEquals("Rahul Verma 239,150.00", rahul.get("name") + " " + rahul.get("value"));
    }

    @Test
    public void onlineTransactionRowsOpenTheirDetails() throws Exception {
        signIn(7001);
        MainActivity main = startMain();
        RecyclerView list = tab(main, FragmentOnlineTxnClient.class).getView().findViewById(R.id.rv_online_txn);
        Wait.until(() -> list.getAdapter() != null, 10000);
        assertEquals(3, list.getAdapter().getItemCount());
        View sip = row(list, 0);
        assertEquals("Purchase(SIP)", ((TextView) sip.findViewById(R.id.txtviewType)).getText().toString());
        assertEquals("Tue, 05 Mar 2024", ((TextView) sip.findViewById(R.id.txtviewDate)).getText().toString());
        assertEquals("Purchase(Lumpsum)", ((TextView) row(list, 1).findViewById(R.id.txtviewType)).getText().toString());
        // The lumpsum amount shows with a leading space and one decimal, while the third row shows
        // "All" in place of an amount.
        assertEquals(" 20000.0", ((TextView) row(list, 1).findViewById(R.id.txtviewAmount)).getText().toString());
        assertEquals("All", ((TextView) row(list, 2).findViewById(R.id.txtviewAmount)).getText().toString());

        // The click lands on the card view. The details intent names its caller in
        // "CurrentActivity" and carries the clicked row as a serialized bean under "MyClass".
        sip.findViewById(R.id.cv_partner_transaction).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(TransactionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("MainActivity", details.getStringExtra("CurrentActivity"));
        assertEquals("Rahul Verma", ((PartnerTransactionListResponse.ResponseListObjectBean) details.getSerializableExtra("MyClass")).getPartyName());
        TransactionDetailsActivity screen = Robolectric.buildActivity(TransactionDetailsActivity.class, details).setup().get();
        // The second child of layout_txn_details holds the scheme line built from that bean.
        String shown = ((TextView) ((android.view.ViewGroup) screen.findViewById(R.id.layout_txn_details)).getChildAt(1)).getText().toString();
        assertEquals("Scheme: Sunrise Bluechip Fund - Growth", shown);
    }

    @Test
    public void sipTabShowsTheSelectedClientsSips() throws Exception {
        signIn(7001);
        View sipTab = tab(startMain(), FragmentMySip.class).getView();
        ListView sips = sipTab.findViewById(R.id.list_sip);
        Wait.until(() -> sips.getAdapter() != null && sips.getAdapter().getCount() > 0, 10000);
        assertEquals(2, sips.getAdapter().getCount());
        RecyclerView filter = sipTab.findViewById(R.id.rv_sip_filter);
        // Three filter entries, and only the first is ticked at start; the ticked entry decides
        // which SIPs the list shows.
        assertEquals(3, filter.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(filter, 0).findViewById(R.id.sipTicImage).getVisibility());
        assertEquals(View.GONE, row(filter, 1).findViewById(R.id.sipTicImage).getVisibility());

        // Counts are read right after each click with no wait, so the filter must change the list
        // already loaded within the click.
        row(filter, 1).performClick();
        assertEquals(3, sips.getAdapter().getCount());
        row(filter, 0).performClick();
        assertEquals(1, sips.getAdapter().getCount());
    }
}
