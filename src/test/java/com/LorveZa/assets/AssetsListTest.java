/*
 * Opens AssetsListActivity and AssetDetailActivity under Robolectric against the shared
 * BackendServer and reads the rendered rows by laying out each RecyclerView at a fixed size.
 * open() waits until the screen has either attached an adapter or shown its empty view, and row()
 * forces a measure and layout so view holders exist before their text is read. The tests cover the
 * per-contact folio list with gain and loss arrows, search and sort, and a tap that starts the
 * detail screen for result, whose captured intent then builds a fresh detail activity.
 */
package com.LorveZa.assets;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.activity.AssetDetailActivity;
import com.LorveZa.activity.AssetsListActivity;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.model.response.AssetsListResponse;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.stubs.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My assets against the backend stand-in's folios of party 5001. */
@RunWith(RobolectricTestRunner.class)
public class AssetsListTest {

    @Before
    public void setUp() {
        BackendServer.startShared();
        // The server is shared across tests, so its data is reset before each one.
        BackendServer.reset();
        OFAApplication.getInstance().setPartyId(5001);
        OFAApplication.getInstance().setContactId(7001);
    }

    private static AssetsListActivity open() {
        AssetsListActivity activity = Robolectric.buildActivity(AssetsListActivity.class).setup().get();
        // The list loads asynchronously; either an attached adapter or a visible empty view ends
        // the wait, within 5 s.
        Wait.until(() -> activity.mRecyclerView.getAdapter() != null || activity.tvEmptyView.getVisibility() == View.VISIBLE, 5000);
        return activity;
    }

    /** Lays the list out and returns the row view at position. */
    static View row(RecyclerView list, int position) {
        // The size is exact at 1080x1920, so the rows the tests read are laid out;
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheClientsFoliosOrTheEmptyView() {
        AssetsListActivity activity = open();
        // Contact 7001 has two folios.
        assertEquals(2, activity.mRecyclerView.getAdapter().getItemCount());
        View first = row(activity.mRecyclerView, 0);
        assertEquals("Sunrise Bluechip Fund - Growth", text(first, R.id.folioSchemeNameTxtvw));
        assertEquals("Folio SMF/10045/21", text(first, R.id.folioNoTxtvw));
        assertEquals("152,400.00", text(first, R.id.currentValueTxtvw));
        assertEquals("120,000.00", text(first, R.id.investedValueTxt));
        assertEquals("32,400.00", text(first, R.id.gainLossValue));
        assertEquals(" (14.25%)", text(first, R.id.gainLossPercentTxt));
        // Index 0 of getCompoundDrawables is the left drawable, and getCreatedFromResId tells
        // which resource it was built from.
        assertEquals(R.drawable.up_icon, shadowOf(((TextView) first.findViewById(R.id.rupeeSymbol))
                .getCompoundDrawables()[0]).getCreatedFromResId());
        // Dividend values are hidden on the first folio and shown on the second.
        assertEquals(View.GONE, first.findViewById(R.id.valuesLayoutDividend).getVisibility());
        View second = row(activity.mRecyclerView, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.valuesLayoutDividend).getVisibility());
        assertEquals("1,450.00", text(second, R.id.txtDividendEarned));
        assertEquals("1,200.00", text(second, R.id.txtDividentCost));
        assertEquals(View.GONE, activity.tvEmptyView.getVisibility());

        // a loss shows the down arrow
        OFAApplication.getInstance().setContactId(7002);
        View loss = row(open().mRecyclerView, 0);
        assertEquals(R.drawable.down_icon, shadowOf(((TextView) loss.findViewById(R.id.rupeeSymbol))
                .getCompoundDrawables()[0]).getCreatedFromResId());

        // a contact without folios gets the empty view
        OFAApplication.getInstance().setContactId(7999);
        AssetsListActivity none = open();
        assertNull(none.mRecyclerView.getAdapter());
        assertEquals(View.VISIBLE, none.tvEmptyView.getVisibility());
    }

    @Test
    public void searchFiltersBySchemeOrFolioAndSortPutsLowestXirrFirst() {
        AssetsListActivity activity = open();
        EditText search = activity.findViewById(R.id.assets_search);
        RecyclerView list = activity.mRecyclerView;

        // Search ignores case, since "harbour" matches the Harbour scheme, and it also matches
        // folio numbers, since "smf/10045" finds SMF/10045/21.
        search.setText("harbour");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Harbour Short Term Debt Fund - Growth", text(row(list, 0), R.id.folioSchemeNameTxtvw));
        search.setText("smf/10045");
        assertEquals("Sunrise Bluechip Fund - Growth", text(row(list, 0), R.id.folioSchemeNameTxtvw));
        search.setText("no such fund");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.tvEmptyView.getVisibility());
        // Clearing the search brings back both folios.
        search.setText("");
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0);
        assertEquals(View.GONE, activity.tvEmptyView.getVisibility());

        // The sort item puts the smaller percentage first: 7.10% before 14.25%.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_sort_assets));
        assertEquals(" (7.10%)", text(row(list, 0), R.id.gainLossPercentTxt));
        assertEquals(" (14.25%)", text(row(list, 1), R.id.gainLossPercentTxt));
    }

    @Test
    public void tapOpensTheFolioWithSchemeAllocationAndHolding() {
        AssetsListActivity activity = open();
        row(activity.mRecyclerView, 0).performClick();

        // The tap starts the detail screen for result with request code 1.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        Intent intent = started.intent;
        assertEquals(AssetDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6101, intent.getIntExtra("PARTY_ASSET_ID", 0));
        assertEquals(7001, intent.getIntExtra("conId", 0));
        assertEquals("SMF/10045/21", ((AssetsListResponse.ResponseListObjectBean)
                intent.getSerializableExtra("extra_model_assetlist")).getFolioNo());
        // After the tap, the application also holds this last-sync time.
        assertEquals("16/03/2024 08:00:00", OFAApplication.getInstance().getLastSyncDateTime());

        // Built from the captured intent, so the detail screen gets the same extras the list
        // passed.
        AssetDetailActivity detail = Robolectric.buildActivity(AssetDetailActivity.class, intent).setup().get();
        assertEquals("Sunrise Bluechip Fund - Growth", ((TextView) detail.findViewById(R.id.asset_detail_scheme)).getText().toString());
        RecyclerView companies = detail.findViewById(R.id.scheme_company_list);
        TextView holding = detail.findViewById(R.id.investor_values);
        // The company allocations and the holding text fill in separately, so the test waits for
        // both.
        Wait.until(() -> companies.getAdapter() != null && holding.getText().length() > 0, 5000);
        assertEquals(3, companies.getAdapter().getItemCount());
        View company = row(companies, 0);
        assertEquals("Deccan Power Ltd", text(company, R.id.scheme_company_name));
        assertEquals("9.8%", text(company, R.id.scheme_company_allocation));
        assertEquals("Units 1520.345   NAV 100.2404", ((TextView) detail.findViewById(R.id.investor_units)).getText().toString());
        assertTrue(holding.getText().toString().contains("Gain/Loss 32,400.00"));
    }
}
