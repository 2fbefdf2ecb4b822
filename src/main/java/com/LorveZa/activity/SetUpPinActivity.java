/*
 * Takes a four-character PIN typed twice and sends it, with the contact id kept on OFAApplication,
 * to the set-up-PIN endpoint. On acceptance it saves the PIN in shared preferences and on the
 * application object, then moves on to RMActivity. When the server answers Success but its
 * response object is anything other than 1, the client is told they are not registered. Two
 * seconds later, preferences and the database table are cleared and the task restarts at
 * RegistrationActivity.
 */
package com.LorveZa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.customview.CustomEdittextBox;
import com.LorveZa.customview.CustomProgressDialog;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.response.SetUpPinResponse;
import com.LorveZa.util.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The client chooses a 4 digit PIN (entered twice); the server stores it for the selected
 * contact and the app keeps it as "pin" for EnterPinActivity.
 */
public class SetUpPinActivity extends Activity implements View.OnClickListener {

    private CustomEdittextBox edtPin, edtConfirmPin;
    private ImageButton btnSubmit;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.activity_set_up_pin);
        progressDialog = new CustomProgressDialog(this);
        progressDialog.CreateDialog(this, "Loading...");
        edtPin = findViewById(R.id.edtPin);
        edtConfirmPin = findViewById(R.id.edtConfirmPin);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnSubmit) {
            String pin = edtPin.getText().toString().trim();
            String confirmPin = edtConfirmPin.getText().toString().trim();
            // Length is checked before equality, and both fields must be exactly 4 characters
            // after trim. The check counts characters, not digits.
            if (pin.length() != 4 || confirmPin.length() != 4) {
                Toast.makeText(this, R.string.msg_pin_length, Toast.LENGTH_SHORT).show();
            } else if (!pin.equals(confirmPin)) {
                Toast.makeText(this, R.string.msg_pin_mismatch, Toast.LENGTH_SHORT).show();
            } else if (!Utils.isNetworkAvailable()) {
                Toast.makeText(this, R.string.msg_internet_not_available, Toast.LENGTH_SHORT).show();
            } else {
                Utils.hideSoftKeyboard(this);
                // The arguments follow the method's order, confirmPin then pin; both are equal by
                // this point, so the request carries the same value twice.
                apiCallSetUpPin(OFAApplication.getInstance().getContactId(), confirmPin, pin);
            }
        }
    }

    /**
     * Same request as EnterPinActivity.apiCallSetUpPin; a response object of 1 accepts the PIN.
     */
    private void apiCallSetUpPin(int contactId, final String confirmPin, final String pin) {
        HashMap<String, String> map = new HashMap<>();
        // The id is sent as text by concatenation, so 42 becomes "42".
        map.put("contactId", "" + contactId);
        map.put("pin", pin);
        map.put("confirmPin", confirmPin);
        progressDialog.show();
        ApiManager.getApiInstance().setUpPin("application/json", OFAApplication.getInstance().getStrToken(),
                "31010", "00:0a:95:9d:68:16", "27827", map).enqueue(new Callback<SetUpPinResponse>() {
            @Override
            public void onResponse(Call<SetUpPinResponse> call, Response<SetUpPinResponse> response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                SetUpPinResponse setUpPinResponse = response.body();
                if (response.code() == 200 && setUpPinResponse != null && setUpPinResponse.getStatus() != null
                        && setUpPinResponse.getStatus().equalsIgnoreCase("Success")) {
                    // The null check has to come first, because comparing a null boxed value with
                    // 1 unboxes it and throws.
                    if (setUpPinResponse.getResponseObject() != null && setUpPinResponse.getResponseObject() == 1) {
                        // A failed preference write is only printed; the PIN is still set on the
                        // application object and navigation continues.
                        try {
                            OfaSharedPreferences.putObject("pin", pin);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OFAApplication.getInstance().setPIN(pin);
                        startActivity(new Intent(SetUpPinActivity.this, RMActivity.class));
                        finish();
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    } else {
                        Toast.makeText(SetUpPinActivity.this, "Sorry it seems you are not a registered user. Please get in touch with your Advisor.", Toast.LENGTH_SHORT).show();
                        // The 2000 ms delay leaves the toast on screen before the stored state is
                        // wiped.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing preferences also drops "pin", so SplashActivity's
                                // navigateView sends the next launch to registration.
                                OfaSharedPreferences.clear();
                                DatabaseManager.getInstance(SetUpPinActivity.this).ClearTable();
                                Intent intent = new Intent(SetUpPinActivity.this, RegistrationActivity.class);
                                // NEW_TASK with CLEAR_TASK removes every activity in the task, so
                                // back cannot return to the PIN screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        }, 2000);
                    }
                } else if (setUpPinResponse != null) {
                    Toast.makeText(SetUpPinActivity.this, setUpPinResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                } else {
                    // No body at all gets the generic reload message, shown for the long duration.
                    Toast.makeText(SetUpPinActivity.this, R.string.msg_reaload_dashboard, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SetUpPinResponse> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(SetUpPinActivity.this, R.string.msg_reaload_dashboard, Toast.LENGTH_LONG).show();
            }
        });
    }
}
