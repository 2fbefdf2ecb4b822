/*
 * Shows one holding, fetched once per view creation by getSchemeInvestorDataClient: scheme, folio,
 * units with NAV, and current, invested and gain values. The request ids come from the host
 * activity's intent extras rather than the session, and a missing extra is sent as 0. On a
 * non-success answer the reason code replaces the scheme text, and on a network failure the reload
 * message does.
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

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.model.response.InvestorDetailDataResponse;
import com.LorveZa.util.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holding page of AssetDetailActivity: the client's holding in the folio's scheme
 * (getSchemeInvestorDataClient).
 */
public class InvestorDetailFragment extends Fragment {
    private TextView txtScheme, txtFolio, txtUnits, txtValues;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investor_detail, container, false);
        txtScheme = view.findViewById(R.id.investor_scheme);
        txtFolio = view.findViewById(R.id.investor_folio);
        txtUnits = view.findViewById(R.id.investor_units);
        txtValues = view.findViewById(R.id.investor_values);
        apiInvestorData();
        return view;
    }

    private void apiInvestorData() {
        // Called from onCreateView, so the fragment is attached and getActivity() is non-null
        // here.
        Intent intent = getActivity().getIntent();
        HashMap<String, String> body = new HashMap<>();
        // Each missing extra falls back to 0 and is sent as the string "0"; the contact id is read
        // from the extra named conId.
        body.put("partyId", "" + intent.getIntExtra("partyId", 0));
        body.put("contactId", "" + intent.getIntExtra("conId", 0));
        body.put("partyAssetId", "" + intent.getIntExtra("PARTY_ASSET_ID", 0));
        ApiManager.getApiInstance().getSchemeInvestorDataClient("application/json", OFAApplication.getInstance().getStrToken(),
                "31010", "00:0a:95:9d:68:16", "27827", body).enqueue(new Callback<InvestorDetailDataResponse>() {
            @Override
            public void onResponse(Call<InvestorDetailDataResponse> call, Response<InvestorDetailDataResponse> response) {
                InvestorDetailDataResponse detail = response.body();
                // The answer may arrive after detach, when getString and the views would no longer
                // be usable.
                if (getActivity() == null) {
                    return;
                }
                // The status comparison ignores case, so both Success and success pass.
                if (response.code() == 200 && detail != null && "Success".equalsIgnoreCase(detail.getStatus())
                        && detail.getResponseObject() != null) {
                    InvestorDetailDataResponse.ResponseObject holding = detail.getResponseObject();
                    txtScheme.setText(holding.getSchemeName());
                    txtFolio.setText("Folio " + holding.getFolioNo());
                    // Labels come from string resources and values are appended as they are, e.g.
                    // units 12.5 and NAV 40 show as the units label, 12.5, three spaces, the NAV
                    // label and 40.
                    txtUnits.setText(getString(R.string.assets_units) + " " + holding.getUnits()
                            + "   " + getString(R.string.assets_nav) + " " + holding.getNav());
                    // Three label and value pairs share one TextView, separated by three spaces.
                    // Gain goes through convertValueToDecimalNonAbsolute, while the other two use
                    // convertValueToDecimal.
                    txtValues.setText(getString(R.string.assets_current_value) + " " + Utils.convertValueToDecimal(holding.getCurrentValue() + "")
                            + "   " + getString(R.string.assets_invested_value) + " " + Utils.convertValueToDecimal(holding.getInvestedValue() + "")
                            + "   " + getString(R.string.assets_gain_loss) + " " + Utils.convertValueToDecimalNonAbsolute(holding.getGainLoss() + ""));
                } else if (detail != null) {
                    // A non-success body puts its reason code in the scheme field, and a null body
                    // changes nothing.
                    txtScheme.setText(detail.getReasonCode());
                }
            }

            @Override
            public void onFailure(Call<InvestorDetailDataResponse> call, Throwable t) {
                // Guards getString, which needs an attached fragment.
                if (getActivity() != null) {
                    txtScheme.setText(getString(R.string.msg_reaload_dashboard));
                }
            }
        });
    }
}
