/*
 * Shows the profiles returned for the stored party and contact ids as a stack of rows, one
 * expanded at a time, and lets the user change the expanded row's date of birth, anniversary date,
 * email, three address lines and marital status. With a network, every load and every save first
 * fetches a token in apiTokenCallLocal and then chains to apiCallGetProfile or
 * apiCallUpdateProfile; offline, the profile cached by DatabaseManager is shown instead. A
 * successful load stores the response in the database, the application singleton and shared
 * preferences before displayProfileList rebuilds the rows. A successful save patches profileList,
 * stores it and rebuilds the rows again. Row listeners and the save call share currentItem,
 * currentDetailLayout and the prev* views, and each edit toggle reports through the static
 * menuInterface whether the save menu should show.
 */
package com.LorveZa.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.LorveZa.R;
import com.LorveZa.activity.AppMaintenance;
import com.LorveZa.activity.ProfileFolioActivity;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.callback.CallProfileUpdateAPIInterface;
import com.LorveZa.callback.ClientProfileMenuInterface;
import com.LorveZa.customview.CustomEdittext;
import com.LorveZa.customview.CustomTextView;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.request.UpdateProfile;
import com.LorveZa.model.response.GetTokenResponse;
import com.LorveZa.model.response.ProfileResponse;
import com.LorveZa.model.response.ProfileResponse.ResponseListObjectBean;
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
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be a ProfileFolioActivity, because onCreateView casts to it to register
 * the save callback.
 */
public class ClientProfileFragment extends Fragment {
    /**
     * Body of the last token response; its response object becomes the application token before
     * either profile call runs.
     */
    GetTokenResponse getTokenResponse;
    /**
     * Replaced by each showProgressDialog call and set back to null once dismissed, so
     * dismissProgressDialog can only reach the most recent dialog.
     */
    public ProgressDialog progressDialog;
    private LinearLayout linearProfileList;
    /**
     * Replaced by the list from the cache or the server and indexed by currentItem; it can become
     * null if a response carries no list, which displayProfileList checks before building rows.
     */
    private List<ResponseListObjectBean> profileList = new ArrayList<>();
    /**
     * Index of the expanded row. It starts at 0, so the first profile opens on the first build,
     * and it is not reset when the list is rebuilt, so the same position stays open after a save.
     */
    private int currentItem = 0;
    /**
     * Detail layout of the expanded row; apiCallUpdateProfile reads every value it sends from this
     * view by id, so it stays null until displayProfileList has built a row at index currentItem.
     */
    public View currentDetailLayout;
    /**
     * The whole response is kept so a save can put the patched list back into it and store it in
     * the database again.
     */
    private ProfileResponse profileResponse;
    /**
     * Static, so the interface passed to the latest newInstance call is the one every instance
     * uses to show or hide the save menu.
     */
    static ClientProfileMenuInterface menuInterface;
    public MenuItem menuSave;
    /**
     * Stays false until the first visible hint; that first hint only sets it, because init has
     * already loaded the data.
     */
    private boolean hasBeenShownOnce;
    private boolean isbackPress;


    /**
     * True when any unlockable field of the row the user last acted on is enabled, or after a user
     * spinner selection; it is pushed straight to menuInterface.
     */
    private boolean isEditable = false;
    private String start_time = "";
    /**
     * Only maritalStatus is written in this class: each spinner listener stores the code for its
     * chosen label there, or "0" for any other label.
     */
    private String taxStatus = "", anniversaryDate = "", maritalStatus = "";

    /**
     * The interface is kept in the static field rather than the fragment arguments, so the
     * instance itself carries nothing.
     */
    public static ClientProfileFragment newInstance(ClientProfileMenuInterface menuInt) {
        ClientProfileFragment fragment = new ClientProfileFragment();
        menuInterface = menuInt;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is returned even on a rooted device; in that case only the exit dialog is shown
        // and the list stays empty.
        View view = inflater.inflate(R.layout.activity_profile, container, false);
        OFAApplication.getInstance().setIsAppBackground(false);
        // On a rooted device init is skipped, so neither a load nor the save callback is
        // registered.
        if (Utils.isDeviceRooted()) {
            Utils.showAlertDialogAndExitApp(getActivity());
        } else {
            // init starts the first load. The callback registered below is what the activity runs
            // to save: a token fetch with isUpdate true, which then chains to
            // apiCallUpdateProfile.
            init(view);
            ((ProfileFolioActivity) getActivity()).updateApi(new CallProfileUpdateAPIInterface() {
                @Override
                public void callProfileUpdateApi() {
                    apiTokenCallLocal(true, "Loading...");
                }
            });
        }
        return view;
    }

