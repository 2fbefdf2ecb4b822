/*
 * Checks a typed mobile number and sends it to the authorize endpoint. When the server returns at
 * least one entry, it hands the whole response to SelectArnActivity and closes itself. onClick
 * validates in a fixed order (empty, then length and digits, then network), so only a well-formed
 * number ever reaches apiCallAuthorize. That method shows the shared progress dialog and dismisses
 * it in both Retrofit callbacks before reacting to the outcome.
 */
package com.LorveZa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.customview.CustomEdittext;
import com.LorveZa.customview.CustomProgressDialog;
import com.LorveZa.model.response.AuthorizeResponse;
import com.LorveZa.util.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First screen of a client without a PIN: the registered mobile number is authorized and the
 * advisors it belongs to are shown in SelectArnActivity.
 */
public class RegistrationActivity extends Activity implements View.OnClickListener {

    private CustomEdittext edtMobileNumber;
    private ImageButton btnSubmit;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.activity_registration);
        // The dialog is built once here and reused by every submit; CreateDialog has to run before
        // apiCallAuthorize calls show.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.CreateDialog(this, "Loading...");
        edtMobileNumber = findViewById(R.id.edtMobileNumber);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnSubmit) {
            String mobileNo = edtMobileNumber.getText().toString().trim();
            // Empty input gets its own message. After that, anything not exactly 10 characters or
            // holding a non-digit is rejected: "98765 4321" is 10 long after trim but keeps its
            // inner space, so it fails the digit pattern.
            if (mobileNo.length() == 0) {
                Toast.makeText(this, R.string.msg_enter_mobile, Toast.LENGTH_SHORT).show();
            } else if (mobileNo.length() != 10 || !mobileNo.matches("[0-9]+")) {
                Toast.makeText(this, R.string.msg_invalid_mobile, Toast.LENGTH_SHORT).show();
            } else if (!Utils.isNetworkAvailable()) {
                Toast.makeText(this, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
            } else {
                // The keyboard is hidden before the request so the progress dialog is not covered.
                Utils.hideSoftKeyboard(this);
                apiCallAuthorize(mobileNo);
            }
        }
    }

    /**
     * Finds the client by the registered mobile number; a refusal shows the server's reason.
     */
    private void apiCallAuthorize(String mobileNo) {
        // The request body carries only the number, under the key "mobileNo".
        HashMap<String, String> map = new HashMap<>();
        map.put("mobileNo", mobileNo);
        progressDialog.show();
        ApiManager.getApiInstance().authorize("application/json", OFAApplication.getInstance().getStrToken(),
                "31010", "00:0a:95:9d:68:16", "27827", map).enqueue(new Callback<AuthorizeResponse>() {
            @Override
            public void onResponse(Call<AuthorizeResponse> call, Response<AuthorizeResponse> response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                AuthorizeResponse authorizeResponse = response.body();
                // Success needs all of HTTP 200, a body, a status of "success" in any letter case,
                // and a non-empty list. A success with an empty list falls through to the
                // reason-code branch.
                if (response.code() == 200 && authorizeResponse != null && authorizeResponse.getStatus() != null
                        && authorizeResponse.getStatus().equalsIgnoreCase("success")
                        && authorizeResponse.getResponseListObject() != null
                        && authorizeResponse.getResponseListObject().size() > 0) {
                    Intent intent = new Intent(RegistrationActivity.this, SelectArnActivity.class);
                    // The whole response travels as extra "ARNList"; putExtra accepts an object
                    // only as Serializable or Parcelable, so AuthorizeResponse has to stay one of
                    // them.
                    intent.putExtra("ARNList", authorizeResponse);
                    startActivity(intent);
                    // Finishing here means back from the advisor list does not return to this
                    // screen.
                    finish();
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else if (authorizeResponse != null && authorizeResponse.getReasonCode() != null) {
                    Toast.makeText(RegistrationActivity.this, authorizeResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegistrationActivity.this, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AuthorizeResponse> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // A network failure gets the same generic message as an unreadable reply.
                Toast.makeText(RegistrationActivity.this, R.string.msg_reaload_dashboard, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
