/*
 * Fetches the signed-in client's portfolio summary once per view creation. It fills three value
 * labels, a chart pager and the family list that its child fragments read. onCreateView binds the
 * views and apiCallPortfolio enqueues the request, and a successful answer goes to showPortfolio.
 * showPortfolio stores the client list before it sets the pager's adapter, so a ClientListFragment
 * child built after that reads the new list. Until a successful answer arrives the labels and
 * pager stay as inflated, and a failed call changes nothing.
 */
package com.LorveZa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.LorveZa.R;
import com.LorveZa.adapter.ChartListPagerAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.model.response.PortFolioResponse;
import com.LorveZa.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Portfolio tab: the family's invested and current value and gain, over a chart (ChartFragment)
 * and a list of the family members (ClientListFragment).
 */
public class FragmentMyPortfolia extends Fragment {

    private TextView txtInvested, txtCurrent, txtGain;
    private ViewPager chartPager;
    private TabLayout chartTabs;
    /**
     * Starts as an empty list, not null, so ClientListFragment can iterate it before any answer;
     * showPortfolio replaces it rather than filling it.
     */
    private List<PortFolioResponse.ClientValue> clientList = new ArrayList<>();

    public static FragmentMyPortfolia newInstance() {
        return new FragmentMyPortfolia();
    }

    /**
     * The family members of the last portfolio answer, for ClientListFragment.
     */
    public List<PortFolioResponse.ClientValue> getClientList() {
        return clientList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_portfolia, container, false);
        txtInvested = (TextView) view.findViewById(R.id.txt_invested_value);
        txtCurrent = (TextView) view.findViewById(R.id.txt_current_value);
        txtGain = (TextView) view.findViewById(R.id.txt_gain_loss);
        chartPager = (ViewPager) view.findViewById(R.id.chart_pager);
        chartTabs = (TabLayout) view.findViewById(R.id.chart_tabs);
        apiCallPortfolio();
        return view;
    }

    private void apiCallPortfolio() {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        // The ids are turned into strings by empty-string concatenation because the request body
        // is a string map.
        requestParams.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        requestParams.put("contactId", "" + OFAApplication.getInstance().getContactId());
        ApiManager.getApiInstance().portfolio("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", requestParams)
                .enqueue(new Callback<PortFolioResponse>() {
                    @Override
                    public void onResponse(Call<PortFolioResponse> call, Response<PortFolioResponse> response) {
                        PortFolioResponse portFolioResponse = response.body();
                        // getActivity() is checked first so an answer that lands after detach does
                        // not touch the views. A non-200 code, null body, non-success status or
                        // missing response object is ignored without a message.
                        if (getActivity() != null && response.code() == 200 && portFolioResponse != null && portFolioResponse.getStatus() != null
                                && portFolioResponse.getStatus().equalsIgnoreCase("success") && portFolioResponse.getResponseObject() != null) {
                            showPortfolio(portFolioResponse.getResponseObject());
                        }
                    }

                    // A network failure leaves the screen as inflated, with no message.
                    @Override
                    public void onFailure(Call<PortFolioResponse> call, Throwable t) {
                    }
                });
    }

    private void showPortfolio(PortFolioResponse.ResponseObject portfolio) {
        txtInvested.setText(Utils.convertValueToDecimal("" + portfolio.getInvestedValue()));
        txtCurrent.setText(Utils.convertValueToDecimal("" + portfolio.getCurrentValue()));
        // Gain goes through convertValueToDecimalNonAbsolute, while the two values above use
        // convertValueToDecimal.
        txtGain.setText(Utils.convertValueToDecimalNonAbsolute("" + portfolio.getGainLoss()));
        // A null client list keeps the previous one, so getClientList never returns null.
        if (portfolio.getClientList() != null) {
            clientList = portfolio.getClientList();
        }
        // A new pager adapter is built on each answer from the formatted current value, and
        // setupWithViewPager then builds the tabs from its pages.
        chartPager.setAdapter(new ChartListPagerAdapter(getChildFragmentManager(), Utils.convertValueToDecimal("" + portfolio.getCurrentValue())));
        chartTabs.setupWithViewPager(chartPager);
    }
}
