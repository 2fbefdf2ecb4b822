/*
 * Lets the user confirm which advisor entry from an authorization response to use, shows that
 * entry's client name, phone, email and circular photo, then saves the chosen entry and moves on
 * to the PIN setup screen. onCreate stops early on a rooted device; otherwise initUI binds the
 * views and SetData fills them from the "ARNList" extra, starting with entry 0. Tapping the
 * selector opens a dialog whose adapter rows update intSelectedpos and the shown fields. Submit
 * warns first when no email is available, then NavigateActivity stores the chosen entry's ids and
 * name in the application singleton and shared preferences and starts a partner-profile refresh.
 */
package com.LorveZa.activity;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.customview.CustomEdittext;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.model.response.ARNListResponse;
import com.LorveZa.model.response.AuthorizeResponse;
import com.LorveZa.service.APIJobSchedular;
import com.LorveZa.service.ApiService;
import com.LorveZa.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Shows the selection list of ARN when user has access to more than one ARN.
 **/
public class SelectArnActivity extends BaseActivity implements View.OnClickListener {

    private CustomTextView textViewSelectedRm, textViewSelect;
    private ImageView imageviewDrawer;
    private LinearLayout linearLayoutSelectArn;
    Dialog dialogShowArn;
    /**
     * Index into listResponse of the chosen entry. It starts at 0, matching the entry SetData
     * shows, and only a dialog row click changes it. The adapter uses it for the highlight colour,
     * and NavigateActivity uses it to decide what to save.
     */
    int intSelectedpos;
    private ImageButton btnSubmit;
    ImageView imageViewSelectedRmImage;
    private CustomEdittext edttextName, edttextEmail, edttextPhone;
    private RelativeLayout relativelayoutRm;
    private Call<ARNListResponse> activateResponseCall;
    /**
     * Set to the current time in milliseconds, as a string, in onResume and sent with the
     * analytics event in onPause, so each visible period reports its own start.
     */
    private String start_time = "";
    /**
     * True only when the shown entry has a non-blank email; submit checks it to decide whether the
     * missing-email dialog comes before navigation.
     */
    private boolean isEmailAvailable;

    ListView listviewSelectArn;

