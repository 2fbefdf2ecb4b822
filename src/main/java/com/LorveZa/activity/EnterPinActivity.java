/*
 * Shows a four-box PIN screen that unlocks the app by comparing the typed digits with the PIN kept
 * in OfaSharedPreferences, then opens RMActivity. On creation it may finish at once if the last
 * saved time is recent; otherwise it binds the advisor name and photo from the local database. If
 * no advisor is stored and the network is up, it first fetches a token and then the advisor list.
 * A correct PIN requests a fresh token, which schedules a background "SetupPin" request and stores
 * the AMC list. The "forgot" link, or confirming the dialog shown on the fifth wrong PIN, wipes
 * preferences and tables and restarts at registration or the splash screen.
 */
package com.LorveZa.activity;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.callback.AmcListResponse;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.customview.CustomEdittextBox;
import com.LorveZa.customview.CustomProgressDialog;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.response.ARNListResponse;
import com.LorveZa.model.response.AuthorizeResponse;
import com.LorveZa.model.response.GetTokenResponse;
import com.LorveZa.model.response.PortFolioResponse;
import com.LorveZa.model.response.SetUpPinResponse;
import com.LorveZa.service.APIJobSchedular;
import com.LorveZa.service.ApiService;
import com.LorveZa.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for the submit button and the forgot link, and its own
 * key listener for the delete key in all four PIN boxes.
 */
public class EnterPinActivity extends Activity implements View.OnClickListener, View.OnKeyListener {

    private static final String TAG = "EnterPinActivity";
    ImageButton btnSubmit;
    ImageView imgIcon;
    ProgressBar progressbar;
    /**
     * Four one-digit boxes, read left to right; their texts are joined in this order to form the
     * PIN that is checked.
     */
    private CustomEdittextBox edtFirstKeyword, edtSecondKeyword, edtThirdKeyword, edtFourthdKeyword;
    private CustomTextView textviewRm;
    private Call<AuthorizeResponse> authorizeResponseCall;
    SharedPreferences pref;
    GetTokenResponse getTokenResponse;
    Call<AmcListResponse> amcListCall;
    private CustomProgressDialog progressDialog;
    /**
     * The joined PIN from the last submit, kept so the stored PIN can be compared against it.
     */
    private String strFinal;
    private Call<PortFolioResponse> portFolioResponseCall;
    int counter = 0;
    String strOtp = "";
    private ScrollView scrollView;
    private Toast toast;
    /**
     * Wrong-PIN attempts since this activity instance was created; it only rises and is never
     * reset here.
     */
    private int countLogin;

