/*
 * Shows and edits the profiles of the signed-in client's contacts, one collapsible row for each
 * entry of a profile list taken from the local database or the server. At start it reads the
 * cached profile. When the network is up it first fetches a token, then fetches the profile with
 * it and saves the result to the database, the application singleton and shared preferences before
 * it rebuilds the rows. Each row opens read-only, and its pencil icons unlock single fields. The
 * save menu item appears while any of the open row's fields is unlocked or a marital status has
 * been picked. Save checks the email, fetches a fresh token, posts the expanded row's fields, and
 * on success writes them back to the list and cache and rebuilds the rows. The fields currentItem
 * and currentDetailLayout tie the menu actions to whichever row is expanded.
 */
package com.LorveZa.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.LorveZa.R;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.customview.CustomEdittext;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.request.UpdateProfile;
import com.LorveZa.model.response.GetTokenResponse;
import com.LorveZa.model.response.ProfileResponse;
import com.LorveZa.model.response.UpdateProfileResponse;
import com.LorveZa.util.AppLog;
import com.LorveZa.util.ColorGenerator;
import com.LorveZa.util.Constant;
import com.LorveZa.util.TextDrawable;
import com.LorveZa.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Progress dialogs come from BaseActivity. Each network chain opens one dialog in
 * apiTokenCallLocal, and the profile or update call that follows dismisses it.
 */
public class ProfileActivity extends BaseActivity {
    /**
     * Container that displayProfileList empties and refills, one inflated row_profile view per
     * list entry.
     */
    private LinearLayout linearProfileList;
    /**
     * Set from the database or from a successful fetch. Rows are only built after one of these
     * sets it, so the update can store the edited list back through it.
     */
    private ProfileResponse profileResponse;
    /**
     * Starts empty, then is replaced by the list from the database or the server, which can be
     * null. displayProfileList skips all work when it is null.
     */
    private List<ProfileResponse.ResponseListObjectBean> profileList = new ArrayList<>();
    /**
     * Detail layout of the expanded row. Save and the update find their fields inside it by id, so
     * it must point at a row of the current build. It is set while rows are built and when a title
     * is tapped.
     */
    public View currentDetailLayout;
    /**
     * Assigned in onCreateOptionsMenu. manageMenuItem and the update's success path use it, so
     * they rely on the menu already being created.
     */
    public MenuItem menuSave;
    /**
     * Index into profileList of the expanded row. It starts at 0 so the first row opens. It is not
     * reset by rebuilds, so after a save the same row stays open.
     */
    private int currentItem = 0;
    /**
     * Views of the row that is expanded now, kept so that tapping another title can collapse it
     * again.
     */
    View prevTitle, prevTitleLayout, prevView;
    /**
     * Last computed visibility for save. Each row listener recomputes it from that row's own
     * lockable fields.
     */
    private boolean isEditable = false;
    /**
     * Set only when leaving through back, so that onPause does not mark the application as gone to
     * the background.
     */
    private boolean isbackPress;
    /**
     * Holds the code for the latest spinner selection of any row. It is empty until some spinner
     * fires. The update reads the open row's own spinner instead.
     */
    private String maritalStatus = "";
    /**
     * Body of the most recent token reply. Its response object becomes the token header of later
     * calls.
     */
    GetTokenResponse getTokenResponse;
    /**
     * Wall-clock milliseconds as text, stamped on each resume and passed with the screen id to the
     * analytics event in onPause.
     */
    private String start_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is in the foreground while it is being created. onPause sets the flag back
        // unless the user left by back.
        OFAApplication.getInstance().setIsAppBackground(false);

        setContentView(R.layout.activity_profile);