    /**
     * Reloads whenever the fragment becomes visible to the user again, as happens when it sits in
     * a pager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("as", "isVisibleToUser == " + isVisibleToUser);
        if (isVisibleToUser) {
            // The first visible hint is skipped because init, run from onCreateView, has already
            // loaded the same data.
            if (hasBeenShownOnce) {
                // The cache is read again so that a later visit shows what the last load or save
                // stored. When the network is available, the rows are only rebuilt once the fresh
                // response arrives.
                profileResponse = DatabaseManager.getInstance(getActivity()).getProfileData();
                if (profileResponse != null) {
                    profileList = profileResponse.getResponseListObject();
                    if (Utils.isNetworkAvailable()) {
                        apiTokenCallLocal(false, "Loading...");
                    } else {
                        displayProfileList();
                    }
                } else if (Utils.isNetworkAvailable()) {
                    apiTokenCallLocal(false, "Loading...");
                } else {
                    Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Once set, this flag is never cleared in this class, so every visible hint after
                // the first one reloads.
                hasBeenShownOnce = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same three-way choice as in setUserVisibleHint: cache and network means refresh from the
     * server, cache without network means show the cache, and neither means only a toast, leaving
     * the list empty.
     */
    private void init(View view) {
        linearProfileList = (LinearLayout) view.findViewById(R.id.linearProfileList);

        // linearProfileList has to be found first, because displayProfileList, called here when
        // offline, adds rows to it.
        profileResponse = DatabaseManager.getInstance(getActivity()).getProfileData();
        if (profileResponse != null) {
            profileList = profileResponse.getResponseListObject();
            // make api call again
            if (Utils.isNetworkAvailable()) {
                apiTokenCallLocal(false, "Loading...");
            } else {
                displayProfileList();
            }
        } else if (Utils.isNetworkAvailable()) {
            apiTokenCallLocal(false, "Loading...");
        } else {
            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a non-cancelable dialog, fetches a token and, on success, chains to a save when
     * isUpdate is true or to a load otherwise. The chained call is the one that dismisses the
     * dialog.
     */
    public void apiTokenCallLocal(boolean isUpdate, String msg) {
        showProgressDialog(getActivity(), msg, "");
        ApiManager.getApiInstance().getUser("31010").enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                int statusCode = response.code();
                getTokenResponse = response.body();
                // Success needs HTTP 200, a body and a status equal to "Success" ignoring case;
                // the two maintenance branches below are checked only when this fails.
                if (statusCode == 200 && getTokenResponse != null && getTokenResponse.getStatus() != null
                        && getTokenResponse.getStatus().equalsIgnoreCase("Success")) {
                    // The token is stored before the chained call because both profile requests
                    // read it back from the application through getStrToken.
                    OFAApplication.getInstance().setStrToken(getTokenResponse.getResponseObject().toString());
                    if (isUpdate) {
                        apiCallUpdateProfile();
                    } else {
                        apiCallGetProfile();
                    }
                } else if (getTokenResponse != null && "1001".equalsIgnoreCase(getTokenResponse.getReasonCode()) && "fail".equalsIgnoreCase(getTokenResponse.getStatus())) {
                    // A body with reason code "1001" and status "fail" opens AppMaintenance and
                    // finishes the host activity. This path and the 404 path below do not call
                    // dismissProgressDialog, and whatever startActivity or finish throws is caught
                    // and printed.
                    try {
                        Intent intent = new Intent(getActivity(), AppMaintenance.class);
                        startActivity(intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (statusCode == 404) {
                    // An HTTP 404 takes the same route to AppMaintenance as the reason code check
                    // above.
                    try {
                        Intent intent = new Intent(getActivity(), AppMaintenance.class);
                        startActivity(intent);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other response is dropped without a message; only the dialog is closed.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                // A network failure only closes the dialog; unlike the profile calls, no toast is
                // shown.
                dismissProgressDialog();
            }
        });
    }

    /**
     * The context and desc parameters are not used; the dialog is built on getActivity() and shows
     * message only.
     */
    public void showProgressDialog(Context context, String message, String desc) {
        try {
            // A freshly built dialog is not yet showing, so the isShowing check below always
            // passes and every call shows a new dialog.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            // Failures, such as having no activity attached, are logged under the tag
            // "FragmentRaiseQuery" instead of being thrown.
            Utils.addExceptionLog("FragmentRaiseQuery", e, null);
            e.printStackTrace();
        }
    }

    /**
     * Safe to call more than once: after the first dismissal the field is null and later calls do
     * nothing.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            Utils.addExceptionLog("FragmentRaiseQuery", e, null);
            e.printStackTrace();
        }
    }

    private void apiCallGetProfile() {
        if (Utils.isNetworkAvailable()) {
            // The ids are turned into strings by concatenation with an empty string before they go
            // into the JSON body.
            HashMap<String, String> body = new HashMap<>();
            String strPartyId = "" + OFAApplication.getInstance().getPartyId();
            body.put("partyId", strPartyId);
            String contactId = "" + OFAApplication.getInstance().getContactId();
            body.put("contactId", contactId);
            // lastSyncDateTime is always sent empty from here.
            body.put("lastSyncDateTime", "");

            // The arguments are the content type, the stored token and three fixed literals;
            // apiCallUpdateProfile passes the same literals.
            Call<ProfileResponse> profileResponseCall = ApiManager.getApiInstance().profile("application/json", OFAApplication.getInstance().getStrToken(),
                    "31010", "00:0a:95:9d:68:16", "27827", body);
            profileResponseCall.enqueue(new Callback<ProfileResponse>() {

                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    int statusCode = response.code();
                    ProfileResponse profileResponseData = response.body();
                    // On success the response is stored in the database first and becomes the
                    // in-memory copy, then the application state is updated from it, then the rows
                    // are rebuilt. The dialog is dismissed after all of this.
                    if (statusCode == 200 && profileResponseData != null && profileResponseData.getStatus() != null
                            && profileResponseData.getStatus().equalsIgnoreCase("Success")) {
                        if (profileResponseData != null) {
                            // Stored before anything else so the offline paths in init and
                            // setUserVisibleHint find this response later.
                            DatabaseManager.getInstance(getActivity()).insertProfileData(profileResponseData);
                            profileResponse = profileResponseData;
                            profileList = profileResponseData.getResponseListObject();

                            // The first entry is treated as the main client: its party id, email,
                            // iin and ucc flags, the comma-split allowed transaction and platform
                            // lists, the default engine and the display name all go into the
                            // application singleton.
                            if (profileList != null && profileList.size() > 0) {
                                OFAApplication.getInstance().setPartyId(profileList.get(0).getPartyId());
                                OFAApplication.getInstance().setStrEmailId(profileList.get(0).getEmail());
                                OFAApplication.getInstance().setContactHasIin(profileList.get(0).isIin());
                                OFAApplication.getInstance().setContactHasUcc(profileList.get(0).isUcc());
                                OFAApplication.getInstance().setClientAllowedTxnAccess(Utils.splietString(profileList.get(0).getAllowedTxnAccess(), ","));
                                OFAApplication.getInstance().setClientAllowedPlatformEngin(Utils.splietString(profileList.get(0).getAllowedPlatform(), ","));
                                OFAApplication.getInstance().setClientDefaultEngin(profileList.get(0).getDefaultTxnEngine());

                                // Builds the display name from the first entry. With salutation
                                // "Mr", first name "John" and last name "Doe" the result is "Mr.
                                // John Doe". With an empty or null first name it is "Mr. Doe".
                                // With a blank salutation it is "John Doe", or just "Doe".
                                // getSalutation must not return null, because trim is called on
                                // it.
                                String name = profileList.get(0).getSalutation().trim().length() > 0 ? profileList.get(0).getFirstName() != null && !profileList.get(0).getFirstName().equalsIgnoreCase("") ? profileList.get(0).getSalutation() + ". " + profileList.get(0).getFirstName() + " " + profileList.get(0).getLastName() : profileList.get(0).getSalutation() + ". " + profileList.get(0).getLastName() : profileList.get(0).getFirstName() != null && !profileList.get(0).getFirstName().equalsIgnoreCase("") ? profileList.get(0).getFirstName() + " " + profileList.get(0).getLastName() : profileList.get(0).getLastName();

                                OFAApplication.getInstance().setStrUserName(name);

                                // Each profile's name is stored in the member map under its
                                // contact id, so a repeated contact id keeps the later name.
                                // setNameWithSalutation is called for every entry, which leaves it
                                // holding the last entry's name.
                                for (ResponseListObjectBean listObjectBean : profileList) {
                                    String nameSal = "";
                                    // Unlike the main display name above, a salutation here drops
                                    // the first name: "Mr" with "John Doe" gives "Mr. Doe".
                                    if (listObjectBean.getSalutation().trim().length() > 0) {
                                        nameSal = listObjectBean.getSalutation() + ". " + listObjectBean.getLastName();
                                        OFAApplication.getInstance().setNameWithSalutation(nameSal);
                                    } else if (listObjectBean.getFirstName() != null && !listObjectBean.getFirstName().equalsIgnoreCase("")) {
                                        nameSal = listObjectBean.getFirstName() + " " + listObjectBean.getLastName();
                                        OFAApplication.getInstance().setNameWithSalutation(nameSal);
                                    } else {
                                        nameSal = listObjectBean.getLastName();
                                        OFAApplication.getInstance().setNameWithSalutation(nameSal);
                                    }
                                    OFAApplication.getInstance().getMemberNameHashMap().put(listObjectBean.getContactId(), nameSal);
                                }
                                // The preference writes are wrapped so that a failing write still
                                // lets the rows be displayed below.
                                try {
                                    OfaSharedPreferences.putObject("emailId", profileList.get(0).getEmail());
                                    OfaSharedPreferences.putObject("username", OFAApplication.getInstance().getStrUserName());
                                    OfaSharedPreferences.putObject("userimage", profileList.get(0).getClientPhoto());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Runs for any successful response, so an empty list clears the rows that
                        // were shown before.
                        displayProfileList();

                    } else if (profileResponseData != null) {
                        // The toast shows the reason code itself, not a message text; a non-200
                        // response with no body shows nothing.
                        Toast.makeText(getActivity(), profileResponseData.getReasonCode(), Toast.LENGTH_SHORT).show();
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable e) {
                    // The dialog is closed before the toast so it does not stay up behind the
                    // message.
                    dismissProgressDialog();
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            });

        } else {
            Toast.makeText(getActivity(), getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Throws away every row and builds one row_profile per profile in list order. Each row's
     * fields are filled and locked, only row currentItem is expanded, the avatar is set, and the
     * edit toggles are wired. Because the rows are rebuilt from profileList, any unsaved text in
     * them is lost on each rebuild.
     */
    private void displayProfileList() {
        if (profileList != null) {
            // Clearing first keeps repeated loads from stacking duplicate rows.
            linearProfileList.removeAllViews();
            for (int i = 0; i < profileList.size(); i++) {
                AppLog.i("Get View");
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Inflated with a null parent, so the layout_ attributes on the row's root are
                // ignored and addView supplies default layout parameters.
                View row = inflater.inflate(R.layout.row_profile, null);
                CustomTextView txtvwTitle = (CustomTextView) row.findViewById(R.id.title);
                final ImageView profileImage = (ImageView) row.findViewById(R.id.profileImage);
                final LinearLayout titleLayout = (LinearLayout) row.findViewById(R.id.titleLayout);
                final LinearLayout includeProfileDetail = (LinearLayout) row.findViewById(R.id.profileDetailLayout);
                final CustomTextView txtvwProfileName = (CustomTextView) row.findViewById(R.id.txtvwProfileName);
                final CustomTextView txtvwProfilePhone = (CustomTextView) row.findViewById(R.id.txtvwProfilePhone);
                final CustomEdittext editProfileEmail = (CustomEdittext) row.findViewById(R.id.editProfileEmail);
                final CustomTextView txtvwProfileDOB = (CustomTextView) row.findViewById(R.id.txtvwProfileDOB);
                final CustomTextView txtvwProfilePAN = (CustomTextView) row.findViewById(R.id.txtvwProfilePAN);
                final CustomEdittext editProfilePermanentAdd = (CustomEdittext) row.findViewById(R.id.editProfilePermanentAdd);
                final CustomTextView txtvwAnniversaryDate = (CustomTextView) row.findViewById(R.id.anniversaryDate);
                final CustomEdittext editProfileCorrespondenceAdd = (CustomEdittext) row.findViewById(R.id.editProfileCorrespondenceAdd);
                final CustomEdittext editAddress3 = (CustomEdittext) row.findViewById(R.id.editAddress3);
                final ImageView imgEditCorrespondenceAdd = (ImageView) row.findViewById(R.id.imgEditCorrespondenceAdd);
                final ImageView imgEditDOB = (ImageView) row.findViewById(R.id.imgEditDOB);
                final ImageView imgEditAnniversaryDate = (ImageView) row.findViewById(R.id.imgEditAnniversaryDate);
                final ImageView imgEditPermanentAdd = (ImageView) row.findViewById(R.id.imgEditPermanentAdd);
                final ImageView imgEditEmail = (ImageView) row.findViewById(R.id.imgEditEmail);
                final ImageView imgEditAddress3 = (ImageView) row.findViewById(R.id.imgEditAddress3);
                final Spinner marital_status_spinner = (Spinner) row.findViewById(R.id.marital_status_spinner);
                final LinearLayout lin_anniversary = (LinearLayout) row.findViewById(R.id.anniversaryLay);
                final RelativeLayout static_marital_status_lyt = (RelativeLayout) row.findViewById(R.id.static_marital_status_lyt);
                final CustomTextView maritalStatusTxt = (CustomTextView) row.findViewById(R.id.marital_status);

                // Spinner labels are the values of the marital status map in its iteration order.
                // apiCallUpdateProfile maps a position back through the keys of the same map, so
                // labels and codes stay paired only while that order stays the same.
                Utils.makeItDropDown(getActivity(), marital_status_spinner, OFAApplication.getInstance().getMaritalStatus().values().toArray(new String[OFAApplication.getInstance().getMaritalStatus().size()]));

                // A null first or last name is printed as the text "null", because string
                // concatenation turns null into that word.
                final String fName = profileList.get(i).getFirstName();
                String lName = profileList.get(i).getLastName();
                txtvwTitle.setText(fName + " " + lName);
                txtvwProfileName.setText(fName + " " + lName);

                txtvwProfilePhone.setText(profileList.get(i).getMobileNo());
                editProfileEmail.setText(profileList.get(i).getEmail());
                // The server value, for example "05/03/1990 00:00:00", is shown as "05/03/1990",
                // the pattern showDatePicker parses when it opens.
                txtvwProfileDOB.setText(Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", profileList.get(i).getDob()));

                // Only rows whose tax status is "64001" get the marital spinner. Every other row
                // shows the static text, and its anniversary and marital layouts are hidden.
                // getTaxStatus must not return null.
                if (profileList.get(i).getTaxStatus().equalsIgnoreCase("64001")) {
                    maritalStatusTxt.setEnabled(true);
                    maritalStatusTxt.setVisibility(View.GONE);
                    marital_status_spinner.setVisibility(View.VISIBLE);
                    static_marital_status_lyt.setVisibility(View.VISIBLE);
                    // Maps the stored code to a spinner position: "13001" to 1 and so on up to
                    // "13004" to 4. Any other code selects position 0. A null marital status would
                    // throw here, because a switch on a String dereferences it.
                    switch (profileList.get(i).getMaritalStatus()) {
                        case "13001":
                            maritalStatusTxt.setVisibility(View.GONE);
                            marital_status_spinner.setVisibility(View.VISIBLE);
                            marital_status_spinner.setSelection(1);
                            break;
                        case "13002":
                            maritalStatusTxt.setVisibility(View.GONE);
                            marital_status_spinner.setVisibility(View.VISIBLE);
                            marital_status_spinner.setSelection(2);
                            break;
                        case "13003":
                            maritalStatusTxt.setVisibility(View.GONE);
                            marital_status_spinner.setVisibility(View.VISIBLE);
                            marital_status_spinner.setSelection(3);
                            break;
                        case "13004":
                            maritalStatusTxt.setVisibility(View.GONE);
                            marital_status_spinner.setVisibility(View.VISIBLE);
                            marital_status_spinner.setSelection(4);
                            break;
                        default:
                            // The anniversary layout's visibility for these rows is not set here;
                            // the spinner listener sets it when it reports this selection.
                            marital_status_spinner.setSelection(0);
                            break;
                    }
                } else {
                    // Disabling the static text also stops its click listener from firing, so
                    // these rows cannot swap to the spinner.
                    maritalStatusTxt.setEnabled(false);
                    maritalStatusTxt.setVisibility(View.VISIBLE);
                    marital_status_spinner.setVisibility(View.GONE);
                    lin_anniversary.setVisibility(View.GONE);
                    static_marital_status_lyt.setVisibility(View.GONE);
                }

                // Unlike the date of birth, the anniversary date is shown as stored, without any
                // format conversion.
                txtvwAnniversaryDate.setText(profileList.get(i).getAnniversaryDate());
                txtvwProfilePAN.setText(profileList.get(i).getPanNo());
                editProfilePermanentAdd.setText(profileList.get(i).getAddress1());
                editProfileCorrespondenceAdd.setText(profileList.get(i).getAddress2());
                editAddress3.setText(profileList.get(i).getAddress3());

                // profile_edit marks a locked field and profile_cross an unlocked one; every row
                // starts locked, so every icon is reset here.
                imgEditDOB.setImageResource(R.drawable.profile_edit);
                imgEditAnniversaryDate.setImageResource(R.drawable.profile_edit);
                imgEditCorrespondenceAdd.setImageResource(R.drawable.profile_edit);
                imgEditPermanentAdd.setImageResource(R.drawable.profile_edit);
                imgEditEmail.setImageResource(R.drawable.profile_edit);
                imgEditAddress3.setImageResource(R.drawable.profile_edit);

                // With Constant.IS_DUMMY_APP every edit icon is hidden, so no field can be
                // unlocked and the save menu is never switched on from a toggle.
                if (Constant.IS_DUMMY_APP) {
                    imgEditDOB.setVisibility(View.GONE);
                    imgEditAnniversaryDate.setVisibility(View.GONE);
                    imgEditCorrespondenceAdd.setVisibility(View.GONE);
                    imgEditPermanentAdd.setVisibility(View.GONE);
                    imgEditEmail.setVisibility(View.GONE);
                    imgEditAddress3.setVisibility(View.GONE);
                } else {
                    imgEditDOB.setVisibility(View.VISIBLE);
                    imgEditAnniversaryDate.setVisibility(View.VISIBLE);
                    imgEditCorrespondenceAdd.setVisibility(View.VISIBLE);
                    imgEditPermanentAdd.setVisibility(View.VISIBLE);
                    imgEditEmail.setVisibility(View.VISIBLE);
                    imgEditAddress3.setVisibility(View.VISIBLE);
                }

                // The enabled flag is the edit state that the toggles and isEditable read. For the
                // date-of-birth text and the anniversary layout it also blocks their click
                // listeners, since a disabled view does not deliver clicks, so the date picker
                // only opens once they are unlocked.
                txtvwProfileDOB.setEnabled(false);
                lin_anniversary.setEnabled(false);
                editProfilePermanentAdd.setEnabled(false);
                editProfileCorrespondenceAdd.setEnabled(false);
                editProfileEmail.setEnabled(false);
                editAddress3.setEnabled(false);

                // If currentItem is past the end of a shorter new list, no row is expanded and
                // currentDetailLayout keeps pointing at a layout that has just been removed.
                if (currentItem == i) {

                    includeProfileDetail.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                    prevView = includeProfileDetail;
                    prevTitle = txtvwTitle;
                    prevTitleLayout = titleLayout;
                    currentDetailLayout = includeProfileDetail;
                } else {
                    includeProfileDetail.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                }
                // Takes the first character of each name part: "John" and "Doe" give "JD". An
                // empty part is skipped, so two empty parts give an empty badge.
                String initials = "";
                // first initial
                if (!TextUtils.isEmpty(fName)) {

                    initials += fName.charAt(0);
                }
                // last initial
                if (!TextUtils.isEmpty(lName)) {
                    initials += lName.charAt(0);
                }

                // A new random colour is picked on each rebuild, so a row's badge colour can
                // change between rebuilds. The badge is the loading placeholder and the image
                // shown when there is no photo.
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .fontSize(30)
                        .bold()
                        .endConfig()
                        .buildRound(initials, ColorGenerator.MATERIAL.getRandomColor());
                // The photo URL is the value of the first entry of the terms-and-conditions
                // response followed by the photo path.
                if (!TextUtils.isEmpty(profileList.get(i).getClientPhoto())) {


                    try {
                        // If that response or its list is not loaded yet, the resulting exception
                        // is caught and printed, and the row keeps the image from its layout.
                        Glide.with(getActivity()).
                                load(OFAApplication.getInstance().getTermsAndConditionResponse().getResponseListObject().
                                        get(0).getValue() + profileList.get(i).getClientPhoto()).asBitmap().centerCrop()
                                .placeholder(drawable)
                                .into(new BitmapImageViewTarget(profileImage) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        // Wraps the loaded bitmap in a circular drawable so the
                                        // photo matches the round initials badge.
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        profileImage.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    profileImage.setImageDrawable(drawable);
                }

                // Only fires once imgEditDOB has unlocked the field, because the text view starts
                // disabled.
                txtvwProfileDOB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Open DOB
                        showDatePicker(txtvwProfileDOB);
                    }
                });

                // A final copy of the loop index, so each row's listeners read and restore their
                // own profileList entry.
                final int item = i;
                // Each toggle follows the same pattern. Unlocking enables the field and shows
                // profile_cross. Locking puts back the value stored in profileList, disables the
                // field and shows profile_edit. Either way isEditable is recomputed from this
                // row's six flags only.
                imgEditDOB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (txtvwProfileDOB.isEnabled()) {
                            imgEditDOB.setImageResource(R.drawable.profile_edit);
                            txtvwProfileDOB.setText(Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", profileList.get(item).getDob()));
                            txtvwProfileDOB.setEnabled(false);
                        } else {
                            imgEditDOB.setImageResource(R.drawable.profile_cross);
                            txtvwProfileDOB.setEnabled(true);
                        }
                        // Fields left unlocked in other rows are not counted, so collapsing one
                        // row and opening another can hide the save menu.
                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled()
                                || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled();
                        menuInterface.setSaveMenuVisible(isEditable);

                    }
                });

                // The anniversary toggle enables the surrounding layout, not the text, because the
                // layout's click opens the date picker.
                imgEditAnniversaryDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lin_anniversary.isEnabled()) {
                            imgEditAnniversaryDate.setImageResource(R.drawable.profile_edit);
                            txtvwAnniversaryDate.setText(profileList.get(item).getAnniversaryDate());
                            lin_anniversary.setEnabled(false);
                        } else {
                            imgEditAnniversaryDate.setImageResource(R.drawable.profile_cross);
                            lin_anniversary.setEnabled(true);
                        }
                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled()
                                || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled();
                        menuInterface.setSaveMenuVisible(isEditable);

                    }
                });

                // Unlocking the email focuses it, puts the cursor after the last character and
                // shows the keyboard so typing can start at once.
                imgEditEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editProfileEmail.isEnabled()) {
                            imgEditEmail.setImageResource(R.drawable.profile_edit);
                            editProfileEmail.setText(profileList.get(item).getEmail());
                            editProfileEmail.setEnabled(false);
                        } else {
                            imgEditEmail.setImageResource(R.drawable.profile_cross);
                            editProfileEmail.setEnabled(true);
                            // The cursor moves to the end so typing adds to the current address
                            // instead of starting at the front.
                            editProfileEmail.requestFocus();
                            editProfileEmail.setSelection(editProfileEmail.getText().length());
                            Utils.showKeyboardForcefully(getActivity());

                        }
                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled()
                                || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled();
                        menuInterface.setSaveMenuVisible(isEditable);
                    }
                });

                // The same toggle for the correspondence address, stored in address2.
                imgEditCorrespondenceAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editProfileCorrespondenceAdd.isEnabled()) {
                            imgEditCorrespondenceAdd.setImageResource(R.drawable.profile_edit);
                            editProfileCorrespondenceAdd.setText(profileList.get(item).getAddress2());
                            editProfileCorrespondenceAdd.setEnabled(false);
                        } else {
                            imgEditCorrespondenceAdd.setImageResource(R.drawable.profile_cross);
                            editProfileCorrespondenceAdd.setEnabled(true);
                            editProfileCorrespondenceAdd.requestFocus();
                            editProfileCorrespondenceAdd.setSelection(editProfileCorrespondenceAdd.getText().length());
                            Utils.showKeyboardForcefully(getActivity());

                        }
                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled()
                                || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled();
                        menuInterface.setSaveMenuVisible(isEditable);
                    }
                });

                // The same toggle for the permanent address, stored in address1.
                imgEditPermanentAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editProfilePermanentAdd.isEnabled()) {
                            imgEditPermanentAdd.setImageResource(R.drawable.profile_edit);
                            editProfilePermanentAdd.setText(profileList.get(item).getAddress1());
                            editProfilePermanentAdd.setEnabled(false);
                        } else {
                            imgEditPermanentAdd.setImageResource(R.drawable.profile_cross);
                            editProfilePermanentAdd.setEnabled(true);
                            editProfilePermanentAdd.requestFocus();
                            editProfilePermanentAdd.setSelection(editProfilePermanentAdd.getText().length());
                            Utils.showKeyboardForcefully(getActivity());

                        }
                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled()
                                || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled();
                        menuInterface.setSaveMenuVisible(isEditable);
                    }
                });

                // The same toggle for the third address line, stored in address3.
                imgEditAddress3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editAddress3.isEnabled()) {
                            imgEditAddress3.setImageResource(R.drawable.profile_edit);
                            editAddress3.setText(profileList.get(item).getAddress3());
                            editAddress3.setEnabled(false);
                        } else {
                            imgEditAddress3.setImageResource(R.drawable.profile_cross);
                            editAddress3.setEnabled(true);
                            editAddress3.requestFocus();
                            editAddress3.setSelection(editAddress3.getText().length());
                            Utils.showKeyboardForcefully(getActivity());
                        }
                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled()
                                || editProfileCorrespondenceAdd.isEnabled() || editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled() || editAddress3.isEnabled();
                        menuInterface.setSaveMenuVisible(isEditable);
                    }
                });

                // Only rows with tax status "64001" enable this text, and those rows already hide
                // it, so this swap is reached only if the text is shown again.
                maritalStatusTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        maritalStatusTxt.setVisibility(View.GONE);
                        marital_status_spinner.setVisibility(View.VISIBLE);
                    }
                });

                // Opens the picker for the anniversary text; this happens only while the layout is
                // unlocked.
                lin_anniversary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(txtvwAnniversaryDate);
                    }
                });

                // Expands the tapped row and collapses the one opened before. Fields left unlocked
                // in the collapsed row stay unlocked but are no longer read by a save.
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isEditable = editProfileEmail.isEnabled() || txtvwProfileDOB.isEnabled() || lin_anniversary.isEnabled() || editProfileCorrespondenceAdd.isEnabled() ||
                                editProfilePermanentAdd.isEnabled() || editAddress3.isEnabled();
                        menuInterface.setSaveMenuVisible(isEditable);

                        // currentItem and currentDetailLayout are set together so a later save
                        // reads this row's views and sends this row's contact id.
                        currentItem = item;

                        currentDetailLayout = includeProfileDetail;
                        titleLayout.setVisibility(View.GONE);
                        includeProfileDetail.setVisibility(View.VISIBLE);
                        // The prev* views are null until a row has been expanded, for example when
                        // currentItem pointed past the list.
                        if (prevTitleLayout != null && prevView != null) {
                            prevTitleLayout.setVisibility(View.VISIBLE);
                            prevView.setVisibility(View.GONE);
                        }


                        prevView = includeProfileDetail;
                        prevTitle = txtvwTitle;
                        prevTitleLayout = titleLayout;
                    }
                });

                // Each row has its own listener instance, so the guard flag declared inside it is
                // separate for every row and every rebuild.
                marital_status_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // this row's own guard; each row's spinner reports its set-up selection once
                    boolean isSpinnerSelect = false;

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // the first selection comes from filling the row, not from the user
                        if (isSpinnerSelect) {
                            // A user selection alone turns the save menu on, even with every field
                            // still locked; isEditable then stays true until a toggle recomputes
                            // it.
                            isEditable = true;
                            menuInterface.setSaveMenuVisible(isEditable);
                        } else {
                            // The first selection of this row's spinner is the programmatic
                            // setSelection from displayProfileList, reported when the row is first
                            // laid out. It is swallowed here so it does not switch the save menu
                            // on. Every later selection counts as a user edit.
                            isSpinnerSelect = true;
                        }

                        // Labels are compared as exact, case-sensitive strings. Choosing "Married"
                        // stores "13002" and shows the anniversary layout, which stays locked
                        // until its own toggle is tapped.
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
                            // Any other label, including the one at position 0, stores "0" and
                            // hides the anniversary layout.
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

                // Rows are added in list order, so child index i of linearProfileList belongs to
                // profileList entry i.
                linearProfileList.addView(row);
            }
        }
    }

    // Sends the edited fields of the open profile to the server
    private void apiCallUpdateProfile() {
        // Every field is read and sent, not only the unlocked ones. Locked fields still hold the
        // values put back from profileList, so they are sent unchanged.
        if (Utils.isNetworkAvailable()) {
            // currentDetailLayout must already be set by displayProfileList, or these lookups fail
            // before any request is made.
            final CustomTextView txtvwProfileDOB = (CustomTextView) currentDetailLayout.findViewById(R.id.txtvwProfileDOB);
            final CustomEdittext editProfilePermanentAdd = (CustomEdittext) currentDetailLayout.findViewById(R.id.editProfilePermanentAdd);
            final CustomEdittext editProfileCorrespondenceAdd = (CustomEdittext) currentDetailLayout.findViewById(R.id.editProfileCorrespondenceAdd);
            final CustomEdittext editProfileEmail = (CustomEdittext) currentDetailLayout.findViewById(R.id.editProfileEmail);
            final CustomTextView txtvwAnniversaryDate = (CustomTextView) currentDetailLayout.findViewById(R.id.anniversaryDate);
            final CustomEdittext editAddress3 = (CustomEdittext) currentDetailLayout.findViewById(R.id.editAddress3);
            final Spinner marital_status_spinner = (Spinner) currentDetailLayout.findViewById(R.id.marital_status_spinner);

            final UpdateProfile updateProfile = new UpdateProfile();
            // Both dates are sent as shown in their fields: the date of birth in "dd/MM/yyyy" and
            // the anniversary date exactly as stored.
            updateProfile.setDob(txtvwProfileDOB.getText().toString());
            // The contact id comes from the list entry at currentItem, which must be the same row
            // as currentDetailLayout.
            updateProfile.setContactId("" + profileList.get(currentItem).getContactId());
            updateProfile.setAddress1(editProfilePermanentAdd.getText().toString());
            updateProfile.setAddress2(editProfileCorrespondenceAdd.getText().toString());
            updateProfile.setEmail(editProfileEmail.getText().toString());
            updateProfile.setAnniversaryDate(txtvwAnniversaryDate.getText().toString());
            updateProfile.setAddress3(editAddress3.getText().toString());
            // maritalStatus is one field for the whole fragment and holds the last spinner
            // selection from any row, so the open row's own spinner is read instead. Only a row
            // with the editable tax status has one; its position indexes the status codes in the
            // order the dropdown lists their labels. Any other row keeps its own status.
            updateProfile.setMaritalStatus(profileList.get(currentItem).getTaxStatus().equalsIgnoreCase("64001")
                    ? new ArrayList<>(OFAApplication.getInstance().getMaritalStatus().keySet()).get(marital_status_spinner.getSelectedItemPosition())
                    : profileList.get(currentItem).getMaritalStatus());

            // The same content type, token and three fixed literals that apiCallGetProfile sends.
            Call<UpdateProfileResponse> updateProfileResponseCall = ApiManager.getApiInstance().updateProfile("application/json",
                    OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16",
                    "27827", updateProfile);
            updateProfileResponseCall.enqueue(new Callback<UpdateProfileResponse>() {

                @Override
                public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {

                    // On success the cached entry at currentItem is overwritten with exactly the
                    // values that were sent, so no reload is needed to show them.
                    int statusCode = response.code();
                    UpdateProfileResponse updateResponseData = response.body();
                    if (statusCode == 200 && updateResponseData != null && updateResponseData.getStatus() != null
                            && updateResponseData.getStatus().equalsIgnoreCase("Success")) {
                        Utils.hideSoftKeyboard(getActivity());
                        // Note that these writes go through profileList, which also sits inside
                        // profileResponse; the response is stored in the database below.
                        profileList.get(currentItem).setAddress1(updateProfile.getAddress1());
                        profileList.get(currentItem).setAddress2(updateProfile.getAddress2());
                        profileList.get(currentItem).setAddress3(updateProfile.getAddress3());
                        // The date is turned back from "dd/MM/yyyy" into the "dd/MM/yyyy HH:mm:ss"
                        // pattern that displayProfileList expects when it reads the cached list.
                        String date = Utils.convertDateFormat("dd/MM/yyyy", "dd/MM/yyyy HH:mm:ss", updateProfile.getDob());
                        profileList.get(currentItem).setDob(date);
                        profileList.get(currentItem).setEmail(updateProfile.getEmail());
                        profileList.get(currentItem).setAnniversaryDate(updateProfile.getAnniversaryDate());
                        profileList.get(currentItem).setMaritalStatus(updateProfile.getMaritalStatus());

                        // Only the first profile's email is mirrored into the application and
                        // shared preferences, the same entry the load path reads it from.
                        if (currentItem == 0) {
                            OFAApplication.getInstance().setStrEmailId(updateProfile.getEmail());
                            try {
                                OfaSharedPreferences.putObject("emailId", updateProfile.getEmail());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The save menu is hidden because the rebuild below locks every field
                        // again.
                        menuInterface.setSaveMenuVisible(false);
                        // The rebuilt rows' listeners start with their own guard, so the
                        // programmatic spinner selection during the rebuild is treated as setup,
                        // not an edit.

                        profileResponse.setResponseListObject(profileList);
                        // Storing the patched response means the offline paths show the saved
                        // values.
                        DatabaseManager.getInstance(getActivity()).insertProfileData(profileResponse);
                        // getResponseObject must not be null on a successful response, because its
                        // message is read for the toast.
                        Toast.makeText(getActivity(), updateResponseData.getResponseObject().getMessage(), Toast.LENGTH_SHORT).show();

                        // The rebuild puts every field back in its locked state and reopens row
                        // currentItem.
                        displayProfileList();
                    } else if (updateResponseData != null) {
                        // A non-200 response with no body shows nothing; the dialog is closed in
                        // every onResponse path.
                        Toast.makeText(getActivity(), updateResponseData.getReasonCode(), Toast.LENGTH_SHORT).show();
                    }
                    // Closed here rather than in each branch so that success, reason-code and
                    // empty outcomes all close it.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<UpdateProfileResponse> call, Throwable e) {
                    // The dialog is closed before the toast, as in the failure handler of
                    // apiCallGetProfile.
                    dismissProgressDialog();
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_LONG).show();
                }
            });

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.msg_internet_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These views remember the last expanded row. They are reassigned on each rebuild and on each
     * title tap, and the tap uses prevTitleLayout and prevView to collapse that row.
     */
    View prevTitle;
    View prevTitleLayout;
    View prevView;

    /**
     * Opens a date picker for txtvwDate and writes the chosen date back to it. Future dates are
     * refused without closing the dialog.
     */
    private void showDatePicker(TextView txtvwDate) {
        Calendar currentCal = Calendar.getInstance();
        int currentYear = currentCal.get(Calendar.YEAR);
        int currentMonth = currentCal.get(Calendar.MONTH);
        int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
        // The picker starts at the date shown in the field when it parses as "dd/MM/yyyy",
        // otherwise at today. currentCal itself keeps today's date for the reset further down.
        Date dateDOB = Utils.getDateFromString("dd/MM/yyyy", txtvwDate.getText().toString());
        if (dateDOB != null) {
            Calendar calDOB = Calendar.getInstance();
            calDOB.setTime(dateDOB);
            currentYear = calDOB.get(Calendar.YEAR);
            currentMonth = calDOB.get(Calendar.MONTH);
            currentDay = calDOB.get(Calendar.DAY_OF_MONTH);
        }
        // The date-set listener is left empty because the positive button's own view listener,
        // attached in onShow, writes the result.
        final DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        }, currentYear, currentMonth, currentDay);
        // The maximum date stops the picker from offering days after now.
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        // This placeholder is replaced once the dialog is shown, because a listener set through
        // setButton is followed by the dialog dismissing itself.
        dpd.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The negative button only cancels, so the field keeps its old text.
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dpd.cancel();
            }
        });
        // getButton returns the button only after the dialog is shown, so the positive button's
        // listener has to be attached here.
        dpd.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Setting a view listener directly on the button replaces the dialog's own
                // handler, so the dialog stays open until dismiss is called below.
                Button posButton = dpd.getButton(DialogInterface.BUTTON_POSITIVE);
                posButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePicker dp = dpd.getDatePicker();
                        Calendar selectedCal = Calendar.getInstance();
                        // Only year, month and day are set, so selectedCal keeps the current time
                        // of day. Today's date therefore compares as earlier than the Date created
                        // next and is accepted.
                        selectedCal.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                        // Picking tomorrow, for example, lands after now: the picker is moved back
                        // to today and the dialog stays open.
                        if (selectedCal.getTime().after(new Date())) {
                            // The reset uses currentCal, which still holds today even when the
                            // picker opened at the field's date.
                            dp.updateDate(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH), currentCal.get(Calendar.DAY_OF_MONTH));
                            return;
                        }
                        // The chosen date is written in "dd/MM/yyyy" form, as the field shows it.
                        String strSelectedDate = Utils.getStringFromMilli("dd/MM/yyyy", selectedCal.getTimeInMillis());
                        // Writing the text does not change the profile; the value is only read
                        // when a save runs.
                        txtvwDate.setText(strSelectedDate);

                        // Dismissed only after a valid date has been written, since this listener
                        // replaced the automatic dismissal.
                        dpd.dismiss();
                    }
                });
            }
        });
        // The OnShowListener above runs after this call, when the dialog is first shown.
        dpd.show();
    }

}
