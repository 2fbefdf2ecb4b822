/*
 * Runs the fingerprint unlock screen: on creation it may close at once when a recent login time is
 * saved, otherwise it looks up its views and starts the fingerprint prompt. When no advisor record
 * is cached and the network is up, it first fetches a token, then the advisor list, caches the
 * first advisor in the database and shows that advisor's name and photo. The prompt is set up by
 * generating an AES key in the Android keystore, initialising a cipher with that key and passing
 * the cipher to FingerprintHandler, with this activity as its FingerPrintImageChange listener. The
 * views, advisor, cipher and keyStore fields are shared across these steps, so initView must
 * assign the views before either image callback or the binding code uses them. A skip link leads
 * to PIN entry, and some token results lead to AppMaintenance, RMActivity or RegistrationActivity.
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
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.callback.FingerPrintImageChange;
import com.LorveZa.callback.FingerprintHandler;
import com.LorveZa.customview.CustomProgressDialog;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.response.ARNListResponse;
import com.LorveZa.model.response.GetTokenResponse;
import com.LorveZa.model.response.SetUpPinResponse;
import com.LorveZa.service.APIJobSchedular;
import com.LorveZa.service.ApiService;
import com.LorveZa.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plain Activity rather than BaseActivity; it implements FingerPrintImageChange so it can pass
 * itself as the listener that repaints the fingerprint ring.
 */
public class FingerPrintActivity extends Activity implements FingerPrintImageChange {
    private TextView textView, skip;
    /**
     * Android keystore handle opened in genKey and read again in cipherInit, so genKey must run
     * first.
     */
    private KeyStore keyStore;
    /**
     * Cipher bound to the keystore key; rebuilt by cipherInit on every fingerPrintManager call.
     */
    private Cipher cipher;
    /**
     * Alias under which genKey creates the key and cipherInit looks it up; both must use the same
     * value.
     */
    private static final String KEY_NAME = "EDMTDev";
    RelativeLayout relativeLayoutSkip;
    TextView textViewmessage;
    RelativeLayout relativeLayoutImage;
    private CustomTextView textviewRm;
    private CustomProgressDialog progressDialog;
    String pin;
    private static final String TAG = "FingerPrintActivity";
    /**
     * Advisor shown on screen; loaded from the database in onCreate and replaced by the first
     * network entry when none was cached.
     */
    private ARNListResponse.ResponseListObject advisor;
    private ScrollView scrollView;
    SharedPreferences pref;
    ImageView imgIcon;
    ProgressBar progressbar;
    /**
     * Last token response, kept as a field and overwritten by each apiTokenCall response.
     */
    GetTokenResponse getTokenResponse;