        // On a rooted device the helper's alert is shown instead of init, so no views, toolbar or
        // data are set up.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(this);
        } else {
            init();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the timing window on every resume, so each analytics event in onPause covers
        // one visible period.
        start_time = String.valueOf(System.currentTimeMillis());

    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(ProfileActivity.this);
    }

    /**
     * The cached profile is loaded first so that a device with no network can still show rows.
     * With a network, both branches refetch through the token call.
     */
    private void init() {

        setUpToolBar();
        linearProfileList = findViewById(R.id.linearProfileList);

        // This may be null on first use, before any successful fetch has been stored.
        profileResponse = DatabaseManager.getInstance(this).getProfileData();
        if (profileResponse != null) {
            profileList = profileResponse.getResponseListObject();
            // When online, the cached list is only held. Rows are drawn after the token and
            // profile calls succeed.
            if (Utils.isNetworkAvailable())
                apiTokenCallLocal(false,"Loading...");
            else
                displayProfileList();
        } else {
            // With no cache and no network there is nothing to draw, so only a toast appears and
            // the container stays empty.
            if (Utils.isNetworkAvailable())
                apiTokenCallLocal(false,"Loading...");
            else
                Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches a token and then chains either the profile update (isUpdate true) or the profile
     * fetch. The progress dialog with actionMessage stays open across both calls. The chained call
     * dismisses it, as does any branch here that ends the chain.
     */
    public void apiTokenCallLocal(final boolean isUpdate, String actionMessage) {
        showProgressDialog(ProfileActivity.this,actionMessage,"");
        ApiManager.getApiInstance()
                .getUser("31010")
                .enqueue(new Callback<GetTokenResponse>() {
                    @Override
                    public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {

                        int statusCode = response.code();
                        getTokenResponse = response.body();
                        // Success needs HTTP 200, a body, and a status of "Success" in any letter
                        // case. The token is stored as the response object's text on the
                        // singleton, and the next call reads it from there.
                        if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null && getTokenResponse
                                .getStatus().equalsIgnoreCase("Success")) {
                            OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                            // The token is stored before either call, because both read it back
                            // with getStrToken for their header.
                            if (isUpdate)
                                apiCallUpdateProfile();
                            else
                                apiCallGetProfile();
                        } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                            try {
                                Intent i = new Intent(getBaseContext(), AppMaintenance.class);
                                startActivity(i);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (statusCode == 404) {
                            try {
                                Intent i = new Intent(getBaseContext(), AppMaintenance.class);
                                startActivity(i);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other reply ends the chain quietly: only the dialog is closed,
                            // and no toast is shown.
                            dismissProgressDialog();

                        }

                    }

                    @Override
                    public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                        // A transport failure also just closes the dialog, with no message.
                        dismissProgressDialog();

                    }
                });
    }

    /**
     * Requests the profile for the party and contact ids held by the singleton. The ids are sent
     * as text through string concatenation, and the sync time is sent blank.
     */
    private void apiCallGetProfile() {
        if (Utils.isNetworkAvailable()) {

            HashMap<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("partyId", "" + OFAApplication.getInstance().getPartyId());
            requestParams.put("contactId", "" + OFAApplication.getInstance().getContactId());
            requestParams.put("lastSyncDateTime", "");
            ApiManager.getApiInstance().profile("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", requestParams).enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    int statusCode = response.code();
                    ProfileResponse profileResponseData = response.body();

                    // The same four checks as the token call decide success. Only then is anything
                    // stored or shown.
                    if (statusCode == 200 && profileResponseData != null && profileResponseData.getStatus() != null && profileResponseData.getStatus().equalsIgnoreCase("Success")) {

                        if (profileResponseData != null) {
                            // The reply is written to the database before it is displayed, so the
                            // next offline start shows this data.
                            DatabaseManager.getInstance(ProfileActivity.this).insertProfileData(profileResponseData);
                            profileResponse = profileResponseData;
                            profileList = profileResponseData.getResponseListObject();
                            if (profileList != null && profileList.size() > 0) {
                                // The first list entry is treated as the signed-in client. Its
                                // party id, email, flags, default engine and comma-split access
                                // and platform lists go onto the singleton.
                                OFAApplication.getInstance().setPartyId(profileList.get(0).getPartyId());
                                OFAApplication.getInstance().setStrEmailId(profileList.get(0).getEmail());
                                OFAApplication.getInstance().setContactHasIin(profileList.get(0).isIin());
                                OFAApplication.getInstance().setContactHasUcc(profileList.get(0).isUcc());
                                OFAApplication.getInstance().setClientAllowedTxnAccess(Utils.splietString(profileList.get(0).getAllowedTxnAccess(), ","));
                                OFAApplication.getInstance().setClientAllowedPlatformEngin(Utils.splietString(profileList.get(0).getAllowedPlatform(), ","));
                                OFAApplication.getInstance().setClientDefaultEngin(profileList.get(0).getDefaultTxnEngine());
                                // The display name starts with the salutation and a dot when the
                                // salutation is not blank. For example "Dr", "Sam", "Lee" gives
                                // "Dr. Sam Lee", and an empty first name gives "Dr. Lee".
                                // getSalutation must not be null here, because it is trimmed
                                // directly.
                                String name = "";
                                if (profileList.get(0).getSalutation().trim().length() > 0) {
                                    if (profileList.get(0).getFirstName() != null && !profileList.get(0).getFirstName().equalsIgnoreCase(""))
                                        name = profileList.get(0).getSalutation() + ". " + profileList.get(0).getFirstName() + " " + profileList.get(0).getLastName();
                                    else
                                        name = profileList.get(0).getSalutation() + ". " + profileList.get(0).getLastName();
                                } else {
                                    if (profileList.get(0).getFirstName() != null && !profileList.get(0).getFirstName().equalsIgnoreCase(""))
                                        name = profileList.get(0).getFirstName() + " " + profileList.get(0).getLastName();
                                    else
                                        name = profileList.get(0).getLastName();
                                }

                                OFAApplication.getInstance().setStrUserName(name);

                                // A name is built for each member and stored in the singleton's
                                // map by contact id. A member with a salutation gets only the
                                // salutation and last name, for example "Dr. Lee".
                                // nameWithSalutation is overwritten on each pass, so it ends up
                                // holding the last member's name.
                                for (ProfileResponse.ResponseListObjectBean profileListObjectBean :
                                        profileList) {
                                    String memberName = "";
                                    if (profileListObjectBean.getSalutation().trim().length() > 0) {
                                        memberName = profileListObjectBean.getSalutation() + ". " + profileListObjectBean.getLastName();
                                        OFAApplication.getInstance().setNameWithSalutation(memberName);
                                    } else {
                                        if (profileListObjectBean.getFirstName() != null && !profileListObjectBean.getFirstName().equalsIgnoreCase(""))
                                            memberName = profileListObjectBean.getFirstName() + " " + profileListObjectBean.getLastName();
                                        else
                                            memberName = profileListObjectBean.getLastName();
                                        OFAApplication.getInstance().setNameWithSalutation(memberName);
                                    }

                                    OFAApplication.getInstance().getMemberNameHashMap().put(profileListObjectBean.getContactId(), memberName);
                                }

                                // The client's email, display name and photo path are also kept in
                                // shared preferences. A failure there is only printed and does not
                                // stop the display.
                                try {
                                    OfaSharedPreferences.putObject("emailId",
                                            profileList.get(0).getEmail());
                                    OfaSharedPreferences.putObject("username",
                                            OFAApplication.getInstance().getStrUserName());
                                    OfaSharedPreferences.putObject("userimage",
                                            profileList.get(0).getClientPhoto());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                        // The rows are drawn after any successful reply, even when the list is
                        // empty, which leaves the container empty.
                        displayProfileList();
                    } else if (profileResponseData != null) {
                        // A non-success reply that has a body shows its reason code as a toast.
                        // The dialog is closed below in both cases.
                        Toast.makeText(ProfileActivity.this, profileResponseData.getReasonCode(), Toast.LENGTH_SHORT).show();
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    // A transport failure closes the dialog and asks the user to reload.
                    dismissProgressDialog();
                    Toast.makeText(ProfileActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            });
        } else
            Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows or hides save. The row listeners call this after recomputing isEditable from the row's
     * lock states.
     */
    public void manageMenuItem(boolean isEnable) {
        menuSave.setVisible(isEnable);
    }

    /**
     * Rebuilds every row from profileList. Calling it again, as after a save, replaces all rows,
     * relocks all fields and resets the icons. Each row's edit state lives only in its views and
     * in the listeners that capture them.
     */
    private void displayProfileList() {

        if (profileList != null) {
            linearProfileList.removeAllViews();

            for (int i = 0; i < profileList.size(); i++) {
                AppLog.i("Get View");
                // The row is inflated with no parent, and addView at the end of the loop attaches
                // it to the container.
                View rowView = LayoutInflater.from(this).inflate(R.layout.row_profile, null);
                LinearLayout titleLayout, profileDetailLayout;
                CustomTextView txtvwUserName, txtvwProfileName, txtvwProfileDOB, txtvwProfilePAN, txtvwProfilePhone, anniversaryDate;
                CustomEdittext correspondenceAddress, permanentAddress, profileEmail,edit_Address3;

                ImageView imgEditAnniversaryDate, imgEditDOB, imgEditPerAdd, imgEditCorrespondenceAdd, imgEditEmail,imgEditAddress3;
                Spinner marital_status_spinner;
                RelativeLayout static_marital_status_lyt;
                CustomTextView marital_status;
                ImageView profileImg = rowView.findViewById(R.id.profileImage);
                txtvwUserName = rowView.findViewById(R.id.title);
                titleLayout = rowView.findViewById(R.id.titleLayout);
                profileDetailLayout = rowView.findViewById(R.id.profileDetailLayout);
                txtvwProfileName = rowView.findViewById(R.id.txtvwProfileName);
                txtvwProfilePhone = rowView.findViewById(R.id.txtvwProfilePhone);
                txtvwProfileDOB = rowView.findViewById(R.id.txtvwProfileDOB);
                txtvwProfilePAN = rowView.findViewById(R.id.txtvwProfilePAN);
                profileEmail = rowView.findViewById(R.id.editProfileEmail);
                permanentAddress = rowView.findViewById(R.id.editProfilePermanentAdd);
                anniversaryDate = rowView.findViewById(R.id.anniversaryDate);
                correspondenceAddress = rowView.findViewById(R.id.editProfileCorrespondenceAdd);
                edit_Address3 = rowView.findViewById(R.id.editAddress3);

                imgEditCorrespondenceAdd = rowView.findViewById(R.id.imgEditCorrespondenceAdd);
                imgEditDOB = rowView.findViewById(R.id.imgEditDOB);
                imgEditAnniversaryDate = rowView.findViewById(R.id.imgEditAnniversaryDate);
                imgEditPerAdd = rowView.findViewById(R.id.imgEditPermanentAdd);
                imgEditEmail = rowView.findViewById(R.id.imgEditEmail);
                imgEditAddress3 = rowView.findViewById(R.id.imgEditAddress3);
                marital_status_spinner = rowView.findViewById(R.id.marital_status_spinner);
                LinearLayout lin_anniversary = rowView.findViewById(R.id.anniversaryLay);
                static_marital_status_lyt = rowView.findViewById(R.id.static_marital_status_lyt);
                marital_status = rowView.findViewById(R.id.marital_status);


                // The listeners capture this index and read profileList.get(position) when
                // clicked, so relocking a field restores the latest saved value.
                final int position = i;

                // The dropdown lists the values of the singleton's marital-status map. The update
                // turns the chosen position back into a key through the same map's keySet, so the
                // two rely on the map iterating in the same order both times.
                Utils.makeItDropDown(getBaseContext(), marital_status_spinner, OFAApplication.getInstance().getMaritalStatus().values().toArray(new String[OFAApplication.getInstance().getMaritalStatus().size()]));

                String firstName = profileList.get(position).getFirstName(), lastName = profileList.get(position).getLastName();

                txtvwUserName.setText(firstName + " " + lastName);
                txtvwProfileName.setText(firstName + " " + lastName);
                txtvwProfilePhone.setText(profileList.get(position).getMobileNo());
                profileEmail.setText(profileList.get(position).getEmail());
                // The date of birth is stored with a time but shown without one. For example
                // "05/03/1990 00:00:00" is shown as "05/03/1990".
                txtvwProfileDOB.setText(Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", profileList.get(position).getDob()));


                // Only tax status 64001 gets the editable spinner. Any other status hides the
                // spinner, the anniversary row and the static marital layout, and shows the
                // disabled label instead.
                if (profileList.get(position).getTaxStatus().equalsIgnoreCase("64001")) {
                    marital_status.setEnabled(true);
                    marital_status.setVisibility(View.GONE);
                    marital_status_spinner.setVisibility(View.VISIBLE);
                    static_marital_status_lyt.setVisibility(View.VISIBLE);

                    // Stored codes 13001 to 13004 select dropdown positions 1 to 4. Any other code
                    // selects position 0. These setSelection calls trigger the spinner's first
                    // callback, which the listener's guard absorbs.
                    switch (profileList.get(position).getMaritalStatus()) {
                        case "13001":
                            marital_status.setVisibility(View.GONE);
                            marital_status_spinner.setVisibility(View.VISIBLE);
                            marital_status_spinner.setSelection(1);
                            break;
                        case "13002":
                            marital_status.setVisibility(View.GONE);
                            marital_status_spinner.setVisibility(View.VISIBLE);
                            marital_status_spinner.setSelection(2);
                            break;
                        case "13003":
                            marital_status.setVisibility(View.GONE);
                            marital_status_spinner.setVisibility(View.VISIBLE);
                            marital_status_spinner.setSelection(3);
                            break;
                        case "13004":
                            marital_status.setVisibility(View.GONE);
                            marital_status_spinner.setVisibility(View.VISIBLE);
                            marital_status_spinner.setSelection(4);
                            break;
                        default:
                            marital_status_spinner.setSelection(0);
                            break;
                    }

                } else {
                    marital_status.setEnabled(false);
                    marital_status.setVisibility(View.VISIBLE);
                    marital_status_spinner.setVisibility(View.GONE);
                    lin_anniversary.setVisibility(View.GONE);
                    static_marital_status_lyt.setVisibility(View.GONE);

                }


                anniversaryDate.setText(profileList.get(position).getAnniversaryDate());
                txtvwProfilePAN.setText(profileList.get(position).getPanNo());
                permanentAddress.setText(profileList.get(position).getAddress1());
                correspondenceAddress.setText(profileList.get(position).getAddress2());
                edit_Address3.setText(profileList.get(position).getAddress3());
                imgEditDOB.setImageResource(R.drawable.profile_edit);
                imgEditAnniversaryDate.setImageResource(R.drawable.profile_edit);
                imgEditCorrespondenceAdd.setImageResource(R.drawable.profile_edit);
                imgEditPerAdd.setImageResource(R.drawable.profile_edit);
                imgEditEmail.setImageResource(R.drawable.profile_edit);
                imgEditAddress3.setImageResource(R.drawable.profile_edit);

                // When this flag is set, all six pencils are hidden, so no field can be unlocked
                // and save never appears from them.
                if (Constant.IS_DUMMY_APP) {
                    imgEditDOB.setVisibility(View.GONE);
                    imgEditAnniversaryDate.setVisibility(View.GONE);
                    imgEditCorrespondenceAdd.setVisibility(View.GONE);
                    imgEditPerAdd.setVisibility(View.GONE);
                    imgEditEmail.setVisibility(View.GONE);
                    imgEditAddress3.setVisibility(View.GONE);
                } else {
                    imgEditDOB.setVisibility(View.VISIBLE);
                    imgEditAnniversaryDate.setVisibility(View.VISIBLE);
                    imgEditCorrespondenceAdd.setVisibility(View.VISIBLE);
                    imgEditPerAdd.setVisibility(View.VISIBLE);
                    imgEditEmail.setVisibility(View.VISIBLE);
                    imgEditAddress3.setVisibility(View.VISIBLE);
                }

                // Every field starts disabled. The enabled flag is the lock state that the pencils
                // toggle and isEditable reads. A disabled view also ignores clicks, so the date of
                // birth and anniversary pickers open only once their pencil has unlocked them.
                txtvwProfileDOB.setEnabled(false);
                lin_anniversary.setEnabled(false);
                permanentAddress.setEnabled(false);
                correspondenceAddress.setEnabled(false);
                profileEmail.setEnabled(false);
                edit_Address3.setEnabled(false);


                // Only the currentItem row is built expanded. Its views are recorded as the
                // previous row so that the first tap on another title can collapse it.
                if (currentItem == position) {
                    profileDetailLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                    prevView = profileDetailLayout;
                    prevTitle = txtvwUserName;
                    prevTitleLayout = titleLayout;
                    currentDetailLayout = profileDetailLayout;
                } else {
                    profileDetailLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                }

                // Up to two letters, one from each non-empty name. For example "Sam" and "Lee"
                // give "SL", and a missing first name gives just "L".
                String initials = "";

                if (!TextUtils.isEmpty(firstName))
                    initials = initials + firstName.charAt(0);
                if (!TextUtils.isEmpty(lastName))
                    initials = initials + lastName.charAt(0);

                // A round initials badge with a random colour, picked again on every rebuild. It
                // is shown when there is no photo and used as the placeholder while a photo loads.
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .fontSize(30)
                        .bold()
                        .endConfig()
                        .buildRound(initials, ColorGenerator.MATERIAL.getRandomColor());

                // The photo URL is the value of the first entry in the terms-and-conditions
                // response with the stored photo path appended. setResource swaps in a circular
                // drawable of the loaded bitmap. Any exception while setting up the load is only
                // printed.
                if (TextUtils.isEmpty(profileList.get(i).getClientPhoto()))
                    profileImg.setImageDrawable(drawable);
                else {
                    try {
                        Glide.with(this)
                                .load(OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().get(0).getValue() + profileList.get(position).getClientPhoto())
                                .asBitmap()
                                .centerCrop()
                                .placeholder(drawable)
                                .into(new BitmapImageViewTarget(profileImg) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        profileImg.setImageDrawable(circularBitmapDrawable);
                                    }
                                });

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


                // Opens the picker on the field's current date. Because the field is disabled
                // until its pencil is tapped, this only fires while the date of birth is unlocked.
                txtvwProfileDOB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(txtvwProfileDOB);
                    }
                });
                // Each pencil works the same way. Unlocking shows the cross icon. Relocking
                // restores the saved value, discards what was typed and shows the pencil again.
                // Save visibility is then recomputed over this row's six lockable fields.
                imgEditDOB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (txtvwProfileDOB.isEnabled()) {
                            imgEditDOB.setImageResource(R.drawable.profile_edit);
                            txtvwProfileDOB.setText(Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", profileList.get(position).getDob()));
                            txtvwProfileDOB.setEnabled(false);
                        } else {
                            imgEditDOB.setImageResource(R.drawable.profile_cross);
                            txtvwProfileDOB.setEnabled(true);
                        }

                        // This check covers only this row's six fields. A marital status pick sets
                        // isEditable true separately, and relocking all six hides save even after
                        // such a pick.
                        isEditable = profileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || correspondenceAddress.isEnabled() || permanentAddress.isEnabled() || edit_Address3.isEnabled();

                        manageMenuItem(isEditable);

                    }
                });

                // The anniversary pencil toggles the enabled state of the whole anniversary
                // layout, which controls whether the click listener attached below opens the
                // picker.
                imgEditAnniversaryDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (lin_anniversary.isEnabled()) {
                            imgEditAnniversaryDate.setImageResource(R.drawable.profile_edit);
                            anniversaryDate.setText(profileList.get(position).getAnniversaryDate());
                            lin_anniversary.setEnabled(false);
                        } else {
                            imgEditAnniversaryDate.setImageResource(R.drawable.profile_cross);
                            lin_anniversary.setEnabled(true);
                        }

                        isEditable = profileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || correspondenceAddress.isEnabled() || permanentAddress.isEnabled() || edit_Address3.isEnabled();

                        manageMenuItem(isEditable);

                    }
                });


                // Unlocking the email also focuses it, moves the cursor to the end of the text and
                // raises the keyboard so the user can type at once. The address pencils below do
                // the same.
                imgEditEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (profileEmail.isEnabled()) {
                            imgEditEmail.setImageResource(R.drawable.profile_edit);
                            profileEmail.setText(profileList.get(position).getEmail());
                            profileEmail.setEnabled(false);
                        } else {
                            imgEditEmail.setImageResource(R.drawable.profile_cross);
                            profileEmail.setEnabled(true);
                            profileEmail.requestFocus();
                            profileEmail.setSelection(profileEmail.getText().length());
                            Utils.showKeyboardForcefully(ProfileActivity.this);
                        }

                        isEditable = profileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || correspondenceAddress.isEnabled() || permanentAddress.isEnabled() || edit_Address3.isEnabled();

                        manageMenuItem(isEditable);
                    }
                });

                // Correspondence address maps to address2 in the profile. The toggle works like
                // the email one.
                imgEditCorrespondenceAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (correspondenceAddress.isEnabled()) {
                            imgEditCorrespondenceAdd.setImageResource(R.drawable.profile_edit);
                            correspondenceAddress.setText(profileList.get(position).getAddress2());
                            correspondenceAddress.setEnabled(false);
                        } else {
                            imgEditCorrespondenceAdd.setImageResource(R.drawable.profile_cross);
                            correspondenceAddress.setEnabled(true);
                            correspondenceAddress.requestFocus();
                            correspondenceAddress.setSelection(correspondenceAddress.getText().length());
                            Utils.showKeyboardForcefully(ProfileActivity.this);
                        }

                        isEditable = profileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || correspondenceAddress.isEnabled() || permanentAddress.isEnabled() || edit_Address3.isEnabled();

                        manageMenuItem(isEditable);

                    }
                });

                // Permanent address maps to address1 in the profile. The toggle works like the
                // email one.
                imgEditPerAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (permanentAddress.isEnabled()) {
                            imgEditPerAdd.setImageResource(R.drawable.profile_edit);
                            permanentAddress.setText(profileList.get(position).getAddress1());
                            permanentAddress.setEnabled(false);
                        } else {
                            imgEditPerAdd.setImageResource(R.drawable.profile_cross);
                            permanentAddress.setEnabled(true);
                            permanentAddress.requestFocus();
                            permanentAddress.setSelection(permanentAddress.getText().length());
                            Utils.showKeyboardForcefully(ProfileActivity.this);
                        }

                        isEditable = profileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || correspondenceAddress.isEnabled() || permanentAddress.isEnabled() || edit_Address3.isEnabled();

                        manageMenuItem(isEditable);

                    }
                });

                // The third address line maps to address3. The toggle works like the other address
                // pencils.
                imgEditAddress3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (edit_Address3.isEnabled()) {
                            imgEditAddress3.setImageResource(R.drawable.profile_edit);
                            edit_Address3.setText(profileList.get(position).getAddress3());
                            edit_Address3.setEnabled(false);
                        } else {
                            imgEditAddress3.setImageResource(R.drawable.profile_cross);
                            edit_Address3.setEnabled(true);
                            edit_Address3.requestFocus();
                            edit_Address3.setSelection(edit_Address3.getText().length());
                            Utils.showKeyboardForcefully(ProfileActivity.this);
                        }

                        isEditable = profileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || correspondenceAddress.isEnabled() || permanentAddress.isEnabled() || edit_Address3.isEnabled();

                        manageMenuItem(isEditable);

                    }
                });

