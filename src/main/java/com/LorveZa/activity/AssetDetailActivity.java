package com.LorveZa.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.LorveZa.R;
import com.LorveZa.adapter.SchemeInvesterTabAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.model.response.AssetsListResponse;
import com.LorveZa.util.Utils;
import com.google.android.material.tabs.TabLayout;

/**
 * One folio (extra "extra_model_assetlist") over a pager of SchemeInvesterTabAdapter: the folio,
 * the scheme's company-wise allocation (SchemeDetailFragment) and the client's holding
 * (InvestorDetailFragment). The fragments read "partyId", "conId" and "PARTY_ASSET_ID" from this
 * screen's intent.
 */
public class AssetDetailActivity extends BaseActivity {

    private static final int TAB_COUNT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_detail);
        setUpBackToolbar(getString(R.string.assets_detail_title));

        AssetsListResponse.ResponseListObjectBean folio =
                (AssetsListResponse.ResponseListObjectBean) getIntent().getSerializableExtra("extra_model_assetlist");
        if (folio != null) {
            ((CustomTextView) findViewById(R.id.asset_detail_scheme)).setText(folio.getSchemeName());
            ((CustomTextView) findViewById(R.id.asset_detail_folio)).setText("Folio " + folio.getFolioNo());
            ((CustomTextView) findViewById(R.id.asset_detail_values)).setText(
                    getString(R.string.assets_current_value) + " " + Utils.convertValueToDecimal(folio.getCurrentValue() + "")
                            + "   " + getString(R.string.assets_invested_value) + " " + Utils.convertValueToDecimal(folio.getInvestValue() + "")
                            + "   " + getString(R.string.assets_xirr, Utils.getTwoDecimalValue(folio.getXirrReturn())));
        }
        String lastSync = OFAApplication.getInstance().getLastSyncDateTime();
        if (lastSync != null) {
            ((CustomTextView) findViewById(R.id.asset_detail_sync)).setText(getString(R.string.assets_last_sync, lastSync));
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.asset_detail_pager);
        viewPager.setOffscreenPageLimit(TAB_COUNT - 1);
        viewPager.setAdapter(new SchemeInvesterTabAdapter(getSupportFragmentManager(), TAB_COUNT, "scheme"));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.asset_detail_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The adapter gives no page titles.
        tabLayout.getTabAt(0).setText(R.string.assets_tab_folio);
        tabLayout.getTabAt(1).setText(R.string.assets_tab_scheme);
        tabLayout.getTabAt(2).setText(R.string.assets_tab_holding);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
}