    AuthorizeResponse authorizeResponse;
    /**
     * Starts as an empty list; SetData replaces it with the list carried by the extra.
     */
    List<AuthorizeResponse.ResponseListObject> listResponse = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.activity_select_arn);
        // On a rooted device initUI and SetData are skipped, so the view fields are never bound.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(SelectArnActivity.this);
        } else {
            initUI();
            SetData();
        }
    }

    /**
     * Sets the response from previous screen
     */
    private void SetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The previous screen must put a serializable AuthorizeResponse under the key
            // "ARNList".
            authorizeResponse = (AuthorizeResponse) bundle.getSerializable("ARNList");
            listResponse = authorizeResponse.getResponseListObject();
            // With exactly one entry there is nothing to choose, so the selector is disabled and
            // the drawer icon hidden. With more entries the selector stays clickable and opens
            // showArnDialog.
            if (listResponse != null && listResponse.size() == 1) {
                textViewSelectedRm.setText(listResponse.get(0).getPartnerName());
                textViewSelect.setText("Your trusted Advisor");
                relativelayoutRm.setVisibility(View.VISIBLE);
                linearLayoutSelectArn.setClickable(false);
                linearLayoutSelectArn.setEnabled(false);
                imageviewDrawer.setVisibility(View.GONE);

            }
        }
        // These lines read element 0 whatever the bundle held, so listResponse must have at least
        // one entry by this point.
        edttextPhone.setText(listResponse.get(0).getMobileNo());
        // intSelectedpos is still 0 here, so this tests the same entry that is displayed. For
        // example, salutation "Dr" with client name "X Y" gives "Dr. X Y", and a blank salutation
        // gives just "X Y".
        if (listResponse.get(intSelectedpos).getSalutation().trim().length() > 0)
            edttextName.setText(listResponse.get(0).getSalutation() + ". " + listResponse.get(0).getClientName());
        else
            edttextName.setText(listResponse.get(0).getClientName());

        textViewSelectedRm.setText(listResponse.get(0).getPartnerName());

        // The photo URL is the first value of the terms-and-condition response followed by the
        // entry's photo path. When that response is null no load is made and the image keeps its
        // layout default.
        if (OFAApplication.getInstance().getTermsAndConditionResponse() != null) {
            Glide.with(getApplicationContext()).load(OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().get(0).getValue() + listResponse.get(0).getPhoto()).asBitmap().into(new BitmapImageViewTarget(imageViewSelectedRmImage) {

                @Override
                protected void setResource(Bitmap bitmap) {
                    // Overriding setResource replaces Glide's plain bitmap display with a circular
                    // drawable built from the loaded bitmap.
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(SelectArnActivity.this.getApplicationContext().getResources(), bitmap);
                    circularBitmapDrawable.setCircular(true);
                    SelectArnActivity.this.imageViewSelectedRmImage.setImageDrawable(circularBitmapDrawable);
                }
            });
        }

        // A blank email leaves the field empty and isEmailAvailable at its default of false.
        if (listResponse.get(0).getEmailId().trim().length() > 0) {
            edttextEmail.setText(listResponse.get(0).getEmailId());
            isEmailAvailable = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    private void initUI() {
        linearLayoutSelectArn = findViewById(R.id.linearlayoutSelectarn);
        linearLayoutSelectArn.setOnClickListener(this);
        textViewSelectedRm = findViewById(R.id.textviewSelectedRm);
        textViewSelect = findViewById(R.id.textViewSelect);
        edttextName = findViewById(R.id.edttextName);
        edttextEmail = findViewById(R.id.edttextEmail);
        edttextPhone = findViewById(R.id.edttextPhone);
        imageviewDrawer = findViewById(R.id.imageviewDrawer);
        imageViewSelectedRmImage = findViewById(R.id.imageviewRm);
        btnSubmit = findViewById(R.id.btnSubmit);
        relativelayoutRm = findViewById(R.id.relativelayoutRm);
        // The three fields are display only; the user changes them only by picking another entry
        // in the dialog.
        edttextName.setEnabled(false);
        edttextPhone.setEnabled(false);
        edttextEmail.setEnabled(false);
        edttextEmail.setVisibility(View.VISIBLE);

        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by comparing view references, because this activity is the listener
        // for both the selector and the submit button.
        if (view == linearLayoutSelectArn) {
            showArnDialog();

        } else if (view == btnSubmit) {
            // Without an email, navigation happens only from the dialog's click listener. With an
            // email, it happens at once.
            if (!isEmailAvailable) {
                Utils.showValidDialog(SelectArnActivity.this, getString(R.string.email_not_available), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigateActivity();
                    }
                });
            } else {
                NavigateActivity();

            }


        }
    }

    /**
     * Reads the entry at intSelectedpos and stores its party id, contact id, email and display
     * name in the OFAApplication singleton. It then copies those same values from the singleton
     * into shared preferences under "emailId", "partyId", "contactId" and "username". An exception
     * in either try block is printed and ignored, so the screen still moves to SetUpPinActivity.
     */
    private void NavigateActivity() {
        try {
            OFAApplication.getInstance().setPartyId(listResponse.get(intSelectedpos).getPartyId());
            OFAApplication.getInstance().setContactId(listResponse.get(intSelectedpos).getContactId());
            OFAApplication.getInstance().setStrEmailId(listResponse.get(intSelectedpos).getEmailId());
            if (listResponse.get(intSelectedpos).getSalutation().trim().length() > 0) {
                OFAApplication.getInstance().setStrUserName(listResponse.get(intSelectedpos).getSalutation() + ". " + listResponse.get(intSelectedpos).getClientName());
            } else {
                OFAApplication.getInstance().setStrUserName(listResponse.get(intSelectedpos).getClientName());
            }
            // Reading the values back from the singleton keeps shared preferences identical to
            // what was just set there.
            OfaSharedPreferences.putObject("emailId", OFAApplication.getInstance().getStrEmailId());
            OfaSharedPreferences.putObject("partyId", OFAApplication.getInstance().getPartyId());
            OfaSharedPreferences.putObject("contactId", OFAApplication.getInstance().getContactId());
            // the stored user name already carries the salutation
            OfaSharedPreferences.putObject("username", OFAApplication.getInstance().getStrUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // On API 26 and later the refresh goes through JobScheduler. Older releases start
            // ApiService directly with the request name in the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
                ComponentName componentName = new ComponentName(this, APIJobSchedular.class);
                PersistableBundle persistableBundle = new PersistableBundle();
                persistableBundle.putString("myRequest", "Partner_Info_Profile");
                // Job id 1 is fixed, so scheduling again replaces the earlier job with that id
                // rather than adding a second one. It runs once a day, on any network, and does
                // not survive a reboot.
                JobInfo jobInfo = new JobInfo.Builder(1, componentName).setPeriodic(DateUtils.DAY_IN_MILLIS)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setExtras(persistableBundle)
                        .setPersisted(false).build();
                jobScheduler.schedule(jobInfo);
            } else {
                Intent intent = new Intent(this, ApiService.class);
                intent.putExtra("myRequest", "Partner_Info_profile");
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // finish comes after startActivity so that Back from the PIN screen does not return here.
        // The transition override follows, which sets the animation for this switch.
        startActivity(new Intent(SelectArnActivity.this, SetUpPinActivity.class));
        finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends this screen's id with the start time recorded in onResume.
        Utils.logAnalyticsEvent(SelectArnActivity.this, getResources()
                .getString(R.string.screen_id_advisorselection), start_time);
    }

    private void showArnDialog() {
        // A new dialog and adapter are built on every open, so the rows always reflect the current
        // intSelectedpos.
        dialogShowArn = new Dialog(this);
        AdapterSelectArn adapterSelectArn = new AdapterSelectArn(this, listResponse);
        View selectArnDialog = View.inflate(SelectArnActivity.this, R.layout.dialog_list_select_arn, null);
        dialogShowArn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listviewSelectArn = selectArnDialog.findViewById(R.id.listviewArn);
        // The highlight does not come from the ListView's checked state; getView colours the
        // selected row's text itself.
        listviewSelectArn.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listviewSelectArn.setAdapter(adapterSelectArn);
        dialogShowArn.setContentView(selectArnDialog);
        dialogShowArn.show();
    }

    /**
     * getCount and getItem read the outer listResponse, while getView reads listResponseObject.
     * showArnDialog passes listResponse in, so both refer to the same list.
     */
    private class AdapterSelectArn extends BaseAdapter {
        Context context;

        List listResponseObject;

        AdapterSelectArn(Context context, List<AuthorizeResponse.ResponseListObject> listResponseObject) {
            this.context = context;
            this.listResponseObject = listResponseObject;

        }


        @Override
        public int getCount() {
            return listResponse.size();
        }

        @Override
        public Object getItem(int i) {
            return listResponse.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every id is 0; selection does not depend on it, because each row sets its own click
            // listener.
            return 0;
        }


        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder vh;


            final AuthorizeResponse.ResponseListObject listobj =
                    (AuthorizeResponse.ResponseListObject) listResponseObject.get(position);
            // New rows are inflated and their child views looked up once and cached in the tag;
            // recycled rows reuse the cached holder.
            if (view == null) {
                view = View.inflate(SelectArnActivity.this, R.layout.row_activity_select_arn, null);
                vh = new ViewHolder();
                vh.textviewRmName = view.findViewById(R.id.textviewRm);
                vh.imageViewRmImage = view.findViewById(R.id.row_imageviewRm);
                vh.relativelayoutSelectarn = view.findViewById(R.id.relativelayoutSelectarn);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            vh.textviewRmName.setText(listobj.getPartnerName());
            if (OFAApplication.getInstance().getTermsAndConditionResponse() != null) {
                Glide.with(getApplicationContext()).load(OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().get(0).getValue() + listobj.getPhoto()).asBitmap().into(new BitmapImageViewTarget(vh.imageViewRmImage) {

                    @Override
                    protected void setResource(Bitmap bitmap) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(SelectArnActivity.this.getApplicationContext().getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);
                        vh.imageViewRmImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }

            // The listener is set again on every bind and captures this position and listobj, so a
            // recycled row acts on the entry it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing the dialog first closes it before the fields below change to the
                    // picked entry.
                    dialogShowArn.dismiss();
                    textViewSelectedRm.setText(listobj.getPartnerName());
                    relativelayoutRm.setVisibility(View.VISIBLE);
                    intSelectedpos = position;
                    // Same salutation rule as SetData, e.g. "Dr" and "X Y" give "Dr. X Y".
                    // intSelectedpos was just set to position, so this tests listobj.
                    if (listResponse.get(intSelectedpos).getSalutation().trim().length() > 0)
                        edttextName.setText(listobj.getSalutation() + ". " + listobj.getClientName());
                    else
                        edttextName.setText(listobj.getClientName());
                    edttextPhone.setText(listobj.getMobileNo());
                    // Unlike SetData, a blank email here clears the field and resets the flag, so
                    // an earlier entry's email does not stay behind.
                    if (listobj.getEmailId().trim().length() > 0) {
                        edttextEmail.setText(listobj.getEmailId());
                        isEmailAvailable = true;
                    } else {
                        edttextEmail.setText("");
                        isEmailAvailable = false;
                    }
                    // Reloads the header photo for the picked entry, using the same URL rule and
                    // circular crop as SetData.
                    if (OFAApplication.getInstance().getTermsAndConditionResponse() != null) {
                        Glide.with(getApplicationContext()).load(OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().get(0).getValue() + listobj.getPhoto()).asBitmap().into(new BitmapImageViewTarget(imageViewSelectedRmImage) {
                            @Override
                            protected void setResource(Bitmap bitmap) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(SelectArnActivity.this.getApplicationContext().getResources(), bitmap);
                                circularBitmapDrawable.setCircular(true);
                                SelectArnActivity.this.imageViewSelectedRmImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    }
                }
            });

            // Colours the selected entry's name differently from the others; positions are
            // compared against intSelectedpos.
            if (position == intSelectedpos) {
                vh.textviewRmName.setTextColor(SelectArnActivity.this.getResources().getColor(R.color.selectedRmcolor));
            } else {
                vh.textviewRmName.setTextColor(SelectArnActivity.this.getResources().getColor(R.color.sideMenuText));
            }
            return view;
        }
    }

    /**
     * Caches a row's child views so getView does not repeat the view lookups on recycled rows.
     */
    class ViewHolder {
        CustomTextView textviewRmName;
        ImageView imageViewRmImage;
        RelativeLayout relativelayoutSelectarn;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of this visible period for the analytics event logged in onPause.
        start_time = String.valueOf(System.currentTimeMillis());
    }
}