    /**
     * Waits 100 ms after a layout pass, scrolls to the bottom, then unregisters itself, so each
     * registration causes exactly one scroll.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                }
            }, 100);
        }
    };
    private Timer timer;
    private String start_time;
    /**
     * Advisor record read from the database at creation; when it is null and the network is up,
     * initView fetches it from the server instead of binding right away.
     */
    private ARNListResponse.ResponseListObject advisor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.activity_enter_pin);
        start_time = "";
        // Read before the timeout check so the advisor is available to initView on either path.
        advisor = DatabaseManager.getInstance(this).getRmData();
        try {
            pref = getApplication().getSharedPreferences("OverLay", Context.MODE_PRIVATE);

            long currentSystemTimeInMilliSeconds = System.currentTimeMillis();

            long nowMinutes = TimeUnit.MILLISECONDS.toMinutes(currentSystemTimeInMilliSeconds);
            // The saved value is minutes since the epoch, held as a string; the default "0" makes
            // the difference huge, so a missing value always shows the PIN screen. A non-numeric
            // value throws, and the catch below only logs it, so initView is never called.
            long savedMinutes = Long.parseLong(pref.getString("CurrentLoggedinTime", "0"));
            // Example: now 28,000,000 min, saved 27,999,980 min gives 20, which is within the
            // 30-minute window.
            long diffrence = nowMinutes - savedMinutes;
            Log.d("BaseActivity", "lastLoggedInTime: currentSystemTime "+nowMinutes+" getMinSharedPref "+savedMinutes+" diffrence "+diffrence );
            // Coming back from background within 30 minutes skips the PIN screen
            if (getIntent().getExtras() != null) {
                // The timeout check applies only when the intent carries extras; a launch without
                // extras always shows the PIN entry.
                if(diffrence <= 30){
                    OFAApplication.getInstance().setIsAppBackground(false);
                    finish();
                    Log.d(TAG, "onCreate: when 1 hour is not complete");
                } else {
                    initView();
                }
            } else {
                initView();
            }
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }
    }


    /**
     * Wires the four boxes so that typing advances focus and delete moves focus back. It then
     * either binds the stored advisor or starts the token and advisor-list chain.
     */
    private void initView() {
        progressDialog = new CustomProgressDialog(EnterPinActivity.this);
        scrollView = findViewById(R.id.scrollView);
        edtFirstKeyword = findViewById(R.id.edtFirstKeyword);
        edtFirstKeyword.addTextChangedListener(new GenericTextWatcher(edtFirstKeyword));
        edtFirstKeyword.setOnKeyListener(this);

        edtSecondKeyword = findViewById(R.id.edtSecondKeyword);
        edtSecondKeyword.addTextChangedListener(new GenericTextWatcher(edtSecondKeyword));
        edtSecondKeyword.setOnKeyListener(this);

        edtThirdKeyword = findViewById(R.id.edtThirdKeyword);
        edtThirdKeyword.addTextChangedListener(new GenericTextWatcher(edtThirdKeyword));
        edtThirdKeyword.setOnKeyListener(this);

        edtFourthdKeyword = findViewById(R.id.edtFourthdKeyword);
        edtFourthdKeyword.addTextChangedListener(new GenericTextWatcher(edtFourthdKeyword));
        edtFourthdKeyword.setOnKeyListener(this);

        btnSubmit = findViewById(R.id.btnSubmit);
        imgIcon = findViewById(R.id.imgIcon);
        progressbar = findViewById(R.id.progressbar);

        btnSubmit.setOnClickListener(this);
        final CustomTextView txtForgot = findViewById(R.id.txtForgot);
        txtForgot.setOnClickListener(this);
        textviewRm = findViewById(R.id.textviewRm);
        // Returning false leaves the keyboard action to the box's default handling.
        edtFourthdKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        // With an advisor missing and no network, the bind call still runs. Its first access to
        // the null advisor throws, and the catch there sets the default user icon.
        if (advisor == null && Utils.isNetworkAvailable()) {
            apiTokenCall(true);
        } else {
            bindUserImage_Name(imgIcon, progressbar);
        }

    }


    /**
     * Builds the label from salutation, first and last name and loads the photo into a rounded
     * image. Label choices: a non-empty salutation gives "Mr. Ann Lee", no salutation but a first
     * name gives "Ann Lee", otherwise only the last name. Any exception, including a null advisor,
     * falls back to the default icon and hides the spinner.
     */
    private void bindUserImage_Name(ImageView imgIcon, ProgressBar progressbar) {
        try {

            if (advisor.getSalutation() != null && advisor.getSalutation().length() > 0) {
                textviewRm.setText("Your trusted Advisor \n" + advisor.getSalutation() + ". " + advisor.getFirstName() + " " + advisor.getLastName());
            } else {
                if (advisor.getFirstName() != null) {
                    textviewRm.setText("Your trusted Advisor \n" + advisor.getFirstName() + " " + advisor.getLastName());
                } else {
                    textviewRm.setText("Your trusted Advisor \n " + advisor.getLastName());
                }
            }

            if (advisor != null)
                if (advisor.getPhoto() != null) {
                    String url = advisor.getPhoto();
                    if (url.trim().length() > 0) {
                        String baseurl = (String) OfaSharedPreferences.getObject("baseurl");
                        // SOURCE caches the original downloaded bytes on disk, so later visits
                        // reuse them instead of fetching the photo again.
                        Glide.with(getApplicationContext()).load(baseurl + url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(new BitmapImageViewTarget(imgIcon) {

                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        // The bitmap is wrapped so corners can be rounded to a
                                        // 40-pixel radius before display; the spinner is hidden
                                        // once the image is set.
                                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(null, resource);
                                        drawable.setAntiAlias(true);
                                        drawable.setCornerRadius(40.0f);
                                        imgIcon.setImageDrawable(drawable);
                                        progressbar.setVisibility(View.INVISIBLE);
                                    }


                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {

                                        super.onLoadFailed(e, errorDrawable);
                                        imgIcon.setImageResource(R.drawable.ic_user);
                                        progressbar.setVisibility(View.INVISIBLE);

                                    }


                                });

                    } else {
                        imgIcon.setImageResource(R.drawable.ic_user);
                        progressbar.setVisibility(View.INVISIBLE);

                    }
                } else {
                    imgIcon.setImageResource(R.drawable.ic_user);
                    progressbar.setVisibility(View.INVISIBLE);
                }
        } catch (Exception e) {
            imgIcon.setImageResource(R.drawable.ic_user);
            progressbar.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Opens RMActivity and finishes this screen. With intent extras it clears the background flag
     * and passes "Background" = 1 at once. Without extras it waits 500 ms through a Handler.
     */
    private void navigateView() {

        if (getIntent().getExtras() != null) {
            OFAApplication.getInstance().setIsAppBackground(false);
            Intent intent = new Intent(EnterPinActivity.this, RMActivity.class);
            intent.putExtra("Background", 1);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
        } else {

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent _intent = new Intent(EnterPinActivity.this, RMActivity.class);
                    startActivity(_intent);
                    EnterPinActivity.this.finish();
                    overridePendingTransition(R.anim.activity_in,R.anim.activity_out);

                }
            }, 500);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Disabled before checking so repeated taps cannot start a second check. Only a
                // PIN that is too short, or a delete key in any box, enables it again; after a
                // wrong PIN it stays off until delete is pressed.
                btnSubmit.setEnabled(false);

                authenticateUserLogin();
                break;
            case R.id.txtForgot:

                // Wipes all preferences and database tables, then clears the task so back cannot
                // return to the locked app.
                OfaSharedPreferences.clear();
                DatabaseManager.getInstance(EnterPinActivity.this).ClearTable();
                Intent intent = new Intent(EnterPinActivity.this, RegistrationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                break;
        }
    }

    /**
     * A new toast is made only when none exists or the last one's window is no longer visible, so
     * repeated taps don't queue several toasts.
     */
    void showToast() {
        if (toast == null || toast.getView().getWindowVisibility() != View.VISIBLE) {
            toast = Toast.makeText(this, "Please enter your PIN!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    /**
     * Joins the four boxes and, if the result has at least four characters, compares it with the
     * stored PIN. Example: boxes "1", "2", "" and "4" join to "124"; its length of 3 shows the
     * "enter your PIN" toast.
     */
    private void authenticateUserLogin() {

        strFinal = edtFirstKeyword.getText().toString() + edtSecondKeyword.getText().toString() + edtThirdKeyword.getText().toString() + edtFourthdKeyword.getText().toString();
        strFinal.trim();
        if (strFinal.length() < 4) {
            showToast();
            btnSubmit.setEnabled(true);
        } else {
            try {
                // If no PIN is stored, equals returns false and the attempt counts as wrong.
                String pin = (String) OfaSharedPreferences.getObject("pin");

                if (strFinal.equals(pin)) {
                    // Navigation starts before the token request is queued. With extras the
                    // activity finishes at once, so the token callback can arrive after this
                    // screen is gone.
                    OFAApplication.getInstance().setPIN(strFinal);
                    navigateView();
                    apiTokenCall(false);
                } else {
                    Toast.makeText(EnterPinActivity.this, "Please enter correct PIN.", Toast.LENGTH_SHORT).show();
                    countLogin++;
                    CheckForIncorrectCount();
                }
            } catch (Exception e) {
                // An exception here leaves the submit button disabled until a delete key enables
                // it again.
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when the count equals exactly 5: the fifth wrong PIN shows the dialog, and a sixth
     * or later attempt does not show it again. The dialog's button wipes stored data and restarts
     * at SplashActivity in a new task.
     */
    private void CheckForIncorrectCount() {
        if (countLogin == 5) {
            Utils.showValidDialog(EnterPinActivity.this, getString(R.string.five_time_wrong_pin_alert), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        OfaSharedPreferences.clear();
                        DatabaseManager.getInstance(EnterPinActivity.this).ClearTable();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(EnterPinActivity.this, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                }
            });
        }
    }

    /**
     * On the delete key it enables submit again. If the focused box is already empty, focus moves
     * to the previous box with the cursor at the end. The key action is not checked, so both the
     * down and the up event of one press arrive here. Returning false lets the box still process
     * the delete itself.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_DEL) {

            switch (v.getId()) {
                case R.id.edtFirstKeyword:
                    btnSubmit.setEnabled(true);
                    // The first box has no box before it; when it is empty and the fourth holds a
                    // digit, focus jumps to the fourth.
                    if (edtFirstKeyword.getText().toString().length() == 0) {
                        if (edtFourthdKeyword.length() > 0) {
                            edtFourthdKeyword.requestFocus();
                        }
                    }
                    break;
                case R.id.edtSecondKeyword:
                    btnSubmit.setEnabled(true);
                    if (edtSecondKeyword.getText().toString().length() == 0) {
                        edtFirstKeyword.requestFocus();
                        edtFirstKeyword.setSelection(edtFirstKeyword.length());
                    }
                    break;
                case R.id.edtThirdKeyword:
                    btnSubmit.setEnabled(true);
                    if (edtThirdKeyword.getText().toString().length() == 0) {
                        edtSecondKeyword.requestFocus();
                        edtSecondKeyword.setSelection(edtSecondKeyword.length());
                    }
                    break;
                case R.id.edtFourthdKeyword:
                    btnSubmit.setEnabled(true);
                    if (edtFourthdKeyword.getText().toString().length() == 0) {
                        edtThirdKeyword.requestFocus();
                        edtThirdKeyword.setSelection(edtThirdKeyword.length());
                    }
                    break;
            }

        }
        return false;
    }

    /**
     * Requests an access token and branches on isInitialLoad. When true, a success stores the
     * token and fetches the advisor list for the stored partyId. When false, a success stores the
     * token, schedules the "SetupPin" request and fetches the AMC list. In both modes, reason code
     * "1001" with status "fail", or HTTP 404, opens AppMaintenance and finishes.
     */
    public void apiTokenCall(final boolean isInitialLoad) {
        Call<GetTokenResponse> tokenCall = ApiManager.getApiInstance().getUser("31010");
        tokenCall.enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                int statusCode = response.code();
                // Kept in a field so the token stays reachable after the callback returns; a null
                // body fails every success check below.
                getTokenResponse = response.body();
                if (!isInitialLoad) {
                    if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null
                            && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                        try {
                            // From API 26 the request runs as a JobScheduler job; older versions
                            // start ApiService directly with the same "myRequest" extra.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                JobScheduler mJobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                ComponentName serviceName = new ComponentName(EnterPinActivity.this, APIJobSchedular.class);

                                PersistableBundle extras = new PersistableBundle();
                                extras.putString("myRequest", "SetupPin");

                                // Job id 1 repeats once a day on any network and is not kept
                                // across reboots. Scheduling again with the same id replaces the
                                // earlier job, so repeated logins do not pile up jobs.
                                JobInfo myJobInfo = new JobInfo.Builder(1, serviceName).setPeriodic(DateUtils.DAY_IN_MILLIS).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                        .setExtras(extras)
                                        .setPersisted(false).build();

                                mJobScheduler.schedule(myJobInfo);
                            } else {
                                Intent apiService = new Intent(EnterPinActivity.this, ApiService.class);
                                apiService.putExtra("myRequest", "SetupPin");
                                startService(apiService);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Runs after scheduling and in its own try, so a scheduling failure
                            // does not stop the AMC download.
                            apiCallGetAMCList();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (getTokenResponse != null && getTokenResponse.getReasonCode() != null && getTokenResponse.getReasonCode().equalsIgnoreCase("1001") && getTokenResponse.getStatus().equalsIgnoreCase("fail")) {
                        try {
                            Intent anIntent = new Intent(EnterPinActivity.this, AppMaintenance.class);
                            startActivity(anIntent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (statusCode == 404) {
                        try {
                            Intent anIntent = new Intent(EnterPinActivity.this, AppMaintenance.class);
                            startActivity(anIntent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                    }
                } else {
                    if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null
                            && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        try {
                            // partyId is stored as an Integer; if it is missing, string
                            // concatenation sends the literal "null".
                            Integer partyId = (Integer) OfaSharedPreferences.getObject("partyId");
                            OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                            apiCallGetARNList(partyId + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (getTokenResponse != null && getTokenResponse.getReasonCode() != null && getTokenResponse.getReasonCode().equalsIgnoreCase("1001") && getTokenResponse.getStatus().equalsIgnoreCase("fail")) {
                        try {
                            Intent anIntent = new Intent(EnterPinActivity.this, AppMaintenance.class);
                            startActivity(anIntent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (statusCode == 404) {
                        try {
                            Intent anIntent = new Intent(EnterPinActivity.this, AppMaintenance.class);
                            startActivity(anIntent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Only the initial load needs a fallback: a network failure still binds whatever
                // advisor data exists, or the default icon.
                if (isInitialLoad)
                    bindUserImage_Name(imgIcon, progressbar);
            }
        });
    }

    /**
     * Fetches advisors for the party. On success only the first entry is used: it is saved to the
     * database and the field, its photo path goes to preferences, and the screen is bound again. A
     * failed request is ignored, so the name label stays blank.
     */
    public void apiCallGetARNList(String partyId) {

        HashMap<String, String> options = new HashMap();
        options.put("partyId", partyId + "");

        Call<ARNListResponse> arnListResponseCall = ApiManager.getApiInstance()
                .getARNList("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", options);
        arnListResponseCall.enqueue(new Callback<ARNListResponse>() {
            @Override
            public void onResponse(Call<ARNListResponse> call, Response<ARNListResponse> response) {
                int statusCode = response.code();
                ARNListResponse arnListResponse = response.body();
                if (statusCode == 200 && arnListResponse != null && arnListResponse.getStatus() != null
                        && arnListResponse.getStatus().equalsIgnoreCase("success")) {
                    List<ARNListResponse.ResponseListObject> advisors = arnListResponse.getResponseListObject();
                    DatabaseManager.getInstance(EnterPinActivity.this).insertRmData(advisors.get(0));
                    advisor = advisors.get(0);
                    try {
                        OfaSharedPreferences.putObject("adviserimage", advisors.get(0).getPhoto());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bindUserImage_Name(imgIcon, progressbar);
                }
            }

            @Override
            public void onFailure(Call<ARNListResponse> call, Throwable t) {
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including right after finish() during navigation.
        Utils.currentTimeForEnterPin(EnterPinActivity.this);

    }


    /**
     * Sends contactId, pin and confirmPin to the setup endpoint and closes any progress dialog on
     * reply. A response object of 1 opens RMActivity. Any other value shows a toast, then after 2
     * seconds wipes data and restarts registration in a new task. A non-success shows the server's
     * reason code, or a generic reload message when there is no body.
     */
    public void apiCallSetUpPin(Integer contactId, String confirmPin, String pin) {
        Call<SetUpPinResponse> setUpPinCall;
        HashMap<String, String> options = new HashMap();

        options.put("contactId", contactId + "");
        options.put("pin", pin);
        options.put("confirmPin", confirmPin);

        setUpPinCall = ApiManager.getApiInstance()
                .setUpPin("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", options);
        setUpPinCall.enqueue(new Callback<SetUpPinResponse>() {
            @Override
            public void onResponse(Call<SetUpPinResponse> call, Response<SetUpPinResponse> response) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                int statusCode = response.code();
                SetUpPinResponse setUpPinResponse = response.body();
                if (statusCode == 200 && setUpPinResponse != null && setUpPinResponse.getStatus() != null
                        && setUpPinResponse.getStatus().equalsIgnoreCase("Success")) {
                    try {
                        if (setUpPinResponse.getResponseObject() == 1) {
                            navigateView();
                        } else {
                            Toast.makeText(EnterPinActivity.this, "Sorry it seems you are not a registered user. Please get in touch with your Advisor.", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    OfaSharedPreferences.clear();
                                    DatabaseManager.getInstance(EnterPinActivity.this).ClearTable();
                                    Intent intent = new Intent(EnterPinActivity.this, RegistrationActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    EnterPinActivity.this.finish();
                                    overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                                }
                            },2000);


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (setUpPinResponse != null) {
                        Toast.makeText(EnterPinActivity.this, setUpPinResponse.getReasonCode(), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(EnterPinActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<SetUpPinResponse> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(EnterPinActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }




    /**
     * Fetches the AMC list for the application's partyId. A successful body is written to the
     * database on an AsyncTask worker thread, so the insert does not block the UI thread. Only a
     * network failure shows a message; an unsuccessful body is dropped.
     */
    public void apiCallGetAMCList() {
        try {
            HashMap<String, String> options = new HashMap();
            options.put("partyId", String.valueOf(OFAApplication.getInstance().getPartyId()));
            amcListCall = ApiManager.getApiInstance().getAMCList("application/json",
                    OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", options);
            amcListCall.enqueue(new Callback<AmcListResponse>() {
                @Override
                public void onResponse(Call<AmcListResponse> call, final Response<AmcListResponse> response) {

                    final AmcListResponse amcListResponse = response.body();
                    if (amcListResponse != null && amcListResponse.getStatus() != null
                            && response.body().getStatus().equalsIgnoreCase("success")) {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... strings) {
                                try {
                                    DatabaseManager.getInstance(EnterPinActivity.this).insertAmcListData(amcListResponse);
                                } catch (Exception e) {
                                    Log.v("AMC Error", e.toString());
                                    // Insert errors are logged with the request URL, taken from
                                    // the callback's call.
                                    Utils.addExceptionLog("BaseActivity", e, call.request().url().toString());
                                }
                                return null;
                            }
                        }.execute();
                    }
                }

                @Override
                public void onFailure(Call<AmcListResponse> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(EnterPinActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Utils.addExceptionLog("BaseActivity", e, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dialog when the screen leaves the foreground so its window does not outlive
        // the activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finish();
    }


    /**
     * One watcher per box moves focus after each text change. A length of 1 advances to the next
     * box; any other length moves back to the previous box. Example: typing 7 in the second box
     * focuses the third, and deleting it refocuses the first. The fourth box hides the keyboard
     * once filled, and the first box never moves back.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        /**
         * Keeps the box it watches so afterTextChanged can tell by id which box changed.
         */
        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch (view.getId()) {

                case R.id.edtFirstKeyword:
                    if (text.length() == 1)
                        edtSecondKeyword.requestFocus();
                    break;
                case R.id.edtSecondKeyword:
                    if (text.length() == 1)
                        edtThirdKeyword.requestFocus();
                    else
                        edtFirstKeyword.requestFocus();
                    break;
                case R.id.edtThirdKeyword:
                    if (text.length() == 1)
                        edtFourthdKeyword.requestFocus();
                    else
                        edtSecondKeyword.requestFocus();
                    break;
                case R.id.edtFourthdKeyword:
                    if (text.length() == 1)
                        Utils.hideSoftKeyboard(EnterPinActivity.this);
                    else
                        edtThirdKeyword.requestFocus();
                    break;


            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
    }





}
