/*
 * Collects a referral by hand and sends it to the server after local checks. onCreateView binds
 * the form and loads the interest options. The master-data answer both fills interestList and
 * hands it to AdapterReferFriend, and the same objects are read back on submit for their checked
 * flag. onClick checks name, mobile and email in that order, then joins the ticked interest ids
 * and posts the request through saveReferClientData. It extends the platform android.app.Fragment.
 */
package com.LorveZa.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.adapter.AdapterReferFriend;
import com.LorveZa.adapter.AllContactsAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.model.request.SaveReferClientContactRequest;
import com.LorveZa.model.response.MasterDataResponse;
import com.LorveZa.model.response.SaveReferClientContactResponse;
import com.LorveZa.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Refers a friend entered by hand: name, mobile, email and the interests (master data) ticked in
 * AdapterReferFriend.
 */
public class FragmentReferFriendRegistraton extends Fragment implements View.OnClickListener {
    private EditText edtReferName, edtReferMobile, edtReferEmail;
    private RecyclerView rvReferInterests;
    /**
     * Empty until master data loads, so a submit before that, or after a failed load, sends an
     * empty interests string.
     */
    private List<MasterDataResponse.ResponseListObject> interestList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer_friend_registration, container, false);
        edtReferName = view.findViewById(R.id.edtReferName);
        edtReferMobile = view.findViewById(R.id.edtReferMobile);
        edtReferEmail = view.findViewById(R.id.edtReferEmail);
        rvReferInterests = view.findViewById(R.id.rvReferInterests);
        rvReferInterests.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.btnReferSubmit).setOnClickListener(this);
        getMasterData();
        return view;
    }

    private void getMasterData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        hashMap.put("contactId", "" + OFAApplication.getInstance().getContactId());
        ApiManager.getApiInstance().getMasterData("application/json", OFAApplication.getInstance().getStrToken(),
                "31010", "00:0a:95:9d:68:16", "27827", hashMap).enqueue(new Callback<MasterDataResponse>() {
            @Override
            public void onResponse(Call<MasterDataResponse> call, Response<MasterDataResponse> response) {
                MasterDataResponse masterDataResponse = response.body();
                // Putting the literal first makes the status check null-safe; any other answer
                // shows the reload message and leaves the interest list unbound.
                if (response.code() == 200 && masterDataResponse != null && "success".equalsIgnoreCase(masterDataResponse.getStatus())
                        && masterDataResponse.getResponseListObject() != null) {
                    interestList = masterDataResponse.getResponseListObject();
                    rvReferInterests.setAdapter(new AdapterReferFriend(getActivity(), interestList));
                } else {
                    // The application context lets the toast show even if the fragment has been
                    // detached by the time the callback runs.
                    Toast.makeText(OFAApplication.getContext(), R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MasterDataResponse> call, Throwable t) {
                Toast.makeText(OFAApplication.getContext(), R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        String name = edtReferName.getText().toString().trim();
        // Separators are dropped as AllContactsAdapter does before isValid.
        String mobile = edtReferMobile.getText().toString().replaceAll("[\\W\\s]", "");
        String email = edtReferEmail.getText().toString().trim();
        // The checks stop at the first failure, so one tap shows at most one message.
        if (name.isEmpty()) {
            Toast.makeText(getActivity(), R.string.msg_refer_enter_name, Toast.LENGTH_SHORT).show();
        } else if (!AllContactsAdapter.isValid(mobile)) {
            Toast.makeText(getActivity(), R.string.msg_refer_invalid_mobile, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isValidEmail(email)) {
            Toast.makeText(getActivity(), R.string.msg_refer_invalid_email, Toast.LENGTH_SHORT).show();
        } else {
            // Ticked ids are joined by commas with no trailing separator, e.g. ticked ids 3 and 7
            // give "3,7", and none ticked gives an empty string.
            StringBuilder interests = new StringBuilder();
            for (MasterDataResponse.ResponseListObject interest : interestList) {
                // The checked flag is an int, and only the value 1 counts as ticked.
                if (interest.getIsChecked() == 1) {
                    interests.append(interests.length() > 0 ? "," : "").append(interest.getCodeValueId());
                }
            }
            SaveReferClientContactRequest request = new SaveReferClientContactRequest();
            // The party and contact ids come from the signed-in session, not from the form.
            request.setPartyId("" + OFAApplication.getInstance().getPartyId());
            request.setContactId("" + OFAApplication.getInstance().getContactId());
            request.setName(name);
            request.setMobileNo(mobile);
            request.setEmailId(email);
            request.setInterests(interests.toString());
            // The form keeps its values after the request, whatever the outcome.
            saveReferClientData(request);
        }
    }

    private void saveReferClientData(SaveReferClientContactRequest request) {
        ApiManager.getApiInstance().saveReferClientData("application/json", OFAApplication.getInstance().getStrToken(),
                "31010", "00:0a:95:9d:68:16", "27827", request).enqueue(new Callback<SaveReferClientContactResponse>() {
            @Override
            public void onResponse(Call<SaveReferClientContactResponse> call, Response<SaveReferClientContactResponse> response) {
                SaveReferClientContactResponse body = response.body();
                // Only code 200 with a success status counts as sent; any other answer, including
                // a null body, shows the reload message.
                if (response.code() == 200 && body != null && "success".equalsIgnoreCase(body.getStatus())) {
                    Toast.makeText(OFAApplication.getContext(), R.string.msg_refer_sent, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OFAApplication.getContext(), R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SaveReferClientContactResponse> call, Throwable t) {
                Toast.makeText(OFAApplication.getContext(), R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