    // scrolls to the bottom once after layout, then unregisters itself
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // fullScroll runs 100 ms after the layout callback rather than inside it, and every
            // layout pass that happens before the removal posts another scroll.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                }
            }, 100);
        }
    };

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.fingerprint_activity);
        // A null result means no advisor is cached yet, which makes initView take the network
        // path.
        advisor = DatabaseManager.getInstance(FingerPrintActivity.this).getRmData();
        /*  Checking the time since the last login   */


        try {
            // The stored time is read as a string of minutes since the epoch; a missing key yields
            // "0", so the difference is the whole current minute count and initView runs.
            pref = getApplication().getSharedPreferences("OverLay", Context.MODE_PRIVATE);
            // accessing shared preference for get current time and last runded time
            long currentSystemTime = System.currentTimeMillis();
            long nowMinutes = TimeUnit.MILLISECONDS.toMinutes(currentSystemTime);// converting current time into minutes
            // A value that is not a decimal number throws NumberFormatException, which the catch
            // below logs, and initView is skipped.
            long savedMinutes = Long.parseLong(pref.getString("CurrentLoggedinTime", "0"));// last runded time in minutes
            // Example: nowMinutes 28,000,020 and savedMinutes 28,000,000 give a difference of 20,
            // which is within the limit below.
            long diffrence = nowMinutes - savedMinutes;

            Log.d("BaseActivity", "lastLoggedInTime: " + "currentSystemTime " + nowMinutes + " getMinSharedPref " + savedMinutes + " diffrence " + diffrence);

            // Only launches that carry extras are subject to the time check; the same extras later
            // choose the navigateView path and are passed to FingerprintHandler.
            if (getIntent().getExtras() != null) {
                if (diffrence <= 30)  // 30 minutes
                {
                    // Within 30 minutes the activity closes without prompting and the application
                    // is marked as no longer in the background.
                    OFAApplication.getInstance().setIsAppBackground(false);
                    finish();
                    Log.d(TAG, "onCreate: when 1 hour is not complete");
                }else {
                    initView();
                }
            }else {
                initView();
            }

        } catch (Exception e) {
            Log.e("EnterPinActivity", "onCreate: " ,e);
        }
        try {
            // When initView did not run, skip is still null; the exception is caught below, which
            // only looks the two views up and leaves skip without a listener.
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping falls back to PIN entry and finishes this screen, so back does not
                    // return here.
                    Intent intent = new Intent(FingerPrintActivity.this, EnterPinActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            relativeLayoutSkip = (RelativeLayout) findViewById(R.id.layID);
            skip = (TextView) findViewById(R.id.skipID);
        }


    }

    @Override
    public void onBackPressed() {
        // Go to HOME screen when back press.
        try {
            // Sends the user to the launcher instead of the previous screen; the new-task and
            // clear-task flags are needed to start the home intent from here.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if starting the home intent failed, so the screen always closes on back.
        finish();

    }

    @RequiresApi(Build.VERSION_CODES.M)
    public void initView() {

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        textviewRm = (CustomTextView) findViewById(R.id.textviewRm);
        relativeLayoutImage = (RelativeLayout) findViewById(R.id.RLimageID);
        relativeLayoutSkip = (RelativeLayout) findViewById(R.id.layID);
        textViewmessage = (TextView) findViewById(R.id.txtID);
        skip = (TextView) findViewById(R.id.skipID);
        // Adds the underline flag to the existing paint flags instead of replacing them.
        skip.setPaintFlags(skip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // With no cached advisor record and a network connection, a token is fetched first, and
        // the advisor list call then fills advisor before the fingerprint prompt starts; otherwise the
        // prompt starts at once with whatever advisor holds.
        if (advisor == null && Utils.isNetworkAvailable()) {
            try {

                // The saved PIN is copied into the application before the token call; an exception
                // here, including a failed cast, skips the network path and leaves the prompt
                // unstarted.
                pin = (String) OfaSharedPreferences.getObject("pin");
                OFAApplication.getInstance().setPIN(pin);
                // Passing true selects the party flow, which goes on to fetch the advisor list.
                apiTokenCall(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindUserImage_Name(imgIcon, progressbar);
            fingerPrintManager();
        }
    }

    /********
     * API TOKEN CALL
     *******/
    public void apiTokenCall(final boolean isPartyFlow) {
        // Starts an asynchronous token request; both callbacks run later, after initView has
        // returned.
        Call<GetTokenResponse> tokenCall = ApiManager.getApiInstance().
                getUser("31010");
        tokenCall.enqueue(new Callback<GetTokenResponse>() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                // Retrofit gives a null body for non-2xx responses, which is why the 404 branch
                // tests only the code.
                int code = response.code();
                getTokenResponse = response.body();
                // With false, a successful token schedules the SetupPin background request and
                // starts the prompt; any other result leaves this screen.
                if (isPartyFlow == false) {
                    if (code == 200 && getTokenResponse != null &&
                            getTokenResponse.getStatus() != null && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        // The token is kept in the application object because the later API calls
                        // read it back through getStrToken.
                        OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                JobScheduler mJobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                ComponentName mServiceComponent = new ComponentName(FingerPrintActivity.this, APIJobSchedular.class);
                                PersistableBundle bundle = new PersistableBundle();
                                bundle.putString("myRequest", "SetupPin");
                                // Job id 1 is fixed, so scheduling again replaces the pending job
                                // with that id instead of adding a second one.
                                JobInfo.Builder builder = new JobInfo.Builder(1, mServiceComponent);
                                // Repeats roughly once a day on any network; setPersisted(false)
                                // means it is not kept across a reboot.
                                builder.setPeriodic(DateUtils.DAY_IN_MILLIS);
                                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                                builder.setExtras(bundle);
                                builder.setPersisted(false);
                                JobInfo myJobInfo = builder.build();
                                mJobScheduler.schedule(myJobInfo);
                            } else {

                                // Before Android O the same SetupPin request is sent once by
                                // starting ApiService directly, with no repetition.
                                Intent serviceIntent = new Intent(FingerPrintActivity.this, ApiService.class);
                                serviceIntent.putExtra("myRequest", "SetupPin");
                                startService(serviceIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Kept in its own try so a scheduling failure above does not stop the
                            // prompt from starting.
                            fingerPrintManager();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) &&
                            "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (code == 404) {
                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The dialog is dismissed only if it exists and is showing, then control
                        // leaves through navigateView.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        navigateView();

                    }
                } else {
                    // In the party flow a failure that is neither maintenance nor 404 starts the
                    // prompt with whatever advisor holds.
                    if (code == 200 && getTokenResponse != null
                            && getTokenResponse.getStatus() != null
                            && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                        try {

                            // A null partyId turns into the string "null" in the concatenation
                            // below; a value of another type throws ClassCastException, which is
                            // caught and ends this flow.
                            Integer partyID = (Integer) OfaSharedPreferences.getObject("partyId");
                            // The token must be stored before apiCallGetARNList runs, because that
                            // call reads it from the application object.
                            OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                            apiCallGetARNList("" + partyID);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (code == 404) {
                        try {
                            Intent intent = new Intent(getBaseContext(), AppMaintenance.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // In the party flow, failures fall back to the prompt and do not leave the
                        // screen.
                        bindUserImage_Name(imgIcon, progressbar);
                        fingerPrintManager();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A network failure in the party flow starts the prompt with whatever advisor holds;
                // otherwise it continues to RMActivity.
                if (isPartyFlow) {
                    bindUserImage_Name(imgIcon, progressbar);
                    fingerPrintManager();
                } else {
                    navigateView();
                }

            }
        });
    }

    public void apiCallGetARNList(String partyId) {

        // The request map carries only partyId; the token comes from the application object, so
        // apiTokenCall must have stored it first.
        HashMap<String, String> map = new HashMap<>();
        map.put("partyId", "" + partyId);
        Call<ARNListResponse> arnListCall = ApiManager.getApiInstance().
                getARNList("application/json", OFAApplication.getInstance().getStrToken(),
                        "31010",
                        "00:0a:95:9d:68:16",
                        "27827",
                        map);
        arnListCall.enqueue(new Callback<ARNListResponse>() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onResponse(Call<ARNListResponse> call, Response<ARNListResponse> response) {
                int code = response.code();
                ARNListResponse arnListResponse = response.body();
                // Only a successful response with a non-empty list is used; the first entry is
                // taken as the advisor and cached in the database so later launches skip this
                // call. Otherwise the prompt starts with whatever advisor holds.
                if (code == 200 && arnListResponse != null
                        && arnListResponse.getStatus() != null
                        && arnListResponse.getStatus().equalsIgnoreCase("success")
                        && arnListResponse.getResponseListObject() != null && !arnListResponse.getResponseListObject().isEmpty()) {
                    List<ARNListResponse.ResponseListObject> responseListObject = arnListResponse.getResponseListObject();
                    // Caching the first entry makes later launches find an advisor in onCreate and
                    // skip both network calls.
                    DatabaseManager.getInstance(FingerPrintActivity.this).insertRmData(responseListObject.get(0));
                    advisor = responseListObject.get(0);
                    try {
                        // Because the prompt starts before the photo path is saved, an exception
                        // from fingerPrintManager also skips saving "adviserimage"; the binding
                        // below still runs.
                        fingerPrintManager();

                        OfaSharedPreferences.putObject("adviserimage", responseListObject.get(0).getPhoto());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Binding runs after advisor has been replaced, so the name and photo come
                    // from the new entry.
                    bindUserImage_Name(imgIcon, progressbar);
                } else {
                    bindUserImage_Name(imgIcon, progressbar);
                    fingerPrintManager();
                }
            }

            // A failure starts the prompt with whatever advisor holds.
            @Override
            public void onFailure(Call<ARNListResponse> call, Throwable t) {
                bindUserImage_Name(imgIcon, progressbar);
                fingerPrintManager();
            }
        });
    }

    /**
     * **************API TO GET USER SETUP PIN***********************
     */

    public void apiCallSetUpPin(Integer contactId, String confirmPin, String pin) {
        // The two PIN values go in the request body along with the contact id.
        HashMap<String, String> map = new HashMap<>();
        map.put("contactId", "" + contactId);
        map.put("pin", pin);
        map.put("confirmPin", confirmPin);

        Call<SetUpPinResponse> setUpPinCall = ApiManager.getApiInstance().
                setUpPin("application/json", OFAApplication.getInstance().getStrToken(),
                        "31010",
                        "00:0a:95:9d:68:16",
                        "27827",
                        map);
        setUpPinCall.enqueue(new Callback<SetUpPinResponse>() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onResponse(Call<SetUpPinResponse> call, Response<SetUpPinResponse> response) {

                int code = response.code();
                SetUpPinResponse setUpPinResponse = response.body();
                // The dialog is closed before any branch, so every outcome below leaves it hidden.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (code == 200 && setUpPinResponse != null &&
                        setUpPinResponse.getStatus() != null &&
                        setUpPinResponse.getStatus().equalsIgnoreCase("Success")) {
                    try {

                        // A response object of 1 confirms the user and starts the prompt; any
                        // other value is treated as an unregistered user.
                        if (setUpPinResponse.getResponseObject().intValue() == 1) {
                            fingerPrintManager();
                        } else {
                            Toast.makeText(FingerPrintActivity.this, "Sorry it seems you are not a registered user. Please get in touch with your Advisor.", Toast.LENGTH_SHORT).show();
                            // The 2-second delay lets the toast show before the stored data is
                            // wiped and the screen changes.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // Both the preferences and the database table are cleared, so
                                    // registration starts with no saved PIN, token inputs or
                                    // cached advisor.
                                    OfaSharedPreferences.clear();
                                    DatabaseManager.getInstance(FingerPrintActivity.this).ClearTable();
                                    Intent intent = new Intent(FingerPrintActivity.this, RegistrationActivity.class);
                                    // The new-task and clear-task flags remove every earlier
                                    // activity, so back from registration does not reach this
                                    // screen.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            }, 2000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (setUpPinResponse != null) {
                    // On a non-success status the server's reason code is shown as the toast text.
                    Toast.makeText(FingerPrintActivity.this, setUpPinResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FingerPrintActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<SetUpPinResponse> call, Throwable t) {

                // Unlike the success path, this dismisses without checking isShowing.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(FingerPrintActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills the advisor name and round photo; on any exception, including a null advisor, the
     * default picture is shown.
     */
    private void bindUserImage_Name(final ImageView imgIcon, final ProgressBar progressbar) {
        // bind user_image_name
        try {
            // Example: salutation "Dr", first name "A" and last name "B" give "Your trusted
            // Advisor \nDr. A B"; an empty salutation falls to the next branch.
            if ((advisor.getSalutation() != null) && advisor.getSalutation().length() > 0) {
                textviewRm.setText("Your trusted Advisor \n" + advisor.getSalutation() + ". " + advisor.getFirstName() + " " + advisor.getLastName());

            } else if (advisor.getFirstName() != null) {
                textviewRm.setText("Your trusted Advisor \n" + advisor.getFirstName() + " " + advisor.getLastName());
            } else {
                // Reached when there is no salutation and no first name; the text then starts the
                // last name after a newline and a space.
                textviewRm.setText("Your trusted Advisor " + "\n " + advisor.getLastName());
            }


            // bind user_image
            if (advisor != null && advisor.getPhoto() != null) {
                String photo = advisor.getPhoto();
                if (photo.trim().length() > 0) {


                    // No separator is added, so the stored photo path must fit directly after the
                    // base URL.
                    String baseUrl = (String) OfaSharedPreferences.getObject("baseurl");
                    String completeUrl = baseUrl + photo;
                    // Using the application context ties the load to the application rather than
                    // to this activity's lifecycle.
                    Glide.with(getApplicationContext())
                            .load(completeUrl)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new BitmapImageViewTarget(imgIcon) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // Wraps the bitmap so its corners can be rounded; a radius of
                                    // 40 px turns an 80 × 80 bitmap into a full circle, while
                                    // larger images keep flat edges.
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(null, resource);
                                    circularBitmapDrawable.setAntiAlias(true);
                                    circularBitmapDrawable.setCornerRadius(40.0F);
                                    imgIcon.setImageDrawable(circularBitmapDrawable);
                                    // The progress bar is hidden on every outcome, whether
                                    // success, failure, empty path or exception.
                                    progressbar.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    // A failed download shows the default user picture instead of
                                    // leaving the placeholder.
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

        } catch (Exception ex) {
            imgIcon.setImageResource(R.drawable.ic_user);
            progressbar.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * @return true if cipher initialized, otherwise false
     */
    private boolean cipherInit() {
        try {
            // The transformation must match the CBC mode and PKCS7 padding that genKey gives the
            // key.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {

            // The Android keystore has to be loaded, with a null parameter, before getKey can read
            // an entry.
            keyStore.load(null);
            // No password is used for Android keystore entries, so null is passed.
            SecretKey secretKey = (SecretKey) keyStore.getKey(KEY_NAME, null);
            // A key that no longer works, for example after the enrolled fingerprints change,
            // raises an InvalidKeyException subtype; that returns false and no prompt starts.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Only this path returns true, and fingerPrintManager starts the prompt only on true.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        } catch (CertificateException e) {
            e.printStackTrace();
            return false;
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
            return false;
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return false;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void genKey() {
        try {
            // The same keystore object is later reused by cipherInit; if this fails, keyStore
            // stays null.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        KeyGenerator keyGenerator = null;
        try {
            // Keys made through this provider are created inside the Android keystore and cannot
            // be exported.
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        try {
            keyStore.load(null);
            // The key allows encryption and decryption with CBC and PKCS7, and requiring user
            // authentication means the cipher works only after the fingerprint prompt succeeds.
            keyGenerator.init(new

                    KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            // Runs on every fingerPrintManager call, creating the key under KEY_NAME each time a
            // prompt is set up.
            keyGenerator.generateKey();
        } catch (IOException | NoSuchAlgorithmException |
                InvalidAlgorithmParameterException | CertificateException e) {
            e.printStackTrace();
        }
    }

    private void navigateView() {
        // With extras present the switch is immediate and RMActivity gets Background = 1; without
        // them RMActivity opens after a 500 ms delay.
        if (getIntent().getExtras() != null) {
            OFAApplication.getInstance().setIsAppBackground(false);
            Intent intent = new Intent(FingerPrintActivity.this, RMActivity.class);
            intent.putExtra("Background", 1);  //set a property for flag while switching activity
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(FingerPrintActivity.this, RMActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            }, 500);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void fingerPrintManager() {
        FingerprintManager fingerprintManager;
        // The manager is fetched before the key work but used only when cipherInit succeeds.
        fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        // Key generation must come before cipherInit, which loads the key by alias and needs the
        // keystore opened here.
        genKey();
        if (cipherInit()) {
            // Wrapping the cipher ties the fingerprint result to the key that requires user
            // authentication.
            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);

            // The activity is passed both as context and as the FingerPrintImageChange listener,
            // along with the launch extras that also drive navigateView.
            FingerprintHandler fingerprintHandler = new FingerprintHandler(FingerPrintActivity.this, getIntent().getExtras(), FingerPrintActivity.this);
            fingerprintHandler.startAuthantication(fingerprintManager, cryptoObject);//call handler from this activity here
        }
    }

    @Override
    public void showRedFingerPrintImage(boolean changeImgage) {
        // On failure the ring turns red and the skip link appears, offering the PIN screen as a
        // way out.
        relativeLayoutImage.setBackgroundResource(R.drawable.fingerprint_ring);
        textViewmessage.setText(R.string.authenticationFail);
        relativeLayoutSkip.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGreenFingerPrintImage(boolean changeImage) {
        // On success the ring turns green and the skip link is hidden again.
        relativeLayoutImage.setBackgroundResource(R.drawable.fingerprint_green);
        textViewmessage.setText(getResources().getString(R.string.unlocked));
        relativeLayoutSkip.setVisibility(View.INVISIBLE);
    }
}
