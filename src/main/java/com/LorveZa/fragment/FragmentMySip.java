/*
 * Shows the family's SIP report as a two-line list, filtered by family members toggled in a
 * RecyclerView. buildFilter fills two parallel lists from the cached profile: filterList for the
 * adapter and filterContactIds for lookup, with one index per member. apiCallSipList fetches the
 * report once. showSips joins each SIP to its member by contact id and runs again on every toggle.
 * The report stays in sipList, so toggling refilters without another request.
 */
package com.LorveZa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.adapter.SIPClientFilterAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.SIPClientFilterModel;
import com.LorveZa.model.response.ProfileResponse;
import com.LorveZa.model.response.SipStpRptResponse;
import com.LorveZa.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SIP tab: the SIPs of the family members selected in the filter (the client's own name at first);
 * tapping a name selects or clears it.
 */
public class FragmentMySip extends Fragment {

    private ListView listSip;
    private TextView txtEmpty;
    private SIPClientFilterAdapter filterAdapter;
    /**
     * Parallel to filterContactIds: index i of both lists is the same member, which showSips
     * relies on to map a contact id to its selected flag.
     */
    private List<SIPClientFilterModel> filterList = new ArrayList<>();
    private List<Integer> filterContactIds = new ArrayList<>();
    /**
     * Empty until a successful answer, so a toggle before that, or after a failed call, shows the
     * empty text.
     */
    private List<SipStpRptResponse.ResponseListObject> sipList = new ArrayList<>();

    public static FragmentMySip newInstance() {
        return new FragmentMySip();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_sip, container, false);
        listSip = (ListView) view.findViewById(R.id.list_sip);
        txtEmpty = (TextView) view.findViewById(R.id.txt_sip_empty);
        RecyclerView rvFilter = (RecyclerView) view.findViewById(R.id.rv_sip_filter);
        rvFilter.setLayoutManager(new LinearLayoutManager(getActivity()));
        buildFilter();
        // buildFilter must run first because the adapter is handed filterList, and later toggles
        // change the same objects in place.
        filterAdapter = new SIPClientFilterAdapter(getActivity(), filterList);
        filterAdapter.setClickListener(new SIPClientFilterAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on a row whose adapter position is no longer known is dropped; otherwise
                // filterList.get would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                filterList.get(position).setSelected(!filterList.get(position).isSelected());
                // The full refresh redraws the tapped row's selected state before the SIP list is
                // rebuilt for the new selection.
                filterAdapter.notifyDataSetChanged();
                showSips();
            }
        });
        rvFilter.setAdapter(filterAdapter);
        apiCallSipList();
        return view;
    }

    /**
     * One filter entry per family member of the cached profile; the client's own entry selected.
     */
    private void buildFilter() {
        ProfileResponse profile = DatabaseManager.getInstance(getActivity()).getProfileData();
        if (profile == null || profile.getResponseListObject() == null) {
            return;
        }
        for (ProfileResponse.ResponseListObjectBean member : profile.getResponseListObject()) {
            SIPClientFilterModel filterModel = new SIPClientFilterModel();
            // A null first name becomes an empty string and trim removes the leading space, so a
            // member with only a last name shows just that name.
            filterModel.setFilterClientName(((member.getFirstName() != null ? member.getFirstName() : "") + " " + member.getLastName()).trim());
            // Members whose contact id equals the signed-in contact start selected, so the first
            // showSips lists only that client's SIPs.
            filterModel.setSelected(member.getContactId() == OFAApplication.getInstance().getContactId());
            filterList.add(filterModel);
            // showSips uses indexOf, which finds the first matching index, so with duplicate
            // contact ids only the first entry's selection counts.
            filterContactIds.add(member.getContactId());
        }
    }

    private void apiCallSipList() {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        ApiManager.getApiInstance().getSipStpRpt("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", requestParams)
                .enqueue(new Callback<SipStpRptResponse>() {
                    @Override
                    public void onResponse(Call<SipStpRptResponse> call, Response<SipStpRptResponse> response) {
                        SipStpRptResponse sipResponse = response.body();
                        // A non-success answer keeps the previous sipList, and showSips runs in
                        // every case so the empty text appears instead of a blank screen.
                        if (response.code() == 200 && sipResponse != null && sipResponse.getStatus() != null && sipResponse.getStatus().equalsIgnoreCase("success")
                                && sipResponse.getResponseListObject() != null) {
                            sipList = sipResponse.getResponseListObject();
                        }
                        showSips();
                    }

                    @Override
                    public void onFailure(Call<SipStpRptResponse> call, Throwable t) {
                        // A network failure still runs showSips, so the view shows the empty text
                        // rather than staying as inflated.
                        showSips();
                    }
                });
    }

    /**
     * Shows the SIPs whose client is selected in the filter.
     */
    private void showSips() {
        // Callbacks can arrive after detach, and without an activity there is no context for the
        // adapter, so nothing is drawn.
        if (getActivity() == null) {
            return;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (SipStpRptResponse.ResponseListObject sip : sipList) {
            // A SIP whose contact is not in the cached profile gets index -1 and is never shown,
            // whatever the filter.
            int index = filterContactIds.indexOf(sip.getContactId());
            if (index >= 0 && filterList.get(index).isSelected()) {
                Map<String, String> row = new HashMap<>();
                row.put("scheme", sip.getSchemeName());
                // For client A paying 5000 monthly, the detail reads A | <formatted 5000> |
                // monthly | start - end; the keys scheme and detail must match the from array
                // below.
                row.put("detail", sip.getClientName() + " | " + Utils.convertValueToDecimal("" + sip.getAmount()) + " | " + sip.getFrequency() + " | " + sip.getStartDate() + " - " + sip.getEndDate());
                rows.add(row);
            }
        }
        listSip.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"scheme", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // Exactly one of the list and the empty text is visible after each refresh.
        listSip.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        txtEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
