/*
 * Loads the client's mandate list once per view creation and shows each mandate's UMRN through
 * AdapterUmrn, or an empty-state text. Success and failure both end in showUmrns, with an empty
 * list standing in for any error. So once the call ends the screen leaves its inflated state,
 * unless the fragment is detached by then.
 */
package com.LorveZa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorveZa.R;
import com.LorveZa.adapter.AdapterUmrn;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.model.response.UmrnBankListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Transact tab: the client's registered mandates (UMRNs).
 */
public class FragmentTransact extends Fragment {

    private ListView listUmrn;
    private TextView txtEmpty;

    public static FragmentTransact newInstance() {
        return new FragmentTransact();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transact, container, false);
        listUmrn = (ListView) view.findViewById(R.id.list_umrn);
        txtEmpty = (TextView) view.findViewById(R.id.txt_umrn_empty);
        apiCallUmrnList();
        return view;
    }

    private void apiCallUmrnList() {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        requestParams.put("contactId", "" + OFAApplication.getInstance().getContactId());
        ApiManager.getApiInstance().getClientUMRNBankDetails("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", requestParams)
                .enqueue(new Callback<UmrnBankListResponse>() {
                    @Override
                    public void onResponse(Call<UmrnBankListResponse> call, Response<UmrnBankListResponse> response) {
                        UmrnBankListResponse umrnResponse = response.body();
                        // Starts empty, so every non-success path, including a null body or a null
                        // list, shows the empty text.
                        List<String> umrns = new ArrayList<>();
                        if (response.code() == 200 && umrnResponse != null && umrnResponse.getStatus() != null && umrnResponse.getStatus().equalsIgnoreCase("success")
                                && umrnResponse.getResponseListObject() != null) {
                            for (UmrnBankListResponse.ResponseListObject mandate : umrnResponse.getResponseListObject()) {
                                // Only the UMRN string of each mandate is kept, in the order the
                                // server lists them.
                                umrns.add(mandate.getUmrn());
                            }
                        }
                        showUmrns(umrns);
                    }

                    @Override
                    public void onFailure(Call<UmrnBankListResponse> call, Throwable t) {
                        // A network failure looks the same as an answer with no mandates.
                        showUmrns(new ArrayList<String>());
                    }
                });
    }

    private void showUmrns(List<String> umrns) {
        // Both callbacks can run after detach, and this check keeps getActivity() non-null for the
        // adapter.
        if (getActivity() == null) {
            return;
        }
        listUmrn.setAdapter(new AdapterUmrn(getActivity(), umrns));
        // Exactly one of the list and the empty text is visible after each call.
        listUmrn.setVisibility(umrns.isEmpty() ? View.GONE : View.VISIBLE);
        txtEmpty.setVisibility(umrns.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
