/*
 * Shows the company-wise allocation of one asset holding. When the view is created, it reads the
 * party, contact and asset ids from the host activity's intent and posts them to
 * getSchemeInvestorData through Retrofit's asynchronous enqueue. A successful, non-empty reply
 * fills the RecyclerView with SchemeCompanyWiseListAdapter; any other reply or a failed call shows
 * the empty-state text instead. The two view fields are set in onCreateView and later written by
 * the callback.
 */
package com.LorveZa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.adapter.SchemeCompanyWiseListAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.model.response.SchemeInvestorDataModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Scheme page of AssetDetailActivity: the company-wise allocation of the folio's scheme
 * (getSchemeInvestorData) in SchemeCompanyWiseListAdapter.
 */
public class SchemeDetailFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView tvEmptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheme_detail, container, false);
        recyclerView = view.findViewById(R.id.scheme_company_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvEmptyView = view.findViewById(R.id.scheme_empty_view);
        // The request starts only after both view fields are assigned, because the callback writes
        // to them. Retrofit delivers the callback on the Android main thread after this method has
        // returned the view.
        apiSchemeData();
        return view;
    }

    private void apiSchemeData() {
        Intent intent = getActivity().getIntent();
        HashMap<String, String> body = new HashMap<>();
        // A missing extra reads as 0 and is sent as "0"; each id is sent as decimal text, so party
        // 42 becomes "42". The contact id is read from the extra "conId" but sent under the key
        // "contactId".
        body.put("partyId", "" + intent.getIntExtra("partyId", 0));
        body.put("contactId", "" + intent.getIntExtra("conId", 0));
        body.put("partyAssetId", "" + intent.getIntExtra("PARTY_ASSET_ID", 0));
        ApiManager.getApiInstance().getSchemeInvestorData("application/json", OFAApplication.getInstance().getStrToken(),
                "31010", "00:0a:95:9d:68:16", "27827", body).enqueue(new Callback<SchemeInvestorDataModel>() {
            @Override
            public void onResponse(Call<SchemeInvestorDataModel> call, Response<SchemeInvestorDataModel> response) {
                SchemeInvestorDataModel model = response.body();
                // The reply can arrive after the fragment has detached; a null activity means the
                // views are gone, so nothing is touched.
                if (getActivity() == null) {
                    return;
                }
                // All conditions must hold for the list to be shown. A status of "success" in any
                // case passes, while an empty allocation list falls through to the empty view.
                if (response.code() == 200 && model != null && "Success".equalsIgnoreCase(model.getStatus())
                        && model.getResponseObject() != null && model.getResponseObject().getCompanyWiseAssetAlloc() != null
                        && model.getResponseObject().getCompanyWiseAssetAlloc().size() > 0) {
                    recyclerView.setAdapter(new SchemeCompanyWiseListAdapter(getActivity(),
                            model.getResponseObject().getCompanyWiseAssetAlloc()));
                    tvEmptyView.setVisibility(View.GONE);
                } else {
                    tvEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SchemeInvestorDataModel> call, Throwable t) {
                // Network or parsing failures land here and show the same empty view, unless the
                // fragment has already detached.
                if (getActivity() != null) {
                    tvEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
