/*
 * Shows one contact's name and the numbers held on OFAApplication. On Refer, it posts a referral
 * built from the party and contact ids, the name, and the intent's number stripped of separators.
 * The screen closes only on HTTP 200 with status "success". Every other outcome, including a
 * network failure, leaves it open with a retry message.
 */
package com.LorveZa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.model.request.MultipleContact;
import com.LorveZa.model.request.SaveReferClientContactRequest;
import com.LorveZa.model.response.SaveReferClientContactResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One device contact picked in AllContactsAdapter: shows "KEY_NAME" and the contact's numbers
 * (kept on OFAApplication); Refer sends the contact with "KEY_NUMBER" as a referral.
 */
public class SingleContactActivity extends BaseActivity {
    private String name;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.activity_single_contact);
        // Either extra may be absent: a null name shows as empty text, and a null number is turned
        // into "" when the request is built.
        name = getIntent().getStringExtra("KEY_NAME");
        number = getIntent().getStringExtra("KEY_NUMBER");
        ((TextView) findViewById(R.id.txtSingleContactName)).setText(name);
        LinearLayout layoutNumbers = findViewById(R.id.layoutSingleContactNumbers);
        // The list is raw and each element is cast to MultipleContact in the loop, so any other
        // element type throws ClassCastException. A null list leaves the numbers layout empty.
        List numbers = OFAApplication.getInstance().getMultipleContacts();
        if (numbers != null) {
            for (Object item : numbers) {
                TextView txtNumber = new TextView(this);
                txtNumber.setText(((MultipleContact) item).getMultipleContacts());
                // setTextSize takes sp by default, while the padding values are raw pixels.
                txtNumber.setTextSize(16);
                txtNumber.setPadding(0, 8, 0, 8);
                layoutNumbers.addView(txtNumber);
            }
        }
        findViewById(R.id.btnRefer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReferClientData();
            }
        });
    }

    private void saveReferClientData() {
        SaveReferClientContactRequest request = new SaveReferClientContactRequest();
        // Both ids are sent as text by concatenation.
        request.setPartyId("" + OFAApplication.getInstance().getPartyId());
        request.setContactId("" + OFAApplication.getInstance().getContactId());
        request.setName(name);
        // Separators are dropped as AllContactsAdapter does before isValid.
        request.setMobileNo(number == null ? "" : number.replaceAll("[\\W\\s]", ""));
        // Email and interests go empty because this screen collects neither.
        request.setEmailId("");
        request.setInterests("");
        showProgressDialog(this, "Loading...", "");
        ApiManager.getApiInstance().saveReferClientData("application/json", OFAApplication.getInstance().getStrToken(),
                "31010", "00:0a:95:9d:68:16", "27827", request).enqueue(new Callback<SaveReferClientContactResponse>() {
            @Override
            public void onResponse(Call<SaveReferClientContactResponse> call, Response<SaveReferClientContactResponse> response) {
                dismissProgressDialog();
                SaveReferClientContactResponse body = response.body();
                // Calling equalsIgnoreCase on the literal makes a null status count as failure
                // instead of throwing.
                if (response.code() == 200 && body != null && "success".equalsIgnoreCase(body.getStatus())) {
                    // The toast uses the application context, so it still shows after finish()
                    // ends this activity.
                    Toast.makeText(OFAApplication.getContext(), R.string.msg_refer_sent, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(OFAApplication.getContext(), R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SaveReferClientContactResponse> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(OFAApplication.getContext(), R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