/*marital status Spinner*/


                marital_status.setOnClickListener(new View.OnClickListener() {
                    // Replaces the read-only label with the spinner. The label is disabled
                    // whenever it is visible, so it takes no clicks unless it is enabled
                    // elsewhere.
                    @Override
                    public void onClick(View v) {
                        marital_status.setVisibility(View.GONE);
                        marital_status_spinner.setVisibility(View.VISIBLE);

                    }
                });

                // The anniversary picker writes into the anniversary text. It is attached to the
                // whole layout, so while unlocked a tap anywhere on the row opens it.
                View.OnClickListener listener =
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDatePicker(anniversaryDate);
                            }
                        };

                lin_anniversary.setOnClickListener(listener);

                // Expanding a row makes it the target of save by moving currentItem and
                // currentDetailLayout to it, then collapses the previously expanded row. Save
                // visibility is recomputed from the tapped row's fields, which keep any lock state
                // they had when collapsed.
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        isEditable = profileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || correspondenceAddress.isEnabled() || permanentAddress.isEnabled() || edit_Address3.isEnabled();

                        manageMenuItem(isEditable);

                        currentItem = position;
                        currentDetailLayout = profileDetailLayout;

                        titleLayout.setVisibility(View.GONE);
                        profileDetailLayout.setVisibility(View.VISIBLE);
                        if (prevTitleLayout != null && prevView != null) {
                            prevTitleLayout.setVisibility(View.VISIBLE);
                            prevView.setVisibility(View.GONE);
                        }

                        prevView = profileDetailLayout;
                        prevTitle = txtvwUserName;
                        prevTitleLayout = titleLayout;
                    }
                });

                marital_status_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // This row's own guard: a spinner's first onItemSelected comes from
                    // setSelection while the row is built and first laid out, not from the user,
                    // so it only flips the guard and does not show save.
                    boolean isSpinnerSelect = false;

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Every callback after the first one, while this row exists, counts as a
                        // user change and shows save, even when the value picked equals the stored
                        // one.
                        if (isSpinnerSelect) {
                            isEditable = true;
                            manageMenuItem(isEditable);
                        } else
                            isSpinnerSelect = true;

                        // Matching is on exact item text. A label outside these four gives "0".
                        // Only "Married" shows the anniversary row; every other choice hides it.
                        // maritalStatus is a single activity-wide value; the update reads the
                        // open row's spinner itself.
                        switch (marital_status_spinner.getSelectedItem().toString()) {
                            case "Single":
                                maritalStatus = "13001";
                                lin_anniversary.setVisibility(View.GONE);
                                break;
                            case "Married":
                                maritalStatus = "13002";
                                lin_anniversary.setVisibility(View.VISIBLE);
                                break;
                            case "Divorced":
                                maritalStatus = "13003";
                                lin_anniversary.setVisibility(View.GONE);
                                break;
                            case "Widowed":
                                maritalStatus = "13004";
                                lin_anniversary.setVisibility(View.GONE);
                                break;
                            default:
                                maritalStatus = "0";
                                lin_anniversary.setVisibility(View.GONE);
                                break;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                // Rows are appended in list order, so a row's position in the container matches
                // its index in profileList.
                linearProfileList.addView(rowView);
            }
        }
    }

    private void showMaritalStatusSpinner() {


    }




    /**
     * Sets up the toolbar as the action bar. The navigation icon goes through onBackPressed, so it
     * leaves the same way as the hardware back key. Alpha 230 out of 255 makes the bar's
     * background slightly see-through.
     */
    private void setUpToolBar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.back_button);
            toolbar.setTitle(R.string.profile);
            toolbar.getBackground().setAlpha(230);
            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * The flag is set before finish triggers onPause, so leaving by back does not mark the
     * application as in the background. The custom animation replaces the default exit transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.hideSoftKeyboard(this);
        isbackPress = true;
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);

    }

    /**
     * Save starts hidden and is shown only by manageMenuItem. menuSave stays null until this has
     * run.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_profile, menu);
        menuSave = menu.findItem(R.id.action_save);
        menuSave.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * An email is checked only when it is not empty, so a blank email is sent as is. An invalid
     * one shows a toast and consumes the click. A valid or blank one starts a fresh token call
     * that leads into apiCallUpdateProfile.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            CustomEdittext profileEmail = currentDetailLayout.findViewById(R.id.editProfileEmail);

            if (!TextUtils.isEmpty(profileEmail.getText().toString())) {
                if (!Utils.isValidEmail(profileEmail.getText().toString())) {
                    Toast.makeText(this, getString(R.string.msg_invalidEmail), Toast.LENGTH_SHORT).show();
                    return true;
                }
            }

            if (Utils.isNetworkAvailable()) {
                apiTokenCallLocal(true,"Updating...");
            } else {
                Toast.makeText(this, getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every field of the expanded row, whether or not it was unlocked, so untouched fields
     * are sent with their shown values. The date of birth goes out in the shown "dd/MM/yyyy" form.
     */
    private void apiCallUpdateProfile() {

        if (Utils.isNetworkAvailable()) {

            CustomTextView dob = currentDetailLayout.findViewById(R.id.txtvwProfileDOB);
            CustomEdittext profilePermanentAddress = currentDetailLayout.findViewById(R.id.editProfilePermanentAdd);
            CustomEdittext profileCorrespondenceAddress = currentDetailLayout.findViewById(R.id.editProfileCorrespondenceAdd);
            CustomEdittext profileEmail = currentDetailLayout.findViewById(R.id.editProfileEmail);
            CustomTextView anniversary_Date = currentDetailLayout.findViewById(R.id.anniversaryDate);
            CustomEdittext editAddress3 = currentDetailLayout.findViewById(R.id.editAddress3);
            Spinner marital_status_spinner = currentDetailLayout.findViewById(R.id.marital_status_spinner);

            final UpdateProfile updateProfile = new UpdateProfile();
            updateProfile.setDob(dob.getText().toString());
            // The contact id comes from the list entry at currentItem, which is the same row whose
            // views are being read.
            updateProfile.setContactId("" + profileList.get(currentItem).getContactId());
            updateProfile.setAddress1(profilePermanentAddress.getText().toString());
            updateProfile.setAddress2(profileCorrespondenceAddress.getText().toString());
            updateProfile.setEmail(profileEmail.getText().toString());
            updateProfile.setAnniversaryDate(anniversary_Date.getText().toString());
            updateProfile.setAddress3(editAddress3.getText().toString());
            // Only a row with the editable tax status has a spinner; its position indexes the
            // status codes in the order the dropdown lists their labels. Any other row keeps its own.
            updateProfile.setMaritalStatus(profileList.get(currentItem).getTaxStatus().equalsIgnoreCase("64001")
                    ? new ArrayList<>(OFAApplication.getInstance().getMaritalStatus().keySet()).get(marital_status_spinner.getSelectedItemPosition())
                    : profileList.get(currentItem).getMaritalStatus());

            ApiManager.getApiInstance().updateProfile("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", updateProfile).enqueue(new Callback<UpdateProfileResponse>() {
                @Override
                public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                    int statusCode = response.code();
                    UpdateProfileResponse updateProfileResponse = response.body();

                    // Only a success reply changes local data. Any other reply leaves the list,
                    // the cache and the row's unlocked fields as they are.
                    if (statusCode == 200 && updateProfileResponse != null && updateProfileResponse.getStatus() != null && updateProfileResponse.getStatus().equalsIgnoreCase("Success")) {

                        // To hide the keypad after sending data
                        Utils.hideSoftKeyboard(ProfileActivity.this);

                        // The sent values are copied into the list entry. The date of birth is
                        // converted back to the stored form with a time, the reverse of the
                        // conversion used for display.
                        profileList.get(currentItem).setAddress1(updateProfile.getAddress1());
                        profileList.get(currentItem).setAddress2(updateProfile.getAddress2());
                        profileList.get(currentItem).setAddress3(updateProfile.getAddress3());
                        profileList.get(currentItem).setDob(Utils.convertDateFormat("dd/MM/yyyy", "dd/MM/yyyy HH:mm:ss", updateProfile.getDob()));
                        profileList.get(currentItem).setEmail(updateProfile.getEmail());
                        profileList.get(currentItem).setAnniversaryDate(updateProfile.getAnniversaryDate());
                        profileList.get(currentItem).setMaritalStatus(updateProfile.getMaritalStatus());
                        // The first entry is the client's own profile, so only its email also
                        // updates the singleton and shared preferences.
                        if (currentItem == 0) {
                            OFAApplication.getInstance().setStrEmailId(updateProfile.getEmail());
                            try {
                                OfaSharedPreferences.putObject("emailId",
                                        updateProfile.getEmail());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Hides save, stores the edited list in the cached response and the
                        // database, then rebuilds the rows. The rebuild relocks every field and
                        // keeps the row at currentItem open.
                        menuSave.setVisible(false);
                        profileResponse.setResponseListObject(profileList);
                        DatabaseManager.getInstance(ProfileActivity.this).insertProfileData(profileResponse);
                        Toast.makeText(ProfileActivity.this, updateProfileResponse.getResponseObject().getMessage(), Toast.LENGTH_SHORT).show();
                        displayProfileList();

                    } else if (updateProfileResponse != null) {
                        // A rejected update shows its reason code, and the typed values stay in
                        // the unlocked fields.
                        Toast.makeText(ProfileActivity.this, updateProfileResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                    // A transport failure closes the dialog and asks the user to reload, without
                    // changing any data.
                    dismissProgressDialog();
                    Toast.makeText(ProfileActivity.this, getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            });

        } else {
            Toast.makeText(this, getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a date dialog for the given text field and writes the chosen date back into it.
     * Today's date is the default, but the dialog opens on the field's own date when that text
     * parses as "dd/MM/yyyy". For example "05/03/1990" opens on 5 March 1990.
     */
    private void showDatePicker(final TextView textView) {


        final Calendar currentCal = Calendar.getInstance();
        int year = currentCal.get(Calendar.YEAR);
        int month = currentCal.get(Calendar.MONTH);
        int day = currentCal.get(Calendar.DAY_OF_MONTH);

        Date date = Utils.getDateFromString("dd/MM/yyyy", textView.getText().toString());
        if (date != null) {
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(date);
            year = dateCal.get(Calendar.YEAR);
            month = dateCal.get(Calendar.MONTH);
            day = dateCal.get(Calendar.DAY_OF_MONTH);
        }


        // The date-set callback is left empty because the chosen date is handled by the positive
        // button listener installed in onShow.
        final DatePickerDialog dpd = new DatePickerDialog(ProfileActivity.this, R.style
                .DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
            }
        }, year, month, day);
        // Dates after now cannot be scrolled to. The positive button check below backs this up.
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());

        // This placeholder creates the positive button. Its click handling is replaced after the
        // dialog shows.
        dpd.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the dialog without touching the text field.
                dpd.cancel();
            }
        });

        // The positive button is overridden so that a future date keeps the dialog open
        dpd.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // The button only exists once the dialog is shown. Replacing its listener here
                // also stops the dialog from closing on its own when it is pressed.
                Button buttonPositive = dpd.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        DatePicker datePicker = dpd.getDatePicker();
                        Calendar cal = Calendar.getInstance();
                        cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                        // A date after now moves the picker back to the day the dialog opened and
                        // leaves it open, so nothing is written.
                        if (cal.getTime().after(new Date())) {
                            datePicker.updateDate(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH), currentCal.get(Calendar.DAY_OF_MONTH));

                        } else {
                            // The chosen date is written as "dd/MM/yyyy", the form the field shows
                            // and the update converts, for example 5 March 1990 becomes "05/03/1990".
                            textView.setText(Utils.getStringFromMilli("dd/MM/yyyy", cal.getTimeInMillis()));
                            dpd.dismiss();
                        }
                    }
                });
            }
        });

        // Shows the dialog, which in turn runs the onShow listener above that installs the
        // checking positive button.
        dpd.show();
    }

    /**
     * Logs the screen's analytics event with the start time from onResume, then marks the
     * application as in the background unless this pause comes from leaving by back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utils.logAnalyticsEvent(ProfileActivity.this, getResources().getString(R.string.screen_id_client_profile), start_time);
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }
}
