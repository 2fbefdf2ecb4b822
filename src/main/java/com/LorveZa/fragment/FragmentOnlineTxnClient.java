/*
 * Requests the family's partner transaction list once per view creation. It shows the list in a
 * RecyclerView through PartnerTransactionListAdapter, or an empty-state text when the answer has
 * no rows. The request carries only partyId. The callback picks the list or the empty text from
 * the code, status and size, and a network failure leaves both views as inflated.
 */
package com.LorveZa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.adapter.PartnerTransactionListAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.model.response.PartnerTransactionListResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Online Transactions tab: the transactions placed online for the client's family; a row opens
 * TransactionDetailsActivity.
 */
public class FragmentOnlineTxnClient extends Fragment {

    /**
     * Stays without an adapter until a successful answer with at least one row arrives.
     */
    private RecyclerView rvOnlineTxn;
    private TextView txtEmpty;

    public static FragmentOnlineTxnClient newInstance() {
        return new FragmentOnlineTxnClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_txn, container, false);
        rvOnlineTxn = (RecyclerView) view.findViewById(R.id.rv_online_txn);
        rvOnlineTxn.setLayoutManager(new LinearLayoutManager(getActivity()));
        txtEmpty = (TextView) view.findViewById(R.id.txt_online_txn_empty);
        apiCallTransactionList();
        return view;
    }

    private void apiCallTransactionList() {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        ApiManager.getApiInstance().getPartnerTransactionList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", requestParams)
                .enqueue(new Callback<PartnerTransactionListResponse>() {
                    @Override
                    public void onResponse(Call<PartnerTransactionListResponse> call, Response<PartnerTransactionListResponse> response) {
                        PartnerTransactionListResponse txnResponse = response.body();
                        // The fragment may be detached by the time the answer arrives, and
                        // getActivity() would then be null when the adapter is built.
                        if (getActivity() == null) {
                            return;
                        }
                        // An empty list is handled like a failed answer, so the user sees the
                        // empty text and not a blank list.
                        if (response.code() == 200 && txnResponse != null && txnResponse.getStatus() != null && txnResponse.getStatus().equalsIgnoreCase("success")
                                && txnResponse.getResponseListObject() != null && txnResponse.getResponseListObject().size() > 0) {
                            // A new adapter is built for each answer and is passed
                            // OFAApplication's getClientDefaultEngin value together with the rows.
                            rvOnlineTxn.setAdapter(new PartnerTransactionListAdapter(getActivity(), txnResponse.getResponseListObject(), OFAApplication.getInstance().getClientDefaultEngin()));
                            rvOnlineTxn.setVisibility(View.VISIBLE);
                            txtEmpty.setVisibility(View.GONE);
                        } else {
                            rvOnlineTxn.setVisibility(View.GONE);
                            txtEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    // A network failure changes neither view, so both keep the visibility the
                    // layout gives them.
                    @Override
                    public void onFailure(Call<PartnerTransactionListResponse> call, Throwable t) {
                    }
                });
    }
}
